/*
 * Callback for reporting a network exception to a listener.
 */
package com.raldato.invest.net;

public interface NetListener {
	
	public void netException(Exception e);
	

}
