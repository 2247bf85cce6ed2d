/*
 * Declares the operations of a key-device library: reading its version, opening its management
 * tool, reading a key serial number, and signing data under a password with a chosen digest. It
 * also defines CodeException, whose subclasses supply a message and a numeric code matching one of
 * its constants.
 */
package com.raldato.itdrbank;

import android.content.Context;

public interface SPDBInterface {
	/**
	 * SHA1, SHA256 and SM3 are the values for the algflag argument of SPDBSign.
	 */
	public static final int SHA1 = 0;
    public static final int SHA256 = 1;
    public static final int SM3 = 2;

    public abstract String SPDBGetLibVersion();
	
	public abstract void SPDBManagementTool(Context context, String password);
	
	public abstract String SPDBGetKeySN(Context context);
	
	public abstract String SPDBSign(Context context, String password, String data, int algflag);
	
	/**
	 * Abstract, so a concrete subclass must supply both getMessage and getErrorCode; SPDB_SUCCESS
	 * is 0 and the error codes run from 1 to 17.
	 */
	public static abstract class CodeException extends Exception {
		private static final long serialVersionUID = 1L;

		@Override
		public abstract String getMessage();

        public abstract int getErrorCode();
		
		public static final int SPDB_SUCCESS = 0;
	    
	    public static final int SPDB_OPERATION_FAILED = 1;
	    
	    public static final int SPDB_NO_DEVICE = 2;
	    
	    public static final int SPDB_DEVICE_BUSY = 3;
	    
	    public static final int SPDB_INVALID_PARAMETER = 4;
	    
	    public static final int SPDB_PASSWORD_INVALID = 5;
	    
	    public static final int SPDB_USER_CANCEL = 6;
	    
	    public static final int SPDB_OPERATION_TIMEOUT = 7;
	    
	    public static final int SPDB_NO_CERT = 8;
	    
	    public static final int SPDB_CERT_INVALID = 9;
	    
	    public static final int SPDB_UNKNOW_ERROR = 10;
	    
	    public static final int SPDB_PIN_LOCK = 11;
	    
	    public static final int SPDB_OPERATION_INTERRUPT = 12;
	    
	    public static final int SPDB_COMM_FAILED = 13;
	    
	    public static final int SPDB_LOW_POWER = 14;
	    
	    public static final int SPDB_MICROPHONE_UNPREV = 15;
	    
	    public static final int SPDB_CERT_OUTOFTIME = 16;
	    
	    public static final int SPDB_CERT_NOTMATCH = 17;
	}
}
