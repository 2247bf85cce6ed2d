package cn.com.raldato.mobilebank.per.xml.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点应答：网点列表（Site）、ATM列表（Group）、网点详情（Profile）
 */
public class DetailResponse extends BaseResponse {

	private List<Site> items = new ArrayList<Site>();
	private List<Group> groups = new ArrayList<Group>();
	private Profile header;

	public List<Site> getItems() {
		return items;
	}

	public void addItem(Site item) {
		items.add(item);
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void addGroup(Group group) {
		groups.add(group);
	}

	public Profile getHeader() {
		return header;
	}

	public void setHeader(Profile header) {
		this.header = header;
	}

	/** 网点（BranchNodeHandler） */
	public static class Site {
		private String code;
		private String name;
		private String address;
		private String tel;
		private String kind;
		private String area;
		private String lat;
		private String lng;
		private String distance;
		private String sortKey;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getSortKey() {
			return sortKey;
		}

		public void setSortKey(String sortKey) {
			this.sortKey = sortKey;
		}
	}

	/**
	 * ATM（AtmNodeHandler）。setter 用解析器的名称：setName 为 TermType，setCode 为 ATMStopFlag，
	 * setType 为 ATMStopFlagName，setValue/setExtra 为坐标 pos_x/pos_y
	 */
	public static class Group {
		private String termType;
		private String stopFlag;
		private String stopFlagName;
		private String posX;
		private String posY;

		public String getTermType() {
			return termType;
		}

		public void setName(String termType) {
			this.termType = termType;
		}

		public void setCode(String stopFlag) {
			this.stopFlag = stopFlag;
		}

		public String getStopFlagName() {
			return stopFlagName;
		}

		public void setType(String stopFlagName) {
			this.stopFlagName = stopFlagName;
		}

		public String getPosX() {
			return posX;
		}

		public void setValue(String posX) {
			this.posX = posX;
		}

		public String getPosY() {
			return posY;
		}

		public void setExtra(String posY) {
			this.posY = posY;
		}
	}

	/**
	 * 网点详情（BranchDetailHandler）。setter 用解析器的名称（见 BranchDetailHandler 的标签对应），
	 * getter 用界面的名称
	 */
	public static class Profile {
		private String code;
		private String name;
		private String address;
		private String phone;
		private String detailAddress;
		private String businessDate;
		private String businessInfo;
		private String transportInfo;
		private String queueNumber;
		private String openCounter;
		private String posX;
		private String posY;
		private String orderFlag;

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getDetailAddress() {
			return detailAddress;
		}

		public void setFax(String detailAddress) {
			this.detailAddress = detailAddress;
		}

		public String getBusinessDate() {
			return businessDate;
		}

		public void setEmail(String businessDate) {
			this.businessDate = businessDate;
		}

		public String getBusinessInfo() {
			return businessInfo;
		}

		public void setWebsite(String businessInfo) {
			this.businessInfo = businessInfo;
		}

		public String getTransportInfo() {
			return transportInfo;
		}

		public void setZip(String transportInfo) {
			this.transportInfo = transportInfo;
		}

		public String getQueueNumber() {
			return queueNumber;
		}

		public void setCity(String queueNumber) {
			this.queueNumber = queueNumber;
		}

		public String getOpenCounter() {
			return openCounter;
		}

		public void setProvince(String openCounter) {
			this.openCounter = openCounter;
		}

		public String getPosX() {
			return posX;
		}

		public void setRegion(String posX) {
			this.posX = posX;
		}

		public String getPosY() {
			return posY;
		}

		public void setRemark(String posY) {
			this.posY = posY;
		}

		public String getOrderFlag() {
			return orderFlag;
		}

		public void setStatus(String orderFlag) {
			this.orderFlag = orderFlag;
		}
	}
}
