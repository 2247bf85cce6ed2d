/*
 * Wraps a socket InputStream in a DataInputStream and reads little-endian unsigned shorts and
 * ints, plus length-prefixed or fixed-length byte arrays. Every byte-array read goes through
 * readFully, which blocks until the requested count has arrived or the stream ends.
 */
package com.raldato.invest.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 此类是一类InputStream封装工具类.
 * 
 */
public class SockInputStreamReader {

    private DataInputStream in;

    public SockInputStreamReader(InputStream inputstream) {
        in = new DataInputStream(inputstream);
    }

    /**
     * 读取两个字节的长度
     * @return
     * @throws IOException 
     */
    public int readLength() throws IOException {
        return readShort();
    }

    // 读取一个字节
    public int readByte() throws IOException {
        // Signed, from -128 to 127, unlike readShort, which gives 0 to 65535.
        return in.readByte();
    }

    // 读取两个字节
    public int readShort() throws IOException {
        // Low byte first: bytes 0x34, 0x12 give 0x1234. At end of stream an EOFException is
        // thrown.
        return (in.readUnsignedByte() << 0) + (in.readUnsignedByte() << 8);
    }

    // 读取四个字节
    public int readInt() throws IOException {
        // Little-endian like readShort. A fourth byte of 0x80 or more overflows into a negative
        // int, e.g. 00 00 00 80 gives Integer.MIN_VALUE, which readFully rejects as a length.
        return (in.readUnsignedByte() << 0) + (in.readUnsignedByte() << 8)
                + (in.readUnsignedByte() << 16) + (in.readUnsignedByte() << 24);
    }

    /**
     * 读取数据，len为0时长度占两个字节，否则占四个字节
     * 
     * @return
     */
    public byte[] readByteArray(int len) throws IOException {
        // len only selects the width of the length prefix; e.g. readByteArray(0) on 03 00 followed
        // by payload reads three payload bytes.
        int length = (len == 0) ? readShort() : readInt();
        return readFully(length);
    }
    
    public byte[] readBytesWithLength(int length)
    {
        byte buffer[] = null;
        try {
            // Any IOException, including an early end of stream, is printed and becomes a null
            // return, so callers must check for null.
            buffer = readFully(length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    // 按块读取指定长度的数据，内存随实际收到的数据增长
    private byte[] readFully(int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        // The buffer grows with the data actually received rather than being sized from a length
        // read off the wire; a zero length returns an empty array without reading.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream bout = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop continues until remaining
            // reaches 0; -1 means the stream ended before length bytes arrived.
            int read = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (read == -1)
                throw new IOException();
            bout.write(chunk, 0, read);
            remaining -= read;
        }
        return bout.toByteArray();
    }

    public void close()  {
        try {
            if(in != null)
            {
                in.close();
            }
            in = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    // 读取所有缓存中的数据
    public int available() {
        // Returns -1 when available() throws; callers treat any value of 0 or less as no data.
        int len = -1;
        try {
            len = in.available();
        } catch (IOException e) {
        }
        return len;
    }
}
