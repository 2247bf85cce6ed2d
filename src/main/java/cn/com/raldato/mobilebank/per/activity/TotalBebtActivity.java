/*
 * Shows the signed-in user's debt entries as a scrolling list of cards, one card per entry, read
 * from the shared TotalAssetsInfo instance through getList2. initViews wires the back button,
 * fetches the list and finds the ListView. initListeners depends on those fields already being
 * set: it attaches the adapter only when the list has entries, and otherwise shows a "no data yet"
 * toast. For each row, the adapter turns business-type and currency codes into Chinese labels. It
 * also splits each formatted money string into a whole part and a two-character tail, shown in
 * separate text views.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.bank.AssetsBeanFirst;
import cn.com.raldato.mobilebank.per.entitiy.bank.TotalAssetsInfo;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import java.util.List;

public class TotalBebtActivity extends BaseActivity {

    private ListView contentListView = null;
    private LinearLayout leftBackView = null;
    /**
     * Set once in initViews. The adapter reads it on every call and never checks it for null, so
     * it must stay non-null while the adapter is attached.
     */
    private List<AssetsBeanFirst> assetList = null;
    private AssetAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.total_debt_layout;
    }

    @Override
    protected void initViews() {
        leftBackView = (LinearLayout) findViewById(R.id.left_back);
        // The listener gets this activity as its only argument.
        leftBackView.setOnClickListener(new TotalDebtCloseListener(this));
        // May be null or empty; initListeners decides from this value whether the list is shown at
        // all.
        assetList = TotalAssetsInfo.getInstances().getList2();
        contentListView = (ListView) findViewById(R.id.total_content);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The guard keeps a null list away from the adapter, whose getCount calls size() directly
        // and would throw; an empty list gets the toast instead of a blank list.
        if (null != assetList && assetList.size() > 0) {
            adapter = new AssetAdapter();
            contentListView.setAdapter(adapter);
        } else {
            showLongToast("暂无数据！");
        }
    }

    /**
     * Inner (non-static) class, so it reads the outer activity's assetList and uses the activity
     * as its inflation context.
     */
    class AssetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return assetList.size();
        }

        @Override
        public Object getItem(int position) {
            return assetList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids only hold for the current list order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AssetViewHolder viewHolder;
            // Views are inflated and looked up only for a fresh row; a recycled row brings its
            // holder back through the tag set below.
            if (convertView == null) {
                viewHolder = new AssetViewHolder();
                convertView = View.inflate(TotalBebtActivity.this, R.layout.asset_item, null);

                viewHolder.businessTypeText = (TextView) convertView.findViewById(R.id.businesstype_cash);
                viewHolder.currencyText = (TextView) convertView.findViewById(R.id.currencyno);

                viewHolder.balance1Text = (TextView) convertView.findViewById(R.id.acctbalance1);
                viewHolder.balance2Text = (TextView) convertView.findViewById(R.id.acctbalance2);
                viewHolder.amount1Text = (TextView) convertView.findViewById(R.id.amount1);
                viewHolder.amount2Text = (TextView) convertView.findViewById(R.id.amount2);

                viewHolder.equivalentView = (LinearLayout) convertView.findViewById(R.id.equivalent_view);
                viewHolder.assetDebtView = (LinearLayout) convertView.findViewById(R.id.asset_debt);
                viewHolder.centerLineView = (LinearLayout) convertView.findViewById(R.id.center_line);

                // card takes nine tenths of the screen width
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convertView
                        .findViewById(R.id.asset_debt).getLayoutParams();
                // The division runs before the multiplication. A 1080-pixel screen gives 108 * 9 =
                // 972, and a 1089-pixel screen gives the same 972, because the remainder is
                // dropped first.
                layoutParams.width = ScreenUtils.getScreenWidth(activity) / 10 * 9;

                // Storing the holder here is what lets the else branch below skip the findViewById
                // calls on recycled rows.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AssetViewHolder) convertView.getTag();
            }
            // A null type and any code not listed below both show "--". Several codes share one
            // label: "11" and "12" both give the general personal loan text, for example. Each
            // branch sets the text, so a recycled row never keeps an older row's label.
            if (assetList.get(position).getBusinessType_Loan() != null) {
                String type = assetList.get(position).getBusinessType_Loan();
                if (type.equals("11")) {
                    viewHolder.businessTypeText.setText("一般个人贷款");
                } else if (type.equals("12")) {
                    viewHolder.businessTypeText.setText("一般个人贷款");
                } else if (type.equals("13")) {
                    viewHolder.businessTypeText.setText("个人质押贷款");
                } else if (type.equals("14")) {
                    viewHolder.businessTypeText.setText("个人公积金贷款");
                } else if (type.equals("15")) {
                    viewHolder.businessTypeText.setText("个人公积金贷款");
                } else if (type.equals("16")) {
                    viewHolder.businessTypeText.setText("个人理财类贷款");
                } else if (type.equals("17")) {
                    viewHolder.businessTypeText.setText("按揭类贷款");
                } else if (type.equals("20")) {
                    viewHolder.businessTypeText.setText("对公一般贷款");
                } else if (type.equals("21")) {
                    viewHolder.businessTypeText.setText("对公委托贷款");
                } else if (type.equals("22")) {
                    viewHolder.businessTypeText.setText("银团贷款主办行");
                } else if (type.equals("23")) {
                    viewHolder.businessTypeText.setText("银团贷款参与行");
                } else if (type.equals("24")) {
                    viewHolder.businessTypeText.setText("出口押汇");
                } else if (type.equals("25")) {
                    viewHolder.businessTypeText.setText("进口押汇");
                } else if (type.equals("26")) {
                    viewHolder.businessTypeText.setText("个人公积金贷款");
                } else if (type.equals("27")) {
                    viewHolder.businessTypeText.setText("垫款");
                } else if (type.equals("28")) {
                    viewHolder.businessTypeText.setText("保理融资");
                } else if (type.equals("29")) {
                    viewHolder.businessTypeText.setText("外汇宝买跌贷款");
                } else if (type.equals("30")) {
                    viewHolder.businessTypeText.setText("银团集中贷款");
                } else if (type.equals("000000")) {
                    viewHolder.businessTypeText.setText("全部");
                } else if (type.equals("112801")) {
                    viewHolder.businessTypeText.setText("融资周转贷款");
                } else if (type.equals("112701")) {
                    viewHolder.businessTypeText.setText("智业卡消费贷款");
                } else if (type.equals("999999")) {
                    viewHolder.businessTypeText.setText("经营支用贷款");
                } else if (type.equals("ZY")) {
                    viewHolder.businessTypeText.setText("消费占用额度");
                } else if (type.equals("XT")) {
                    viewHolder.businessTypeText.setText("消费延期支付");
                } else if (type.equals("00")) {
                    viewHolder.businessTypeText.setText("活期存款");
                } else if (type.equals("XD")) {
                    viewHolder.businessTypeText.setText("协定存款");
                } else if (type.equals("HB")) {
                    viewHolder.businessTypeText.setText("保证金活期存款");
                } else if (type.equals("DB")) {
                    viewHolder.businessTypeText.setText("保证金定期存款");
                } else if (type.equals("01")) {
                    viewHolder.businessTypeText.setText("定期存款");
                } else if (type.equals("TZ")) {
                    viewHolder.businessTypeText.setText("通知存款");
                } else if (type.equals("XY")) {
                    viewHolder.businessTypeText.setText("协议存款");
                } else if (type.equals("TC")) {
                    viewHolder.businessTypeText.setText("贴现");
                } else if (type.equals("XYK1")) {
                    viewHolder.businessTypeText.setText("信用卡透支");
                } else {
                    viewHolder.businessTypeText.setText("--");
                }
            } else {
                viewHolder.businessTypeText.setText("--");
            }
            // TextUtils.equals returns false against null, so a missing currency falls through to
            // "--". The code is compared untrimmed here, but trimmed in the visibility check
            // below. A value of "01 " therefore shows "--" as its label, yet still hides the
            // equivalent view.
            String currency = assetList.get(position).getCurrencyNo();
            if (TextUtils.equals(currency, "01")) {
                viewHolder.currencyText.setText("人民币");
            } else if (TextUtils.equals(currency, "12")) {
                viewHolder.currencyText.setText("英镑");
            } else if (TextUtils.equals(currency, "13")) {
                viewHolder.currencyText.setText("港币");
            } else if (TextUtils.equals(currency, "14")) {
                viewHolder.currencyText.setText("美元");
            } else if (TextUtils.equals(currency, "15")) {
                viewHolder.currencyText.setText("瑞士法郎");
            } else if (TextUtils.equals(currency, "16")) {
                viewHolder.currencyText.setText("德国马克");
            } else if (TextUtils.equals(currency, "17")) {
                viewHolder.currencyText.setText("法国法郎");
            } else if (TextUtils.equals(currency, "18")) {
                viewHolder.currencyText.setText("新加坡元");
            } else if (TextUtils.equals(currency, "20")) {
                viewHolder.currencyText.setText("荷兰盾");
            } else if (TextUtils.equals(currency, "21")) {
                viewHolder.currencyText.setText("瑞典克郎");
            } else if (TextUtils.equals(currency, "22")) {
                viewHolder.currencyText.setText("丹麦克郎");
            } else if (TextUtils.equals(currency, "23")) {
                viewHolder.currencyText.setText("挪威克郎");
            } else if (TextUtils.equals(currency, "24")) {
                viewHolder.currencyText.setText("奥地利先令");
            } else if (TextUtils.equals(currency, "25")) {
                viewHolder.currencyText.setText("比利时法郎");
            } else if (TextUtils.equals(currency, "26")) {
                viewHolder.currencyText.setText("意大利里拉");
            } else if (TextUtils.equals(currency, "27")) {
                viewHolder.currencyText.setText("日元");
            } else if (TextUtils.equals(currency, "28")) {
                viewHolder.currencyText.setText("加拿大元");
            } else if (TextUtils.equals(currency, "29")) {
                viewHolder.currencyText.setText("澳大利亚元");
            } else if (TextUtils.equals(currency, "38")) {
                viewHolder.currencyText.setText("欧元");
            } else if (TextUtils.equals(currency, "42")) {
                viewHolder.currencyText.setText("芬兰马克");
            } else {
                viewHolder.currencyText.setText("--");
            }

            if (assetList.get(position).getAcctBalance() != null) {
                // The formatted string is later cut at its last two characters. If formatAmount
                // returned "1,234.56", the first view would get "1,234." and the second "56".
                String balance = MoneyUtils.formatAmount(assetList.get(position).getAcctBalance());
                // The "XYK2" marker is tested on the amount field, not the balance. When it
                // matches, the integer part shows "--" and the fraction view is cleared.
                if (TextUtils.equals(assetList.get(position).getAmount(), "XYK2")) {
                    viewHolder.balance1Text.setText("--");
                    viewHolder.balance2Text.setText("");
                } else {
                    // Both views are written on every bind so that a recycled row shows this
                    // entry's balance, not the previous one's.
                    viewHolder.balance1Text.setText(balance.substring(0, balance.length() - 2));
                    viewHolder.balance2Text
                            .setText(balance.substring(balance.length() - 2, balance.length()));
                }
            } else {
                // A null balance clears the tail view as well as writing "--". Otherwise a reused
                // row would keep the old tail next to the dash.
                viewHolder.balance1Text.setText("--");
                viewHolder.balance2Text.setText("");
            }
            // equivalent amount is only shown for foreign currencies
            if (assetList.get(position).getCurrencyNo() != null
                    && !assetList.get(position).getCurrencyNo().trim().equals("01")) {
                // Visibility is set in both branches because a recycled row may arrive with the
                // view GONE from an earlier renminbi entry.
                viewHolder.equivalentView.setVisibility(View.VISIBLE);
                if (assetList.get(position).getAmount() != null) {
                    // The same two-character split as the balance. A null amount shows "--" with
                    // the tail cleared, again so that recycled rows don't leak old text.
                    String amount = MoneyUtils.formatAmount(assetList.get(position).getAmount());
                    viewHolder.amount1Text.setText(amount.substring(0, amount.length() - 2));
                    viewHolder.amount2Text.setText(amount.substring(amount.length() - 2, amount.length()));
                } else {
                    viewHolder.amount1Text.setText("--");
                    viewHolder.amount2Text.setText("");
                }
            } else {
                // The amount views are left unchanged here; they are hidden with their parent, and
                // they are rewritten before the parent is made visible again.
                viewHolder.equivalentView.setVisibility(View.GONE);
            }

            // Every row gets the same card background and divider colour; they are reapplied on
            // each bind instead of only at inflation.
            viewHolder.assetDebtView.setBackgroundResource(R.drawable.spdb_credit_card);
            viewHolder.centerLineView.setBackgroundColor(Color.parseColor("#00abeb"));

            return convertView;
        }

    }

    /**
     * Static, so it holds no reference to the activity. One instance is created per inflated row
     * and kept in that row's tag, holding the views looked up once.
     */
    static class AssetViewHolder {
        TextView businessTypeText;
        TextView currencyText;
        TextView balance1Text, balance2Text;
        TextView amount1Text, amount2Text;
        LinearLayout equivalentView;
        LinearLayout assetDebtView;
        LinearLayout centerLineView;
    }

}
