/*
 * Decodes a 0x8083 response block into a Data8083, copying the request's class name, minimum
 * position and stock code. Each 36-byte record becomes four ints. Bit 5 of the header attribute
 * marks the record area as zlib-compressed; otherwise records follow the two leading shorts
 * directly.
 */
package com.raldato.invest.model;

import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.util.ZipUtil;

public class Decoder_8083 implements Decoder {

	@Override
	public Object decode(Response response) {
		Data8083 data = new Data8083();
		byte[] structData = response.getData(0x8083);
		if (structData != null) {
			Request request = response.getRequest();
			data.setClassName(request.getReqClassName());
			data.setMinpostion(request.getMinposition());
			StructResponse st = new StructResponse(structData);
			st.available();
			int headAttr = response.getHeaderAttr();
			int length = response.getHeaderDataLength();
			// The first short is skipped and the second gives the declared record count.
			st.readShort();
			int count = st.readShort();
			int[][] temp;
			if ((headAttr & (1 << 5)) != 0) {
				// The compressed area is the header length minus the 4 bytes of the two shorts,
				// capped at the bytes remaining.
				structData = st.readBytesWithLength(Math.max(0, Math.min(length - 4, st.available())));
				structData = ZipUtil.decompressZLib(structData);
				st = new StructResponse(structData);
				// The count is clamped to whole 36-byte records, so a count of 10 with 200 bytes
				// left gives 5.
				count = Math.max(0, Math.min(count, st.available() / 36));
				temp = new int[count][4];
				// Of the nine ints in a record, the first, fifth, sixth and ninth are kept; the
				// sixth goes to index 3 and the ninth to index 2.
				for (int i = 0; i < count; i++) {
					temp[i][0] = st.readInt();
					st.readInt();
					st.readInt();
					st.readInt();
					temp[i][1] = st.readInt();
					temp[i][3] = st.readInt();
					st.readInt();
					st.readInt();
					temp[i][2] = st.readInt();
				}
			} else {
				count = Math.max(0, Math.min(count, st.available() / 36));
				temp = new int[count][4];
				for (int i = 0; i < count; i++) {
					temp[i][0] = st.readInt();
					st.readInt();
					st.readInt();
					st.readInt();
					temp[i][1] = st.readInt();
					temp[i][3] = st.readInt();
					st.readInt();
					st.readInt();
					temp[i][2] = st.readInt();
				}
			}
			data.setTemp(temp);
			data.setmStockCode(request.getStockCode());
		}
		return data;
	}

}
