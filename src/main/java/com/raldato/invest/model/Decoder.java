/*
 * Contract that turns a Response into a result object, which DecoderContext then hands to
 * observers.
 */
package com.raldato.invest.model;

import com.raldato.invest.net.Response;

public interface Decoder {
	public abstract Object decode(Response data);
}
