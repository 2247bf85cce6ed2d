package cn.com.raldato.mobilebank.per.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告/快讯列表（InfoListHandler）
 */
public class InfoList extends BaseResponse {

	private List<Info> infos = new ArrayList<Info>();

	public List<Info> getInfos() {
		return infos;
	}

	public void addInfo(Info info) {
		infos.add(info);
	}

	public static class Info {
		private String title;
		private String messageId;
		private String date;
		private String content;
		private String imgUrl;
		private String beginDate;
		private String endDate;
		private int type;

		public Info() {
		}

		public Info(String title, String messageId, String date, int type) {
			this.title = title;
			this.messageId = messageId;
			this.date = date;
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getMessageId() {
			return messageId;
		}

		public void setMessageId(String messageId) {
			this.messageId = messageId;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getBeginDate() {
			return beginDate;
		}

		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
