/*
 * Static string and number helpers: dp-to-pixel conversion, decimal formatting and truncation, hex
 * decoding, half- and full-width conversion, card number spacing, and the Base64-wrapped Java
 * serialization of lists that PreferenceHelper stores.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    /**
     * Shared static formatter that formatDecimal replaces on every call.
     */
    private static DecimalFormat formatter = new DecimalFormat(
            "##,###,###,##0.00");
    /**
     * 将dp转为px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatDecimal(double data, int size) {
        String format = "0.";
        StringBuffer buffer;
        buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            buffer.append("0");
        }
        // The pattern is "0." followed by size zeros; size 2 gives "0.00", so 3.14159 formats as
        // "3.14".
        format += buffer.toString();
        formatter = new DecimalFormat(format);
        return formatter.format(data);
    }

    /**
     * hex字符串转byte数组
     *
     * @param inHex
     *            待转换的hex字符串
     * @return 转换后的byte数组结果
     */
    public static byte[] hexToBytes(String inHex) {
        // Two hex digits make one byte, and the division drops an odd trailing digit; "0aff" gives
        // {10, -1}, and non-hex text throws NumberFormatException.
        byte[] result = new byte[inHex.length() / 2];
        int j = 0;
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer
                    .parseInt(inHex.substring(j, j + 2), 16);
            j += 2;
        }

        return result;
    }

    /** 读取一个对象并以Base64 encode方式将byte[]转换为String */
    public static String encodeObject(List traHisLs) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(traHisLs);
        // 将byte[]转换成String
        String strObj = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        oos.close();
        return strObj;
    }

    /** 将String读成一个对象 */
    public static List decodeObject(String strObj) throws IOException,
            ClassNotFoundException {
        List travelHis;
        // 将String转换成byte[]
        byte[] byteArray = Base64.decode(strObj.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
        ObjectInputStream ois = new ObjectInputStream(bis);
        // Raw cast to List: the element types are whatever was serialized and are unchecked here.
        travelHis = (List) ois.readObject();
        ois.close();
        return travelHis;
    }

    /**
     * 半角字符转为全角,
     *
     * @param strStr
     * @return
     */
    public static String toFullWidth(String strStr) {

        String retStr = strStr;
        char[] c = retStr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space (32) maps to the ideographic space U+3000, and every other char below 127
            // shifts by 65248 into the full-width block, e.g. 'A' (65) → 'Ａ' (65313); chars from
            // 127 up are kept.
            if (c[i] == 32) {
                c[i] = '\u3000';
            } else if (c[i] < 127) {
                c[i] += 65248;
            }
        }
        retStr = new String(c);

        return retStr;
    }

    /**
     * 将全角括号及标点替换为半角,并去掉『』
     *
     * @param strStr
     * @return
     */
    public static String normalizePunctuation(String strStr) {

        String retStr = strStr;
        Pattern p = null;
        Matcher m = null;
        String rep = "";

        // These characters are not regex metacharacters, so replaceAll replaces them literally.
        retStr = retStr.replaceAll("【", "[");
        retStr = retStr.replaceAll("】", "]");
        retStr = retStr.replaceAll("！", "!");
        retStr = retStr.replaceAll("：", ":");

        p = Pattern.compile("[『』]");
        m = p.matcher(retStr);
        retStr = m.replaceAll(rep).trim();
        return retStr;
    }

    /**
     * 得到每4位以空格分隔的号码
     *
     * @param cardId
     *            待格式化的号码
     * @return
     */
    public static String insertCardSpaces(String cardId) {

        StringBuffer sb = new StringBuffer();
        sb.append(cardId);
        for (int i = 0; i < sb.length(); i++) {
            // The positions count spaces already inserted, since the buffer grows during the loop:
            // "6222021234567890" becomes "6222 0212 3456 7890". Text of exactly four characters
            // gets no space.
            if ((i == 4) || (i == 9) || (i == 14) || (i == 19) || (i == 24)) {
                sb.insert(i, ' ');
            }
        }
        return sb.toString();
    }
    /**
     * 判断字符串是否是纯数字
     */
    public static boolean isDigits(String str) {
        // matches needs the whole string to be ASCII 0-9, so signs, points and full-width digits
        // fail.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 截取保留两位小数
     *
     */
    public static String truncateToTwoDecimals(String amt) {
        String reAmt = "0.00";

        if (amt == null) {
            return reAmt;
        }

        try {
            DecimalFormat df = new DecimalFormat("######0.000");

            String formatted = df.format(Double.parseDouble(amt.trim()));

            // Formats to three decimals, then cuts after two: "12.3456" → "12.346" → "12.34", "5"
            // → "5.00", and "1.9996" → "2.000" → "2.00". Any parse or format error gives "0.00".
            return formatted.substring(0, formatted.indexOf(".") + 3);

        } catch (Exception e) {
            amt = reAmt;
        }

        return amt;
    }


    /**
     * 将小数转换为百分数值(乘以100,保留两位小数)
     *
     */
    public static String toCentsString(String amt) {
        String reAmt = "0.00";

        if (amt == null) {
            return reAmt;
        }

        try {
            DecimalFormat df = new DecimalFormat("######0.00");

            // Multiplies by 100 and keeps two decimals: "0.1234" → "12.34"; unparsable text gives
            // "0.00".
            amt = df.format(Double.parseDouble(amt.trim()) * 100);

        } catch (Exception e) {
            amt = reAmt;
        }

        return amt;
    }


    /**
     * 截取小数点前的整数部分
     */
    public static String integerPart(String amt) {
        String reAmt = "0";

        if (amt == null) {
            return reAmt;
        }

        try {

            // Without a point the whole string is the integer part, so "12" returns "12" and
            // "12.34" returns "12".
            int dot = amt.indexOf(".");
            amt = dot < 0 ? amt : amt.substring(0, dot);

        } catch (IndexOutOfBoundsException e) {
            amt = reAmt;
        }

        return amt;
    }
}
