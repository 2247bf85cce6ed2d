/*
 * Copies the request's class name and hands decoding to Functions.decode808A with kind 0 and no
 * exchange. Without a request it returns an empty Data808A.
 */
package com.raldato.invest.model;

import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.util.Functions;

public class Decoder_808A implements Decoder {

	@Override
	public Object decode(Response response) {
		Data808A data = new Data808A();
		byte[] structData = response.getData(0x808A);
		Request request = response.getRequest();
		if(request != null)
		{
			data.setClassName(request.getReqClassName());
			return Functions.decode808A(response, data, structData, 0, false,0,request.getMarketRequestId());
		}
		return data;
	}

}
