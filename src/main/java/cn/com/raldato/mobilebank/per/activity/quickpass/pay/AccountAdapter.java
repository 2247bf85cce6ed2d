package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

import cn.com.raldato.mobilebank.per.R;

/**
 * 本行账户列表的行: 昵称、账号、账户类型
 */
class AccountAdapter extends SimpleAdapter {

	AccountAdapter(QuickpassPayListActivity activity, Context context, List data) {
		super(context, data, R.layout.pay_list_item, new String[] { "pay_nickname", "pay_acctno", "pay_accttype" },
				new int[] { R.id.pay_nickname, R.id.pay_acctno, R.id.pay_accttype });
	}
}
