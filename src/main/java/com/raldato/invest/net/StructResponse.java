package com.raldato.invest.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what StructRequest writes: shorts, ints and longs low byte first, strings as a 2-byte
 * length and UTF-8 bytes. Past the end, reads give 0 (or empty), so a short record leaves the
 * missing fields at 0.
 */
public class StructResponse {
	private DataInputStream in;
	/** True for a byte array, whose available() is the exact number of bytes left. */
	private boolean mBuffered;

	public StructResponse(byte[] data) {
		this(new ByteArrayInputStream(data == null ? new byte[0] : data));
		mBuffered = true;
	}

	public StructResponse(InputStream inputStream) {
		in = new DataInputStream(inputStream);
	}

	public int available() {
		try {
			return in.available();
		} catch (IOException e) {
			return 0;
		}
	}

	private int read() {
		try {
			int b = in.read();
			return b < 0 ? 0 : b;
		} catch (IOException e) {
			return 0;
		}
	}

	/** Signed, -128 to 127. */
	public int readByte() {
		return (byte) read();
	}

	public int readUnsignedByte() {
		return read();
	}

	/** Unsigned, 0 to 65535, so packet types such as 0x8089 keep their value. */
	public int readShort() {
		return read() | (read() << 8);
	}

	public int readInt() {
		return read() | (read() << 8) | (read() << 16) | (read() << 24);
	}

	public long readLong() {
		return (readInt() & 0xFFFFFFFFL) | ((long) readInt() << 32);
	}

	public String readString() {
		return decode(readBytesWithLength(readShort()));
	}

	/** A fixed-width field, cut at the first zero byte. */
	public String readString(int len) {
		byte[] b = readBytesWithLength(len);
		int n = 0;
		while (n < b.length && b[n] != 0) {
			n++;
		}
		byte[] s = new byte[n];
		System.arraycopy(b, 0, s, 0, n);
		return decode(s);
	}

	/** Up to len bytes; fewer when the data ends first. */
	public byte[] readBytesWithLength(int len) {
		byte[] b = new byte[Math.max(0, mBuffered ? Math.min(len, available()) : len)];
		int n = 0;
		try {
			while (n < b.length) {
				int r = in.read(b, n, b.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
		} catch (IOException e) {
		}
		if (n == b.length) {
			return b;
		}
		byte[] part = new byte[n];
		System.arraycopy(b, 0, part, 0, n);
		return part;
	}

	/** A byte array with its length in front: 2 bytes when intLength is false, 4 when true. */
	public byte[] readByteArray(boolean intLength) {
		return readBytesWithLength(intLength ? readInt() : readShort());
	}

	private static String decode(byte[] b) {
		try {
			return new String(b, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
