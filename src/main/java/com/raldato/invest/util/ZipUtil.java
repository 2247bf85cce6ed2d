package com.raldato.invest.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

/**
 * Unpacks the zlib payloads that the quote server marks with header attr 32.
 */
public class ZipUtil {
	/** Returns an empty array when the data is not a valid zlib stream. */
	public static byte[] decompressZLib(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
		byte[] buf = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			return new byte[0];
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
