package cn.com.raldato.mobilebank.per.entitiy.news;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Equality and hash use INFO_ID alone, so two beans with the same id count as one in sets and maps
 * even when their other fields differ.
 */
public class NewsInfoBean implements Serializable {
	// 信息类型常量
	public static final String INFO_TYPE_NOTICE = "1";// "公告";
	/**
	 * MsgType arrives as a String, so compare it with equals against these constants, not with ==.
	 */
	public static final String INFO_TYPE_ADVICE = "2";// "推荐信息";
	/**
	 * This value is outside the "1"/"2" range that MsgType carries. It is only for filtering and
	 * never matches a real bean.
	 */
	public static final String INFO_TYPE_ALL = "INFO_TYPE_ALL";// 忽略type

	// 是否已读标志
	public static final String IS_READ_FLAG = "1";// 已读
	// 是否敏感标志
	public static final String IS_SENSITIVE_FLAG = "1";// 敏感

	// 信息ID
	@SerializedName("MsgId")
	@Expose
	private String INFO_ID;
	// 信息标题
	@SerializedName("MsgTitle")
	@Expose
	private String INFO_TITLE;
	// 信息类型
	@SerializedName("MsgType")
	@Expose
	private String INFO_TYPE;
	// 大图片
	@SerializedName("MsgImg")
	@Expose
	private String BIG_IMG;
	// 信息开始日期
	@SerializedName("MsgDate")
	@Expose
	private String BEGIN_DATE;
	// 信息结束日期
	@SerializedName("end_date")
	@Expose
	private String END_DATE;
	// 相关链接地址
	@SerializedName("MsgLink")
	@Expose
	private String ADD_URL;
	// 描述文字
	@SerializedName("MsgDesc")
	@Expose
	private String INFO_TEXT;
	private String CUST_NO;
	// 是否已读
	private String IS_READ;
	// 是否敏感
	@SerializedName("IsSensitive")
	@Expose
	private String IS_SENSITIVE;
	// 是否已下载
	private String IS_LOCALIZED;

	/**
	 * Every field stays null here, so getters may return null.
	 */
	public NewsInfoBean() {

	}

	/**
	 * aLen is never read. This constructor only swaps every null for "", so getters return ""
	 * until a setter stores something else.
	 */
	public NewsInfoBean(String aLen) {
		this();
		// 所有字段初始化为空字符串
		this.INFO_ID = "";
		this.INFO_TITLE = "";
		this.INFO_TYPE = "";
		this.BIG_IMG = "";
		this.BEGIN_DATE = "";
		this.END_DATE = "";
		this.ADD_URL = "";
		this.INFO_TEXT = "";
		this.CUST_NO = "";
		this.IS_READ = "";
		this.IS_SENSITIVE = "";
		this.IS_LOCALIZED = "";
	}

	/**
	 * @return the iNFO_ID
	 */
	public String getINFO_ID() {
		return INFO_ID;
	}

	/**
	 * @param iNFO_ID
	 *            the iNFO_ID to set
	 */
	public void setINFO_ID(String iNFO_ID) {
		INFO_ID = iNFO_ID;
	}

	/**
	 * @return the iNFO_TITLE
	 */
	public String getINFO_TITLE() {
		return INFO_TITLE;
	}

	/**
	 * @param iNFO_TITLE
	 *            the iNFO_TITLE to set
	 */
	public void setINFO_TITLE(String iNFO_TITLE) {
		INFO_TITLE = iNFO_TITLE;
	}

	/**
	 * @return the iNFO_TYPE
	 */
	public String getINFO_TYPE() {
		return INFO_TYPE;
	}

	/**
	 * @param iNFO_TYPE
	 *            the iNFO_TYPE to set
	 */
	public void setINFO_TYPE(String iNFO_TYPE) {
		INFO_TYPE = iNFO_TYPE;
	}

	/**
	 * @return the bIG_IMG
	 */
	public String getBIG_IMG() {
		return BIG_IMG;
	}

	/**
	 * @param bIG_IMG
	 *            the bIG_IMG to set
	 */
	public void setBIG_IMG(String bIG_IMG) {
		BIG_IMG = bIG_IMG;
	}

	/**
	 * @return the bEGIN_DATE
	 */
	public String getBEGIN_DATE() {
		return BEGIN_DATE;
	}

	/**
	 * @param bEGIN_DATE
	 *            the bEGIN_DATE to set
	 */
	public void setBEGIN_DATE(String bEGIN_DATE) {
		BEGIN_DATE = bEGIN_DATE;
	}

	/**
	 * @return the eND_DATE
	 */
	public String getEND_DATE() {
		return END_DATE;
	}

	/**
	 * @param eND_DATE
	 *            the eND_DATE to set
	 */
	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}

	/**
	 * @return the aDD_URL
	 */
	public String getADD_URL() {
		return ADD_URL;
	}

	/**
	 * @param aDD_URL
	 *            the aDD_URL to set
	 */
	public void setADD_URL(String aDD_URL) {
		ADD_URL = aDD_URL;
	}

	/**
	 * @return the iNFO_TEXT
	 */
	public String getINFO_TEXT() {
		return INFO_TEXT;
	}

	/**
	 * @param iNFO_TEXT
	 *            the iNFO_TEXT to set
	 */
	public void setINFO_TEXT(String iNFO_TEXT) {
		INFO_TEXT = iNFO_TEXT;
	}

	/**
	 * @return the cUST_NO
	 */
	public String getCUST_NO() {
		return CUST_NO;
	}

	/**
	 * @param cUST_NO
	 *            the cUST_NO to set
	 */
	public void setCUST_NO(String cUST_NO) {
		CUST_NO = cUST_NO;
	}

	/**
	 * @return the iS_READ
	 */
	public String getIS_READ() {
		return IS_READ;
	}

	/**
	 * @param iS_READ
	 *            the iS_READ to set
	 */
	public void setIS_READ(String iS_READ) {
		IS_READ = iS_READ;
	}

	/**
	 * @return the iS_SENSITIVE
	 */
	public String getIS_SENSITIVE() {
		return IS_SENSITIVE;
	}

	/**
	 * @param iS_SENSITIVE
	 *            the iS_SENSITIVE to set
	 */
	public void setIS_SENSITIVE(String iS_SENSITIVE) {
		IS_SENSITIVE = iS_SENSITIVE;
	}

	/**
	 * @return the iS_LOCALIZED
	 */
	public String getIS_LOCALIZED() {
		return IS_LOCALIZED;
	}

	/**
	 * @param iS_LOCALIZED
	 *            the iS_LOCALIZED to set
	 */
	public void setIS_LOCALIZED(String iS_LOCALIZED) {
		IS_LOCALIZED = iS_LOCALIZED;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Only INFO_ID is compared. If the argument's id is null the result is false, and
		// subclasses pass the instanceof test.
		boolean result = false;
		if (o instanceof NewsInfoBean) {
			NewsInfoBean item = (NewsInfoBean) o;
			if (item.INFO_ID != null && item.INFO_ID.equals(this.INFO_ID)) {
				result = true;
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		// A non-null id gives 629 plus the id's hash, e.g. "1" gives 629 + 49 = 678. A null id
		// falls back to the identity hash.
		return this.INFO_ID != null ? 17 * 37 + this.INFO_ID.hashCode() : super
				.hashCode();
	}

}
