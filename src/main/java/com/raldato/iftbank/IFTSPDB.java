/*
 * Declares the contract of a signing library: reading the library version and a key serial number,
 * launching a management tool, and signing a JSON string with a chosen hash. The calls that take a
 * Context can throw CodeException, whose concrete subclasses report one of the numeric codes
 * defined below.
 */
package com.raldato.iftbank;

import android.content.Context;

public interface IFTSPDB {

    //返回的错误码,定义错误码类
    public static abstract class CodeException extends Exception {
        /**
         * The codes are plain ints from 0 to 13, so nothing here ties the value returned by
         * getErrorCode to this set.
         */
        public static final int SPDB_SUCCESS 				= 0;	//操作成功
        public static final int SPDB_OPERATION_FAILED 		= 1;	//操作失败
        public static final int SPDB_NO_DEVICE 			= 2;	//无设备
        public static final int SPDB_DEVICE_BUSY 			= 3;	//设备忙
        public static final int SPDB_INVALID_PARAMETER 	= 4;	//参数无效
        public static final int SPDB_PASSWORD_INVALID 		= 5;	//证书密码错
        public static final int SPDB_USER_CANCEL 			= 6;	//用户取消操作
        public static final int SPDB_OPERATION_TIMEOUT 	= 7;	//操作超时
        public static final int SPDB_NO_CERT 				= 8;	//无可用证书
        public static final int SPDB_CERT_INVALID 			= 9;	//证书无效
        public static final int SPDB_UNKNOW_ERROR 			= 10;	//未知错误
        public static final int SPDB_PIN_LOCK 				= 11;	//PIN码锁定
        public static final int SPDB_OPERATION_INTERRUPT 	= 12;	//操作中断
        public static final int SPDB_COMM_FAILED 			= 13;	//通讯失败

        abstract public String getMessage();
        abstract public int getErrorCode();
        private static final long serialVersionUID = 1L;
    }

    //取得版本号
    String SPDBGetLibVersion();

    // 启动管理工具
    void SPDBManagementTool(Context context, String allowAdmins) throws CodeException;

    //取key sn与证书序列号
    String SPDBGetKeySN(Context context) throws CodeException;

    /**
     *
     * 签名
     *
     * @param context
     *            传当前页面句柄，用于弹出对话框
     * @param input
     *            传入json串
     * @param certificateSN
     *            传入证书的序列号
     * @param options
     *            哈希算法选择
     * @return 签名后的json串
     */
    String SPDBSign(Context context, String input,
                           String certificateSN, int options) throws CodeException;

    /**
     * These are values for the options argument of SPDBSign. Being ints, other values still
     * compile, and how they are handled rests with the implementation.
     */
    static final int SHA1 = 0;
    static final int SHA256 = 1;
    static final int SM3 = 2;
}
