/*
 * Builds a request payload by appending encoded values to an in-memory byte buffer, which
 * getBytes() hands out. writeShort, writeInt and writeLong write little-endian byte by byte, while
 * writeChar and writeByte(Long) go through DataOutputStream and are big-endian. Arrays, strings
 * and vectors are prefixed by a 2-byte count from writeLength, and two-dimensional arrays add a
 * column count after the row count. The command id, trade cipher flag and header fields are kept
 * beside the buffer and never written into it. close() drops the streams, so getBytes() must be
 * called before it.
 */
package com.raldato.invest.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class StructRequest {

    private int commID;
    private boolean bTradeCipher;
    /**
     * The data stream writes into this buffer; getBytes() copies out everything written so far.
     */
    private ByteArrayOutputStream bout = new ByteArrayOutputStream();
    private DataOutputStream out = new DataOutputStream ( bout );
    
	private short mHeaderAttr = 0;
	private int mHeaderExtend = 0;

    public StructRequest ( int commID ) {
        this.commID = commID;
        this.bTradeCipher = false;
    }
    
    public StructRequest ( int commID, boolean bTradeCipher ) {
        this.commID = commID;
        this.bTradeCipher = bTradeCipher;
    }

    /**
     * Seeds the buffer with the given bytes; commID stays 0.
     */
    public StructRequest ( byte[] bytes ) {
        this ();
        try {
            out.write ( bytes );
        } 
        catch ( IOException e ) {
            e.printStackTrace ();
        }
    }

    public StructRequest () { }

    /**
     * Lengths are always two bytes, so counts above 65535 keep only their low 16 bits.
     */
    public void writeLength ( int length ) {
        writeShort ( length );
    }

    public void writeBoolean ( boolean b ) {
        try {
            out.writeBoolean(b);
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }

    public void writeBooleans ( boolean[] bs ) {
        writeLength ( bs.length );
        for ( int i = 0; i < bs.length; i++ ) {
            writeBoolean ( bs[i] );
        }
    }

    /**
     * Writes the row count, then a column count taken from row 0, then every element row by row;
     * with no rows only the zero count is written. Each row must have at least as many entries as
     * row 0, and longer rows are cut to that length.
     */
    public void writeBooleans2 ( boolean[][] bs ) {
        writeLength ( bs.length );
        if ( bs.length > 0 ) {
            writeLength ( bs[0].length );
            for ( int i = 0; i < bs.length; i++ ) {
                for ( int j = 0; j < bs[0].length; j++ ) {
                    writeBoolean ( bs[i][j] );
                }
            }
        }
    }

    /*
     * char is 2byte length
     */
    public void writeChar ( int c ) {
        try {
            out.writeChar ( c );
        }
        catch ( IOException e ) {
            throw new RuntimeException ();
        }
    }

    public void writeByte ( int b ) {
        try {
            out.writeByte ( b );
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }

    /**
     * Writes all 8 bytes of the value big-endian through DataOutputStream, the reverse byte order
     * of writeLong.
     */
    public void writeByte ( Long b ) {
        try {
            out.writeLong ( b );
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }
    
	/**
	 * Exactly two characters are written as their UTF-8 bytes with no length prefix, so a
	 * non-ASCII pair yields more than two bytes; any other input, including null, becomes two zero
	 * bytes.
	 */
	public void writeWord(String data) {		
		try {
			if (data == null || data.length() != 2) {
				out.writeByte(0);
				out.writeByte(0);
			} else {
				writeByteArray(data.getBytes("utf-8"));
			}
		} catch (Exception ex) {
			throw new RuntimeException();
		} 
	}
    
	/**
	 * Leaves the buffer untouched and only returns the string's bytes in the platform default
	 * charset.
	 */
	public byte[] writeToByte(String data){
		return data.getBytes();
	} 

    /**
     * Each int keeps only its low 8 bits, so 300 is written as 44.
     */
    public void writeBytes ( int[] bs ) {
        writeLength ( bs.length );
        for ( int i = 0; i < bs.length; i++ ) {
            writeByte ( bs[i] );
        }
    }

    /**
     * Same layout as writeBooleans2, one byte per element.
     */
    public void writeBytes2 ( int[][] bs ) {
        writeLength ( bs.length );
        if ( bs.length > 0 ) {
            writeLength ( bs[0].length );
            for ( int i = 0; i < bs.length; i++ ) {
                for ( int j = 0; j < bs[0].length; j++ ) {
                    writeByte ( bs[i][j] );
                }
            }
        }

    }

    /**
     * Example: 0x1234 is written as 0x34 then 0x12; bits above 16 are dropped.
     */
    public void writeShort ( int short1 ) {
        try {
            int lowerByte = ( short1 >>> 0 ) & 0xFF;
            int highByte = ( short1 >>> 8 ) & 0xFF;
            out.write ( ( short1 >>> 0 ) & 0xFF );
            out.write ( ( short1 >>> 8 ) & 0xFF );
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }

    public void writeShorts ( int[] shorts ) {
        writeLength ( shorts.length );
        for ( int i = 0; i < shorts.length; i++ ) {
            writeShort ( shorts[i] );
        }
    }

    /**
     * Same layout as writeBooleans2, two little-endian bytes per element.
     */
    public void writeShorts2 ( int[][] shorts ) {
        writeLength ( shorts.length );
        if ( shorts.length > 0 ) {
            writeLength ( shorts[0].length );
            for ( int i = 0; i < shorts.length; i++ ) {
                for ( int j = 0; j < shorts[0].length; j++ ) {
                    writeShort ( shorts[i][j] );
                }
            }
        }

    }

    /**
     * Example: 0x12345678 is written as 78 56 34 12.
     */
    public void writeInt ( int int1 ) {
        try {
            out.write ( ( int1 >>> 0 ) & 0xFF );
            out.write ( ( int1 >>> 8 ) & 0xFF );
            out.write ( ( int1 >>> 16 ) & 0xFF );
            out.write ( ( int1 >>> 24 ) & 0xFF );
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }

	/**
	 * Stores the IEEE 754 bit pattern as a little-endian int.
	 */
	public void writeFloat(float data) {
		try {			
			int i = Float.floatToIntBits(data);
			writeInt(i);
		} catch (Exception ex) {
			throw new RuntimeException();
		}
	}
    
    public void writeInts ( int[] ints ) {
        writeLength ( ints.length );
        for ( int i = 0; i < ints.length; i++ ) {
            writeInt ( ints[i] );
        }
    }

    /**
     * Same layout as writeBooleans2, four little-endian bytes per element.
     */
    public void writeInts2 ( int[][] ints ) {
        writeLength ( ints.length );
        if ( ints.length > 0 ) {
            writeLength ( ints[0].length );
            for ( int i = 0; i < ints.length; i++ ) {
                for ( int j = 0; j < ints[0].length; j++ ) {
                    writeInt ( ints[i][j] );
                }
            }
        }
    }

    // must ensure number overflow is not exist, if overflow appear, this method can not work.
    private int getSize ( int number ) {
        // Picks the smallest signed width that holds the number: 100 gives 1, 200 gives 2, 40000
        // gives 4.
        if ( number >= -128 && number <= 127 ) {
            return 1;
        }

        if ( number >= -32768 && number <= 32767 ) {
            return 2;
        }

        return 4;
    }

    /**
     * Writes the width byte, then the array through the matching writer; the width comes only from
     * maxNumber, so larger values in data are cut to that width.
     */
    public void writeNumbers ( int[] data, int maxNumber ) {
        int sizeOfBytes = getSize ( maxNumber );
        writeByte ( sizeOfBytes );

        if ( sizeOfBytes == 1 )
            writeBytes ( data );
        else if ( sizeOfBytes == 2 )
            writeShorts ( data );
        else
            writeInts ( data );
    }

    public void writeNumbers2 ( int[][] data, int maxNumber ) {
        int sizeOfBytes = getSize ( maxNumber );
        writeByte ( sizeOfBytes );

        if ( sizeOfBytes == 1 )
            writeBytes2 ( data );
        else if ( sizeOfBytes == 2 )
            writeShorts2 ( data );
        else
            writeInts2 ( data );
    }
    
    /**
     * Same little-endian order as writeInt over 8 bytes, least significant byte first.
     */
    public void writeLong ( long long1 ) {
        try {
            out.write ( (byte) ( ( long1 >>> 0 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 8 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 16 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 24 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 32 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 40 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 48 ) & 0xFF ) );
            out.write ( (byte) ( ( long1 >>> 56 ) & 0xFF ) );
        }
        catch ( Exception e ) {
            throw new RuntimeException ();
        }
    }
    
    /**
     * Raw UTF-8 bytes with no length prefix, so the reader must know the length; failures,
     * including a null string, are ignored.
     */
    public void writeStringTrade(String st) {
		try {
			byte[] b = st.getBytes("UTF-8");
			out.write(b);
		} catch (Exception ex) {
		}
	}

    /**
     * The prefix counts UTF-8 bytes, not characters. A null string throws inside the try and is
     * ignored, so nothing is written and an enclosing array count then disagrees with the elements
     * present.
     */
    public void writeString ( String st ) {
        try {
            byte[] b = st.getBytes ( "UTF-8" );
            writeLength ( b.length );
            out.write ( b );
        }
        catch ( Exception e ) {
        }
    }

    public void writeStrings ( String[] ss ) {
        writeLength ( ss.length );
        for ( int i = 0; i < ss.length; i++ ) {
            writeString ( ss[i] );
        }
    }

    /**
     * Outer count, then each row as a writeStrings block with its own count, so rows may differ in
     * length.
     */
    public void writeStrings2 ( String[][] ss ) {
        writeLength ( ss.length );
        for ( int i = 0; i < ss.length; i++ )
            writeStrings ( ss[i] );
    }

    /**
     * Type 0 gives a 2-byte length prefix and any other type a 4-byte one; the bytes follow
     * unchanged.
     */
    public void writeByteArray ( byte[] data, int type ) {
        if ( type == 0 )
            writeShort ( data.length );
        else
            writeInt ( data.length );
        for ( int i = 0; i < data.length; i++ ) {
            writeByte ( data[i] );
        }
    }

	/**
	 * Fixed 16-byte field with no prefix: shorter text is padded with zero bytes, and longer text
	 * is cut at 16 bytes, which can split a multi-byte character.
	 */
	public void writeByte16(String data) {
		try { 
			byte[] result = new byte[16];
			byte[] src = (data.getBytes("utf-8"));
			System.arraycopy(src, 0, result, 0, src.length < 16 ? src.length : 16);			
			writeByteArray(result);
		} catch (Exception ex) {
			throw new RuntimeException();
		}
	} 

	/**
	 * Same as writeByte16 with a 32-byte field.
	 */
	public void writeByte32(String data) {
		try { 
			byte[] result = new byte[32];
			byte[] src = (data.getBytes("utf-8"));
			System.arraycopy(src, 0, result, 0, src.length < 32 ? src.length : 32);			
			writeByteArray(result);
		} catch (Exception ex) {
			throw new RuntimeException();
		}
	} 
	
	/**
	 * Same as writeByte16 with a 50-byte field.
	 */
	public void writeByte50(String data) {
		try { 
			byte[] result = new byte[50];
			byte[] src = (data.getBytes("utf-8"));
			System.arraycopy(src, 0, result, 0, src.length < 50 ? src.length : 50);			
			writeByteArray(result);
		} catch (Exception ex) {
			throw new RuntimeException();
		}
	} 
	
    /**
     * Raw bytes with no length prefix.
     */
    public void writeByteArray ( byte[] data ) {
        for ( int i = 0; i < data.length; i++ ) {
            writeByte ( data[i] );
        }
    }

    public int getType () {
        return commID;
    }

    public byte[] getBytes () {
        return bout.toByteArray ();
    }

	/**
	 * A null vector writes nothing, not even a zero count.
	 */
	public void writeVector(Vector str) {
		if(str != null){
			int size = str.size();
			writeLength(size);	
			for (int i = 0; i < size; i++) { 			
				writeString((String)str.elementAt(i)); 
			} 
		}
	}

    /**
     * Count first, then elements from last to first; every element must be a String or the cast
     * fails.
     */
    public void writeMineStockVector ( Vector str ) {
        int size = str.size ();
        writeLength ( size );
        for ( int i = size - 1; i >= 0; i-- ) {
            writeString ( (String) str.elementAt ( i ) );
        }
    }

	public void writeVectorReverse(Vector str) {
		int size = str.size();
		writeLength(size);
		for (int i = size-1; i >= 0; i--) { 			
			writeString((String)str.elementAt(i)); 
		}
	}

    /**
     * Clamps length to the elements left after offset: size 10, offset 8, length 5 writes a count
     * of 2 and then elements 8 and 9.
     */
    public void writeVector ( Vector str, int offset, int length ) {
        int size = str.size ();

        if ( ( length + offset ) > size ) {
            length = size - offset;
        }

        writeLength ( length );
        for ( int i = offset; i < ( offset + length ); i++ ) {
            writeString ( (String) str.elementAt ( i ) );
        }
    }

    /**
     * Same clamping as writeVector, but each element becomes a fixed 16-byte field via
     * writeByte16.
     */
    public void writeToStock ( Vector str, int offset, int length ) {
        int size = str.size ();

        if ( ( length + offset ) > size ) {
            length = size - offset;
        }

        writeLength ( length );

        for ( int i = offset; i < ( offset + length ); i++ ) {
            writeByte16 ( (String) str.elementAt ( i ) );
        }
    }

	/**
	 * Each Integer keeps only its low 8 bits.
	 */
	public void writeVectorByte(Vector<Integer> str) {
		int size = str.size();
		writeLength(size);	
		for (int i = 0; i < size; i++) { 			
			writeByte(str.elementAt(i).byteValue()); 
		} 
	}

    /**
     * Afterwards both streams are null, so getBytes() throws NullPointerException and most writers
     * throw as well.
     */
    public void close () {
        try {
            if ( out != null ) {
                out.close ();
            }
            if ( bout != null ) {
                bout.close ();
            }

            out = null;
            bout = null;
        }
        catch ( IOException e ) {}

    }

	/**
	 * Header values are only stored for other code to read; no method here writes them into the
	 * buffer.
	 */
	public void setHeaderAttr(short value) {
		mHeaderAttr = value;
	}

	public void setHeaderExtend(int value) {
		mHeaderExtend = value;
	}

	public short getHeaderAttr() {
		return mHeaderAttr;
	}

	public int getHeaderExtend() {
		return mHeaderExtend;
	}
}
