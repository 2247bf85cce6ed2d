package cn.com.raldato.mobilebank.per.config;

/**
 * 版本检查结果: 更新类型 2为可选更新, 3为强制更新
 */
public class UpdateInfo {

	private String updateType;
	private String updateMessage;
	private String downloadUrl;

	public UpdateInfo(String updateType, String updateMessage, String downloadUrl) {
		this.updateType = updateType;
		this.updateMessage = updateMessage;
		this.downloadUrl = downloadUrl;
	}

	/** 没有待提示的更新 */
	public boolean isUpdateMissing() {
		return !"2".equals(updateType) && !"3".equals(updateType);
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/** 提示过一次后清除 */
	public void clearUpdateInfo() {
		updateType = null;
		updateMessage = null;
	}
}
