/*
 * Runnable that calls vtmWork.endChat with "1" and the static userId and chatId.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

final class InitServerRequestTask implements Runnable {
	@Override
	public void run() {
		FaceVerLivenessActivity.vtmWork.endChat("1", FaceVerLivenessActivity.userId, FaceVerLivenessActivity.chatId);
	}
}
