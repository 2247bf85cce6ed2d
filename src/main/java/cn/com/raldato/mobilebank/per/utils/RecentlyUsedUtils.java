package cn.com.raldato.mobilebank.per.utils;

import java.util.ArrayList;
import java.util.List;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * 最近使用，工具类
 *
 */

public class RecentlyUsedUtils {
    // 信用卡功能代码，这些功能不记录到最近使用
    private static String creditCardCodes = "MB0017|MB0019|MBYH22|MBYH23|MBYH24|MBYH25|MBYH26|MBYH27|MBYH28|MBYH29|MBYH30|MBYH32|MBYH33|MBYH43|MBYH44|MBYH31|ZX0003|ZX0005|ZXYH22|ZXYH23|ZXYH24|ZXYH25|ZXYH26|ZXYH27|ZXYH28|ZXYH29|ZXYH30|ZXYH32|ZXYH33|ZXYH43|ZXYH44|ZXZY03|ZXYH31|MBYH37|MBYH38|MBYH39|MBYH40|MBYH41|MBYH42";

    /**
     * 记录定义：存项为数组,每项为 pageCode|parentCode

     * 如果存储项中有重复的功能，移除旧项后把最新的放到索引0

     * 最多保存12项，最新的在最前面
     */
    public static void recordRecentlyUsed(String pageCode, String parentCode) {
        // A null pageCode throws here before the null check below. The match is a substring search
        // on the joined code string, so any pageCode found inside it counts as a credit card code.
        if(!isCreditCardCode(pageCode)){
            // 获取已保存信息
            List<String> datas = PreferenceHelper.getStringList(AppConfig.recentlyUsedKey, "");
            if(datas == null){
                datas = new ArrayList<String>();
            }

            // 添加当前使用记录
            if (pageCode != null && parentCode != null) {
                if (datas != null && datas.size() > 0) {
                    if (datas.size() < 12) {
                        // 未满的时候，还是需要查重操作，有重复的append到索引为0，没有则，直接加到0
                        for (int i = 0; i < datas.size(); i++) {
                            // A stored "pageCode|parentCode" entry counts as a duplicate when
                            // either code appears anywhere in it. An entry sharing only the
                            // parentCode is replaced too. Only the first match is removed.
                            if (datas.get(i).indexOf(pageCode) != -1
                                    || datas.get(i).indexOf(parentCode) != -1) {
                                datas.remove(i);
                                break;
                            }
                        }
                        // The newest entry always goes to index 0. The list grows by at most one
                        // here, so it never passes 12.
                        datas.add(0, pageCode + "|" + parentCode);
                    } else {

                        // 已满时候的操作
                        // 有重复的从datas中remove,然后append到0,没有则,末尾移除,加到0
                        int i = findDuplicateIndex(datas, pageCode, parentCode);
                        if (i == -1) {
                            // The list is full and has no duplicate, so drop the oldest (last)
                            // entry to keep exactly 12.
                            datas.remove(datas.size() - 1);
                            datas.add(0, pageCode + "|" + parentCode);
                        } else {
                            datas.remove(i);
                            datas.add(0, pageCode + "|" + parentCode);
                        }
                    }
                } else {
                    // The list is empty, so this becomes the only entry.
                    datas.add((pageCode + "|" + parentCode));
                }
            }

            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    Logger2.verbose("lately--used----" + i, datas.get(i));
                }
            }else{
                Logger2.verbose("lately--used----", "最近使用为空");
            }
            // 重新保存到最近使用
            PreferenceHelper.putStringList(AppConfig.recentlyUsedKey, datas);
        }else{
            Logger2.verbose("lately--used----", "包含信用卡功能");
        }
    }

    /**
     * 获取最近使用
     *
     * @return 未启用时返回null
     */
    public static List<String> getRecentlyUsed() {
        // Returns null when disabled, so callers must check. Recording does not look at this flag.
        if (AppConfig.recentlyUsedEnabled) {
            List<String> datas = PreferenceHelper.getStringList(AppConfig.recentlyUsedKey, "");
            return datas;
        }
        return null;
    }

    /**
     * 根据索引获得保存到最近使用中的一个记录中"|"之前的部分
     *
     * @return String
     */
    public static String getRecentName(List<String> mList, int index){
        String s =  mList.get(index);
        // For "A|B" this returns "A". An entry without "|" gives indexOf -1 and substring throws.
        return s.substring(0, s.indexOf("|"));
    }

    /**
     * 根据索引获得保存到最近使用中的一个记录中"|"之后的部分
     *
     * @return String
     */
    public static String getRecentValue(List<String> mList, int index){
        String s =  mList.get(index);
        // For "A|B" this returns "B". Without "|", indexOf -1 plus 1 is 0 and the whole string
        // comes back.
        return s.substring(s.indexOf("|")+1, s.length());
    }

    /**
     * 返回重复项的索引位置，没有重复则返回-1
     */
    public static int findDuplicateIndex(List<String> from, String name, String value) {
        int i;
        for (i = 0; i < from.size(); i++) {
            // Uses the same either-code substring rule as the loop in recordRecentlyUsed.
            if (from.get(i).indexOf(name) != -1 || from.get(i).indexOf(value) != -1) {
                Logger2.verbose("有重复", "i==" + i);
                return i;
            } else {
                Logger2.verbose("没有重复", "i==" + i);
            }
        }
        return -1;
    }

    /**
     * 判断是否属于信用卡功能，不能进行保存
     */
    public static boolean isCreditCardCode(String parentCode) {
        return creditCardCodes.indexOf(parentCode) == -1 ? false : true;
    }
}
