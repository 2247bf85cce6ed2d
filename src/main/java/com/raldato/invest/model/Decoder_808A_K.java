/*
 * Like Decoder_808A, but passes the request's send kind, exchange flag and exchange type to
 * Functions.decode808A. Delegation is skipped when the request or the 0x808A data is missing,
 * leaving a holder with at most the class name.
 */
package com.raldato.invest.model;

import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.util.Functions;

public class Decoder_808A_K implements Decoder
{

	public Object decode(Response response)
	{
		Data808A data = new Data808A();
		Request request = response.getRequest();
		if(request != null)
		{
			data.setClassName(request.getReqClassName());
			int kType = request.getSendKind();
			boolean isExchange = request.isNeedExchange();
			int exTown = request.getExchangeType();
			byte[] structData = response.getData(0x808A);
			if (structData != null)
			{
				data = Functions.decode808A(response, data, structData, kType, isExchange, exTown,request.getMarketRequestId());
			}
		}
		return data;
	}
}
