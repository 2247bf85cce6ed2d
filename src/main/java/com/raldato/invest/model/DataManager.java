/*
 * Observer whose setchange() exposes setChanged() so that DecoderContext can flag a change and
 * then notify; update() ignores what it receives.
 */
package com.raldato.invest.model;

import java.util.Observable;
import java.util.Observer;

public class DataManager extends DataObservable implements Observer {
	public void update(Observable observable, Object arg) {
		
	}
	
	public void setchange(){
		setChanged();
	}
}
