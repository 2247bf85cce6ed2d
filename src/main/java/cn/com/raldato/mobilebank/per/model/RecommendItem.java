package cn.com.raldato.mobilebank.per.model;

/**
 * A hot product of a community branch; the link is also read as its "chaining".
 */
public class RecommendItem {
	private String id;
	private String image;
	private String title;
	private String content;
	private String flag;
	private String link;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getChaining() {
		return link;
	}

	public void setChaining(String chaining) {
		this.link = chaining;
	}
}
