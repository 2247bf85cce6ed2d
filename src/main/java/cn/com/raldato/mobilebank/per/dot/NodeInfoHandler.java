/*
 * Rotates the manager card on the detail screen. Each message with code 4642 shows the contact at
 * pageIndex, slides the card in with leftInAnimation, and moves pageIndex on to the next contact,
 * wrapping at the end.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;

/*
 * 此Handler进行网点信息3个显示
 */
class NodeInfoHandler extends Handler {
	final NodeItemDetailFragment	owner;

	NodeInfoHandler(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.contactData != null && owner.contactData.size() > 0
				&& msg.what == 4642) {
			// selectedIndex records the contact now shown and is taken before pageIndex moves on.
			owner.selectedIndex = owner.pageIndex;
			String description = null;
			// A null or blank CbDescribe falls back to the default manager title, and a missing
			// name or phone shows as empty text.
			if (owner.contactData.get(owner.pageIndex).get("CbDescribe") == null) {
				description = "客户经理";
			} else {
				description = owner.contactData.get(owner.pageIndex)
						.get("CbDescribe").toString();
			}
			if (description != null && description.trim().equals("")) {
				description = "客户经理";
			}
			owner.managerName
					.setText(owner.contactData.get(owner.pageIndex).get(
							"CbName") == null ? ""
							: owner.contactData.get(owner.pageIndex).get(
									"CbName").toString());
			owner.managerDescription.setText(description);
			owner.managerPhone
					.setText(owner.contactData.get(owner.pageIndex).get(
							"CbPhone") == null ? ""
							: owner.contactData.get(owner.pageIndex).get(
									"CbPhone").toString());
			owner.managerLayout.startAnimation(owner.leftInAnimation);
			owner.pageIndex++;
			// Wrap example: with 3 contacts pageIndex goes 0, 1, 2, then back to 0.
			if (owner.pageIndex >= owner.contactData.size()) {
				owner.pageIndex = 0;
			}
		}
	}
}
