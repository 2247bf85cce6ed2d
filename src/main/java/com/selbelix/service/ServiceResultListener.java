/*
 * Callback that receives a request code, a status and a result Bundle.
 */
package com.selbelix.service;

import android.os.Bundle;

public interface ServiceResultListener {
	public void onServiceResult(int retcode, int type, Bundle data);
}
