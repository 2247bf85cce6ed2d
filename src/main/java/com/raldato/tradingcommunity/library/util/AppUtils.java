/*
 * Static helpers for the app's screens. They cover reading and parsing text from views, rounding
 * and formatting numbers and dates, network and version queries, one shared dialog slot, a click
 * throttle, and lookup tables that turn server codes into display text. getViewDouble builds on
 * getViewText and parseDoubleOrZero, and parseTwoDecimals also rounds through parseDoubleOrZero,
 * so blank or unparsable input ends as 0.0 instead of an exception. Both dialog methods replace
 * the single dialog held by DialogManager, and dismissDialog clears it. isFastClick keeps its last
 * accepted time in a static field, so all callers share one throttle.
 */
package com.raldato.tradingcommunity.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.common.DialogManager;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.entity.OptionEntity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public class AppUtils {


    /**
     * 获取控件上的文本
     */
    public static String getViewText(View v) {
        // Any exception is caught and turned into Constants.BLANK, so callers never see one from
        // here.
        try {
            // EditText extends TextView, so both branches read the same trimmed text; only the
            // Spinner branch returns the selected item's toString() untrimmed.
            if (v instanceof EditText) {
                return ((EditText) v).getText().toString().trim();
            } else if (v instanceof TextView) {
                return ((TextView) v).getText().toString().trim();
            } else if (v instanceof Spinner) {
                return ((Spinner) v).getSelectedItem().toString();
            }
            // Views of any other type yield Constants.BLANK.
            return Constants.BLANK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Constants.BLANK;
    }

    /**
     * 获取控件上的数字
     */
    public static double getViewDouble(View v) {
        // Locale.US symbols keep '.' as the decimal separator, so the formatted string can be read
        // back by Double.parseDouble whatever the device locale is.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Double value;
        try {
            // Blank or non-numeric text already becomes 0 inside parseDoubleOrZero; the catch is a
            // second guard, for example if getViewText's result were null-related.
            value = parseDoubleOrZero(getViewText(v));
        } catch (Exception e) {
            value = 0.0d;
        }
        // Rounds to two places by formatting and then parsing: text "3.14159" becomes "3.14" and
        // then 3.14, and "7" becomes "7.00" and then 7.0.
        return parseDoubleOrZero(df.format(value));
    }

    /**
     * double保留两位小数
     */
    public static double parseTwoDecimals(String valueString) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double value = 0.0d;
        // Null, empty or unparsable text leaves value at 0.0, and the parse error is swallowed
        // without a trace, unlike parseDoubleOrZero.
        if (!TextUtils.isEmpty(valueString)) {
            try {
                value = Double.parseDouble(valueString);
            } catch (Exception e) {
            }
        }
        // Same format-then-parse rounding as getViewDouble: "5.678" gives "5.68" and then 5.68.
        return parseDoubleOrZero(df.format(value));
    }

    /**
     * 下拉框获取Code
     */
    public static String getSpinnerCode(Spinner spinner) {
        // Precondition: the spinner's adapter holds OptionEntity items and one is selected;
        // another item type raises ClassCastException, and no selection makes getOption() run on
        // null.
        return ((OptionEntity) spinner.getSelectedItem()).getOption();
    }

    /**
     * 下拉框获取Name
     */
    public static String getSpinnerName(Spinner spinner) {
        // Same precondition as getSpinnerCode, but returns the entry's text instead of its option
        // code.
        return ((OptionEntity) spinner.getSelectedItem()).getText();
    }

    /**
     * 设置保留两位小数
     */
    public static void addDecimalWatcher(EditText v) {
        // The watcher keeps the EditText so it can rewrite its text and move the cursor; the
        // trimming rules live in DecimalTextWatcher.
        v.addTextChangedListener(new DecimalTextWatcher(v));
    }

    /**
     * 转double数字
     */
    public static double parseDoubleOrZero(String value) {
        double data = 0;
        // Null or empty text returns 0 without parsing; a parse failure is printed, never thrown.
        // Double.parseDouble ignores surrounding whitespace, so " 4.5 " gives 4.5, while "abc"
        // gives 0.
        if (!TextUtils.isEmpty(value)) {
            try {
                data = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 格式化价格，保留两位小数
     */
    public static String formatPrice(double data) {
        // Zero is matched first and returns "0.00". Example: 12.5 gives "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // This DecimalFormat uses the device's default locale, unlike the Locale.US formats above,
        // so the decimal separator follows the device setting.
        return data == 0 ? "0.00" : df.format(data);
    }

    /**
     * 格式化百分比
     */
    public static String formatPercent(double data) {
        // A percent instance multiplies by 100 and adds the locale's percent sign; raising the
        // minimum fraction digits to 2 also raises the maximum, so in a US locale 0.1234 becomes
        // "12.34%".
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(2);
        // Zero short-circuits to "0.00" with no percent sign, while every non-zero value carries
        // one.
        return data == 0 ? "0.00" : percent.format(data);
    }

    /**
     * 获取本地IP地址
     */
    public static String getLocalIpAddress() {
        try {
            // Walks each interface and each of its addresses in enumeration order and returns the
            // first IPv4 address that is not loopback, in dotted text form.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no such address exists or the enumeration throws, such as a
        // SocketException, so the caller gets an empty string, never null.
        return "";
    }

    /**
     * 获取APP当前版本
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves packageInfo null, and the result is then Constants.BLANK.
        return packageInfo != null ? packageInfo.versionName : Constants.BLANK;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network from getAllNetworkInfo is CONNECTED, whatever its
        // type; a missing ConnectivityManager or a null array gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netinfo = cm.getAllNetworkInfo();

            if (netinfo != null) {
                for (NetworkInfo ni : netinfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // No locale or time zone is passed, so the date is taken in the device's default time zone
        // and written as zero-padded year, month and day joined by hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 格式化Date
     */
    public static String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(String beforeDate, String afterDate) {
        // Both strings must follow yyyy-MM-dd. SimpleDateFormat is lenient by default, so an
        // out-of-range month or day rolls over into a real date instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date beforeDay = null;
        Date afterDay = null;
        try {
            beforeDay = sdf.parse(beforeDate);
            afterDay = sdf.parse(afterDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //转换为标准时间
        Calendar before = Calendar.getInstance();
        before.setTime(beforeDay);
        // Both calendars are forced to local midnight so only the date part counts; across a
        // daylight-saving change a day is 23 or 25 hours long, which the rounding below still maps
        // to one whole day.
        before.set(Calendar.HOUR_OF_DAY, 0);
        before.set(Calendar.MINUTE, 0);
        before.set(Calendar.SECOND, 0);
        before.set(Calendar.MILLISECOND, 0);
        Calendar after = Calendar.getInstance();
        after.setTime(afterDay);
        after.set(Calendar.HOUR_OF_DAY, 0);
        after.set(Calendar.MINUTE, 0);
        after.set(Calendar.SECOND, 0);
        after.set(Calendar.MILLISECOND, 0);
        // The millisecond gap is divided by 86,400,000 and rounded. Example: 864,000,000 ms
        // gives 10.
        int days = (int) Math.round((after.getTime().getTime() - before.getTime().getTime()) / (1000d * 3600 * 24));
        // The result is negative when afterDate is earlier than beforeDate, and equal dates give
        // 0.
        return days;
    }

    /**
     * Epoch milliseconds of the last click isFastClick accepted. It starts at 0, so the first call
     * is always accepted.
     */
    private static long lastClickTime;

    /**
     * 防多次点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean returnValue;
        // A click is fast only when it arrives 1 to 499 ms after the last accepted one. A rejected
        // click leaves lastClickTime as it was, so the window counts from the accepted click.
        // Example: accepted at t, a call at t+300 returns true, and one at t+600 returns false and
        // becomes the new accepted time. A gap of zero or less, as when the clock moves back, is
        // also accepted.
        if (0 < timeD && timeD < 500) {
            returnValue = true;
        } else {
            lastClickTime = time;
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * 显示两个按钮的Dialog
     **/
    public static void showDialogWithTwoButtons(Context context, String title, String content,
                                                String sureText, String cancelText,
                                                AlertDialog2.AlertDialogListener sureListener,
                                                AlertDialog2.AlertDialogListener cancelListener) {
        // DialogManager holds one dialog. A showing one is dismissed and cleared before the new
        // AlertDialog2 takes its place, while a stored but hidden one is simply overwritten.
        if (DialogManager.getInstance().getDialog() != null && DialogManager.getInstance().getDialog().isShowing()) {
            dismissDialog();
        }
        DialogManager.getInstance().setDialog(new AlertDialog2(context));
        // The dialog is read back from DialogManager and configured there, so the manager keeps
        // the shown instance for a later dismissDialog call.
        DialogManager.getInstance()
                .getDialog()
                .setTitleText(title)
                .setMessage(content)
                .setConfirmText(sureText)
                .setCancelText(cancelText)
                .setConfirmListener(sureListener)
                .setCancelListener(cancelListener)
                .show();
    }

    /**
     * 显示一个按钮的Dialog
     **/
    public static void showDialogWithOneButton(Context context, String title, String content,
                                               String sureText, AlertDialog2.AlertDialogListener sureListener) {
        // Same replacement rule as showDialogWithTwoButtons; only the confirm text and listener
        // are set here, with no cancel text or listener.
        if (DialogManager.getInstance().getDialog() != null) {
            if (DialogManager.getInstance().getDialog().isShowing()) {
                dismissDialog();
            }
        }
        DialogManager.getInstance().setDialog(new AlertDialog2(context));
        DialogManager.getInstance()
                .getDialog()
                .setTitleText(title)
                .setMessage(content)
                .setConfirmText(sureText)
                .setConfirmListener(sureListener)
                .show();
    }

    /**
     * Logs, then dismisses the dialog held by DialogManager and clears the slot; with no dialog
     * stored it does nothing after the log call.
     */
    public static void dismissDialog() {
        Logger2.log("dismiss", "dismiss");
        if (DialogManager.getInstance().getDialog() != null) {
            DialogManager.getInstance().getDialog().dismiss();
            // Clearing the reference makes the show methods' null check skip a dialog that is
            // already gone.
            DialogManager.getInstance().setDialog(null);
        }
    }

    /**
     * 产品编码转产品名称
     */
    public static String toProductName(String code) {
        // Maps a one-character product code to its display name. toProductCode is the exact
        // inverse over the same eleven pairs, and codes outside the table, such as "6", give an
        // empty string. code must not be null, since a switch on a null String throws
        // NullPointerException.
        String name = "";
        switch (code) {
            case "0":
                name = "Au99.95";
                break;
            case "1":
                name = "Au99.99";
                break;
            case "2":
                name = "Au100g";
                break;
            case "3":
                name = "Au(T+D)";
                break;
            case "4":
                name = "Au(T+N1)";
                break;
            case "5":
                name = "Au(T+N2)";
                break;
            case "7":
                name = "Ag(T+D)";
                break;
            case "9":
                name = "mAu(T+D)";
                break;
            case "f":
                name = "iAu99.99";
                break;
            case "g":
                name = "iAu99.5";
                break;
            case "h":
                name = "iAu100g";
                break;
        }
        return name;
    }

    /**
     * 产品名称转产品编码
     */
    public static String toProductCode(String name) {
        // Unmatched names give an empty string; the same null rule as toProductName applies.
        String code = "";
        switch (name) {
            case "Au99.95":
                code = "0";
                break;
            case "Au99.99":
                code = "1";
                break;
            case "Au100g":
                code = "2";
                break;
            case "Au(T+D)":
                code = "3";
                break;
            case "Au(T+N1)":
                code = "4";
                break;
            case "Au(T+N2)":
                code = "5";
                break;
            case "Ag(T+D)":
                code = "7";
                break;
            case "mAu(T+D)":
                code = "9";
                break;
            case "iAu99.99":
                code = "f";
                break;
            case "iAu99.5":
                code = "g";
                break;
            case "iAu100g":
                code = "h";
                break;
        }
        return code;
    }

    /**
     * 委托状态
     */
    public static String getSubmitStatusText(String status) {
        // Translates an order submission status code, "1" to "9", "A" or "B", into a Chinese
        // label; any other code gives an empty string, and null throws.
        String statusText = "";
        switch (status) {
            case "1":
                statusText = "正在发送";
                break;
            case "2":
                statusText = "递等待报入";
                break;
            case "3":
                statusText = "已报入";
                break;
            case "4":
                statusText = "全部撤销";
                break;
            case "5":
                statusText = "全部成交";
                break;
            case "6":
                statusText = "部分成交";
                break;
            case "7":
                statusText = "部分成交部分撤销";
                break;
            case "8":
                statusText = "等待撤销";
                break;
            case "9":
                statusText = "错误委托";
                break;
            case "A":
                statusText = "场内撤单";
                break;
            case "B":
                statusText = "应急撤单";
                break;
        }
        return statusText;
    }

    /**
     * 止损止盈触发状态
     */
    public static String getTriggerStatusText(String status) {
        // Codes "0" to "4" each get a label, and any other code gives an empty string.
        String statusText = "";
        switch (status) {
            case "0":
                statusText = "未触发";
                break;
            case "1":
                statusText = "已触发-报入成功";
                break;
            case "2":
                statusText = "已触发-报入失败";
                break;
            case "3":
                statusText = "已作废-客户作废";
                break;
            case "4":
                statusText = "已作废-系统过期作废";
                break;
        }
        return statusText;
    }

    /**
     * 将买卖方向转成数值
     * 买入：0，卖出：1
     * 多头开仓：00，多头平仓：11，空头开仓：10，空头平仓：01
     */
    public static String toDirectionCode(String text) {
        // toDirectionText is the exact inverse over the same six pairs, so text turned into a code
        // and back returns the original; unknown text gives an empty string.
        String code = "";
        switch (text) {
            case "买入":
                code = "0";
                break;
            case "卖出":
                code = "1";
                break;
            case "多头开仓":
                code = "00";
                break;
            case "多头平仓":
                code = "11";
                break;
            case "空头开仓":
                code = "10";
                break;
            case "空头平仓":
                code = "01";
                break;
        }
        return code;
    }

    /**
     * 将买卖方向转成文字
     * 买入，卖出
     * 多头开仓，多头平仓，空头开仓，空头平仓
     */
    public static String toDirectionText(String code) {
        String text = "";
        // Switching on the whole string keeps "0" apart from "00" and "1" apart from "01", since
        // each is a different direction code.
        switch (code) {
            case "0":
                text = "买入";
                break;
            case "1":
                text = "卖出";
                break;
            case "00":
                text = "多头开仓";
                break;
            case "11":
                text = "多头平仓";
                break;
            case "10":
                text = "空头开仓";
                break;
            case "01":
                text = "空头平仓";
                break;
        }
        return text;
    }

    /**
     * 止损单触发条件
     * 0-大于等于，1-小于等于
     */
    public static String getConditionSymbol(String condition) {
        // Any condition other than "0" or "1" gives an empty string.
        String conditionSymbol = "";
        switch (condition) {
            case "0":
                conditionSymbol = ">=";
                break;
            case "1":
                conditionSymbol = "<=";
                break;
        }
        return conditionSymbol;
    }

    /**
     * 产品单位
     */
    public static String getContractUnit(String productName) {
        // Starts at "0", not the empty string the other lookups use, so an unknown name yields
        // "0". Keys are product names as returned by toProductName, not codes, and each of its
        // eleven names has an entry here.
        String contractUnit = "0";
        switch (productName) {
            case "Au99.99":
                contractUnit = "10";
                break;
            case "Au100g":
                contractUnit = "100";
                break;
            case "Au(T+D)":
                contractUnit = "1000";
                break;
            case "Au(T+N1)":
                contractUnit = "100";
                break;
            case "Au(T+N2)":
                contractUnit = "100";
                break;
            case "Ag(T+D)":
                contractUnit = "1000";
                break;
            case "mAu(T+D)":
                contractUnit = "100";
                break;
            case "iAu100g":
                contractUnit = "100";
                break;
            case "iAu99.99":
                contractUnit = "10";
                break;
            case "iAu99.5":
                contractUnit = "12500";
                break;
            case "Au99.95":
                contractUnit = "1000";
                break;
        }
        return contractUnit;
    }

    /**
     * 获取行情品种名称
     */
    public static String getMetalName(String market_spot) {
        // Keys are quote symbols written as two codes joined by a slash; unmatched symbols give an
        // empty string.
        String metal_name = "";
        switch (market_spot) {
            case "XAU/USD":
                metal_name = "美元金";
                break;
            case "XAG/USD":
                metal_name = "美元银";
                break;
            case "GLD/CNY":
                metal_name = "人民币金";
                break;
            case "SIL/CNY":
                metal_name = "人民币银";
                break;
            case "PDA/CNY":
                metal_name = "人民币钯";
                break;
            case "PTA/CNY":
                metal_name = "人民币铂";
                break;
            case "XPD/USD":
                metal_name = "美元钯";
                break;
            case "XPT/USD":
                metal_name = "美元铂";
                break;
        }
        return metal_name;
    }

    /**
     * 获取保证金类型明细
     */
    public static String getMarginUnit(String marginKind, String itemID) {
        // itemID picks the rule set and marginKind is scanned within it. MARGIN_GOL uses contains
        // and tests USD after CNY, so a kind holding both ends with the USD unit. MARGIN_COM uses
        // contains, and the first match wins. MARGIN_ZFX and MARGIN_FEX match only the leading
        // currency code through startsWith, so MARGIN_FEX with "EURUSD" gives the euro label.
        // marginKind must be non-null whenever itemID is one of these four.
        String itemName = "";
        if (TextUtils.equals("MARGIN_GOL", itemID)) {
            if (marginKind.contains("CNY")) {
                itemName = "克";
            }
            if (marginKind.contains("USD")) {
                itemName = "盎司";
            }
        } else if (TextUtils.equals("MARGIN_COM", itemID)) {
            if (marginKind.contains("WTI")) {
                itemName = "桶";
            } else if (marginKind.contains("Cbot")) {
                itemName = "蒲式耳";
            } else if (marginKind.contains("Comex")) {
                itemName = "磅";
            }
        } else if (TextUtils.equals("MARGIN_ZFX", itemID)) {
            if (marginKind.startsWith("CNY")) {
                itemName = "人民币";
            } else if (marginKind.startsWith("GBP")) {
                itemName = "英镑";
            } else if (marginKind.startsWith("HKD")) {
                itemName = "港币";
            } else if (marginKind.startsWith("USD")) {
                itemName = "美元";
            } else if (marginKind.startsWith("CHF")) {
                itemName = "瑞士法郎";
            } else if (marginKind.startsWith("SGD")) {
                itemName = "新加坡元";
            } else if (marginKind.startsWith("JPY")) {
                itemName = "日元";
            } else if (marginKind.startsWith("CAD")) {
                itemName = "加拿大元";
            } else if (marginKind.startsWith("AUD")) {
                itemName = "澳大利亚元";
            } else if (marginKind.startsWith("EUR")) {
                itemName = "欧元";
            }
        } else if (TextUtils.equals("MARGIN_FEX", itemID)) {
            if (marginKind.startsWith("USD")) {
                itemName = "美元";
            } else if (marginKind.startsWith("EUR")) {
                itemName = "欧元";
            } else if (marginKind.startsWith("GBP")) {
                itemName = "英镑";
            } else if (marginKind.startsWith("AUD")) {
                itemName = "澳大利亚元";
            }
        }
        return itemName;
    }

    /**
     * 获取保证金类型名称
     */
    public static String getMarginTypeName(String marginTypeId) {
        // These four ids are the same itemID values getMarginUnit branches on; any other id gives
        // an empty string.
        String marginTypeName = "";
        switch (marginTypeId) {
            case "MARGIN_GOL":
                marginTypeName = "账户贵金属";
                break;
            case "MARGIN_COM":
                marginTypeName = "账户商品";
                break;
            case "MARGIN_ZFX":
                marginTypeName = "账户外汇";
                break;
            case "MARGIN_FEX":
                marginTypeName = "双向外汇";
                break;
        }
        return marginTypeName;
    }

    /**
     * 获取合约中文名称
     */
    public static String getContractDisplayName(String contractId) {
        // Exact-match chain over contract ids. TextUtils.equals accepts null, so a null or unknown
        // id returns an empty string instead of throwing.
        String contractDisplayName = "";
        if (TextUtils.equals("Cbot/CNY_03", contractId)) {
            contractDisplayName = "人民币大豆1703";
        } else if (TextUtils.equals("Cbot/CNY_11", contractId)) {
            contractDisplayName = "人民币大豆1611";
        } else if (TextUtils.equals("Cbot/USD_03", contractId)) {
            contractDisplayName = "美元大豆1703";
        } else if (TextUtils.equals("Cbot/USD_05", contractId)) {
            contractDisplayName = "美元大豆1705";
        } else if (TextUtils.equals("Cbot/USD_11", contractId)) {
            contractDisplayName = "美元大豆1611";
        } else if (TextUtils.equals("Comex/CNY_03", contractId)) {
            contractDisplayName = "人民币铜1703";
        } else if (TextUtils.equals("Comex/CNY_10", contractId)) {
            contractDisplayName = "Comex2016年10月CNY合约";
        } else if (TextUtils.equals("Comex/CNY_11", contractId)) {
            contractDisplayName = "Comex2016年11月CNY合约";
        } else if (TextUtils.equals("Comex/USD_03", contractId)) {
            contractDisplayName = "美元铜1703";
        } else if (TextUtils.equals("Comex/USD_10", contractId)) {
            contractDisplayName = "Comex2016年10月USD合约";
        } else if (TextUtils.equals("Comex/USD_11", contractId)) {
            contractDisplayName = "Comex2016年11月USD合约";
        } else if (TextUtils.equals("Comex/USD_12", contractId)) {
            contractDisplayName = "美元铜1612";
        } else if (TextUtils.equals("WTI/CNY_03", contractId)) {
            contractDisplayName = "人民币原油1703";
        } else if (TextUtils.equals("WTI/CNY_12", contractId)) {
            contractDisplayName = "人民币原油1612";
        } else if (TextUtils.equals("WTI/USD_03", contractId)) {
            contractDisplayName = "美元原油1703";
        } else if (TextUtils.equals("WTI/USD_06", contractId)) {
            contractDisplayName = "美元原油1706";
        } else if (TextUtils.equals("WTI/USD_11", contractId)) {
            contractDisplayName = "WTI2016年11月USD合约";
        } else if (TextUtils.equals("WTI/USD_12", contractId)) {
            contractDisplayName = "美元原油1612";
        }
        return contractDisplayName;
    }

    /**
     * 获取止损止盈类型名称
     */
    public static String getStopTypeName(String stopType) {
        // Unknown stop types give an empty string, and null throws as in the other switch lookups.
        String stopTypeName = "";
        switch (stopType) {
            case "1":
                stopTypeName = "止盈";
                break;
            case "2":
                stopTypeName = "止损";
                break;
            case "3":
                stopTypeName = "双向";
                break;
            case "9":
                stopTypeName = "止盈止损";
                break;
        }
        return stopTypeName;
    }

    /**
     * 获取委托状态名称
     */
    public static String getOrderStatusName(String orderStatus) {
        // This table is separate from getSubmitStatusText's, and the same code can differ between
        // them: "5" maps to another label here. Codes "6" to "8" have no entry and yield an empty
        // string.
        String orderStatusName = "";
        switch (orderStatus) {
            case "0":
                orderStatusName = "未成交";
                break;
            case "1":
                orderStatusName = "委托到价";
                break;
            case "2":
                orderStatusName = "委托成交";
                break;
            case "3":
                orderStatusName = "已撤销";
                break;
            case "4":
                orderStatusName = "委托过期";
                break;
            case "5":
                orderStatusName = "部分成交";
                break;
            case "9":
                orderStatusName = "处理失败";
                break;
        }
        return orderStatusName;
    }
}
