/*
 * Runnable that builds a serial number and a JSON report of the stored failure count, then sends
 * it through vtmWork on the current chat and logs the reply.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import com.garnevex.face.vservice.ReturnInfo;

import java.util.Date;

final class ReportSerialNumberTask implements Runnable {
	@Override
	public void run() {
		// The serial is "0048", the date in dateFormat, "0A", then the time in fullTimeFormat,
		// each formatted from its own currentTimeMillis call.
		String seriNo = "0048" + FaceVerLivenessActivity.dateFormat.format(new Date(System.currentTimeMillis())) + "0A"
				+ FaceVerLivenessActivity.fullTimeFormat.format(new Date(System.currentTimeMillis()));
		Logger2.error(FaceVerLivenessActivity.TAG5, "seriNo==" + seriNo);
		// An absent failtime preference is reported as "0".
		String number = PreferenceHelper.getStringOrDefault("failtime", "0");
		// Built by plain string concatenation into the fields bId, pId, failCount and branchNo.
		String info = "{\"bId\":\"" + seriNo + "\",\"pId\":\"" + UserSession.getInstance().getServerName()
				+ "\",\"failCount\":\"" + number + "\",\"branchNo\":\"" + FaceVerLivenessActivity.branchNo + "\"}";
		ReturnInfo returnInfo = FaceVerLivenessActivity.vtmWork.sendMessage(FaceVerLivenessActivity.chatId,
				"2000", FaceVerLivenessActivity.userId, FaceVerLivenessActivity.customerId, info);
		Logger2.error(FaceVerLivenessActivity.TAG5, "returnInf==" + returnInfo.rtn + ":" + returnInfo.message);
	}
}
