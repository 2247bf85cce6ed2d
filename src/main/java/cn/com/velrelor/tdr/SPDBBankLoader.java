/*
 * Looks up a bank object through BankLoader for a context and class name, and returns it as the
 * type the caller expects.
 */
package cn.com.velrelor.tdr;

import app.bank.BankLoader;

import android.content.Context;

public class SPDBBankLoader {
    /**
     * 获取银行类
     * @param context 上下文
     */
    public static <T> T getInstance(Context context, String clazz) {
        return BankLoader.getBank(context, clazz);
    }
}
