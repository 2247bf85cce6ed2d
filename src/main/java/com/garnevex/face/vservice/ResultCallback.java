/*
 * Receives a ReturnInfo outcome through separate success and error methods.
 */
package com.garnevex.face.vservice;

public interface ResultCallback {

	public abstract void onSuccess(ReturnInfo returnInfo);

	public abstract void onError(ReturnInfo returnInfo);
}
