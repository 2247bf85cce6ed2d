/*
 * Holder for one market's parsed SpreadsSet plus an ErrorMsg slot; the parser shown fills only the
 * set.
 */
package com.raldato.invest.model;

import com.raldato.invest.model.vo.ErrorMsg;

public class SpreadsRoot {
	private ErrorMsg ErrorMsg;
	private SpreadsSet mSpreadsSet;
	public SpreadsSet getmSpreadsSet() {
		return mSpreadsSet;
	}
	
	
	public ErrorMsg getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(ErrorMsg errorMsg) {
		ErrorMsg = errorMsg;
	}


	public void setmSpreadsSet(SpreadsSet mSpreadsSet) {
		this.mSpreadsSet = mSpreadsSet;
	}

	 
	
}
