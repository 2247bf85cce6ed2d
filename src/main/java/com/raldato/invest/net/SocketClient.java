/*
 * Manages one TCP connection to a server, either direct or tunnelled through the system HTTP proxy
 * with a CONNECT request, and exchanges framed binary packets over it. connect must succeed first:
 * establishConnection fills conn, in, out and mInReader, which sendData and readResponse then use.
 * sendData writes a request and restarts the timer in time. readResponse collects every packet
 * already arriving, concatenates their headers and payloads into one array, and records the size
 * and elapsed time in Globe. close tears the socket down and also stops a retry loop still running
 * on another thread.
 */
package com.raldato.invest.net;

import android.os.Build;
import android.util.Log;

import com.raldato.invest.Globe;
import com.raldato.invest.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类是基于Socket的网络请求客户端封装.
 */
public class SocketClient {
    
	/**
	 * Number of attempts allowed in establishConnection; the eighth pass of the loop throws
	 * ConnectTimeoutException.
	 */
	private static final byte RETRY_MAX_TIMES = 7;
	
    protected InputStream in;

    private OutputStream out;

    private Socket conn;
    
    private int remainBytes;
    
    private SockInputStreamReader mInReader;
    
    /**
     * Milliseconds allowed for each TCP connect, to the server or to the proxy; reads time out
     * separately after 40000 ms.
     */
    private static final int CONNECT_OUT_TIME  = 5100;
    
    
    /**
     * Matches a proxy status line such as HTTP/1.1 200 Connection established; group 1 is the
     * status code.
     */
    private static final Pattern RESPONSE_PATTERN = Pattern.compile("HTTP/\\S+\\s(\\d+)\\s(.*)\\s*");
	private static final boolean IS_ICS_OR_LATER = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

    private String mHost;
    private int mPort;

    private int bufferSize = 0;

    private int packSize = 0;
    
    private SocketHandler mSocketHandler = null;

    /**
     * Volatile because close or setConnectingFlag may be called from another thread to stop the
     * retry loop; a successful connect also clears it.
     */
    private volatile boolean mConnectingFlag = true;

    private String mSrvFullAddr;
    
    /***
     *  用来统计连接时间
     */
    private long time = 0;

    public SocketClient(SocketHandler handler) {
        mSocketHandler = handler;
    }

    /**
     * @param flag 连接标志
     */
    public void setConnectingFlag(boolean flag) {
        mConnectingFlag = flag;
    }

    /**
     * 建立连接
     * @param host
     * @param port
     */
    private void establishConnection(String host, int port) throws ConnectTimeoutException {
    	// The loop only runs while mConnectingFlag is true, and a successful attempt sets it to
    	// false, so connecting again on the same object needs setConnectingFlag(true) first.
    	int  mConnectCount = 0;
    	time = System.currentTimeMillis();
    	while (mConnectingFlag) {
    		mConnectCount++;
    		if (mConnectCount > RETRY_MAX_TIMES)
    		{
    			Logger.log("throw time out exception");
    			mConnectingFlag = false;
    			throw new ConnectTimeoutException("Connecting Timeout :" + host + port);
    		}
    		
            try {
            	
            	// On Android 4.0 and later the proxy is read from system properties on each
            	// attempt; a missing port becomes -1 and then 80 below.
            	if (IS_ICS_OR_LATER) {
    				Network.sProxy = System.getProperty("http.proxyHost");
    				String portStr = System.getProperty("http.proxyPort");
    				if (portStr == null) {
    					portStr = "-1";
    				}
    				Network.sPort = Integer.parseInt(portStr);
    			}
                
                if (Network.sProxy != null && Network.sProxy.length() > 0) {
					if (Network.sPort <= 0) {
						Network.sPort = 80;
					}
					try {                  			
                		// If the CONNECT tunnel cannot be made, the same attempt falls back to a
                		// direct connection.
                		conn = httpProxySocket(host, port);
                		conn.setSoTimeout(40000);
                	} catch(Exception e) {                    	
                		conn = new Socket();
    		    		conn.setSoTimeout(40000);
                		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
                		Logger.log("socket new connection : " + host + ":" + port);
    		    		conn.connect(remoteAddress, CONNECT_OUT_TIME);                    		
                	}
				} else {
					conn = new Socket();
					conn.setSoTimeout(40000);
					InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
					Logger.log("socket new connection : ", host + ":" + port);
					conn.connect(remoteAddress, CONNECT_OUT_TIME);
				}
                mConnectingFlag = false;
            } catch (SocketTimeoutException e1) {
            	// A timeout or other I/O error leaves mConnectingFlag set, so the loop retries at
            	// once with no delay.
            	e1.printStackTrace();
            }catch (IOException e) {
            	e.printStackTrace();
            }
            
            mSrvFullAddr = host + ":" + port;                     
            Logger.log("thisTry=" + mConnectCount );
        }

        try {
            // Nagle's algorithm is turned off so that small request packets go out at once; any
            // failure while setting up the streams is also reported as ConnectTimeoutException.
            conn.setSendBufferSize(1024);
            conn.setReceiveBufferSize(1024 * 10);
            conn.setTcpNoDelay(true);
            in = conn.getInputStream();
            out = conn.getOutputStream();
            mInReader = new SockInputStreamReader(in);
            
        } catch (IOException e) {	  
	         e.printStackTrace();
	         throw new ConnectTimeoutException("Connecting Timeout :" + host + port);
        }
        
        mHost = host;
        mPort = port;
    }
    /**
     * @param host  
     * @param port
     * @throws ConnectTimeoutException
     */
    public void connect(String host, int port) throws ConnectTimeoutException {
    	Logger.log("SPDBCONNECT", "地址==" + host + "--端口==" + port) ;
        establishConnection(host, port);
    }
    
    private Socket httpProxySocket(String host, int port) throws IOException {
		String proxyHost = Network.sProxy;
		int proxyPort = Network.sPort;
		Socket socket = new Socket();
		boolean tunnelled = false;
		try {
		socket.connect(new InetSocketAddress(proxyHost, proxyPort), CONNECT_OUT_TIME);
		socket.setSoTimeout(40000);
		// 请求行
		String connectLine = "CONNECT " + host + ":" + port;
		OutputStream oStream = socket.getOutputStream();
		// For host example.com and port 8000 the request is CONNECT example.com:8000 HTTP/1.1,
		// then Host: example.com:8000, then a blank line.
		String request = new StringBuilder(connectLine)
				.append(" HTTP/1.1\r\n").append("Host: ")
				.append(host).append(":").append(port).append("\r\n\r\n").toString();
		oStream.write(request.getBytes("UTF-8"));
		InputStream iStream = socket.getInputStream();
		StringBuilder line = new StringBuilder(100);
		// 读取响应头，直到遇到空行(\r\n\r\n)
		int state = 0;
		// Reads one byte at a time so that nothing past the header is taken from the tunnel. state
		// tracks the end of the header: \r moves 0 to 1 and 2 to 3, \n moves 1 to 2 and 3 to 4,
		// and anything else resets it to 0, so the final \r\n\r\n goes 1, 2, 3, 4.
		do {
			int readByte = iStream.read();
			char nextChar = (char) readByte;
			line.append(nextChar);
			// Caps the header at 1024 characters so that a proxy which never sends a blank line
			// cannot keep this loop reading.
			if (line.length() > 1024) {
				throw new IOException("Recieved header of >1024"
						+ " characters from " + proxyHost
						+ ", cancelling connection");
			}
			if (readByte == -1) {
				throw new IOException("Don't support http proxy!");
			}
			if ((state == 0 || state == 2) && nextChar == '\r') {
				state++;
			} else if ((state == 1 || state == 3) && nextChar == '\n') {
				state++;
			} else {
				state = 0;
			}
		} while (state != 4);
		if (state != 4) {
			throw new IOException("Never received blank line from "
					+ proxyHost + ", cancelling connection");
		}
		String response = line.toString();
		BufferedReader r = new BufferedReader(new StringReader(response));
		// Only the status line is inspected; the other header lines are ignored.
		String responseLine = r.readLine();
		if (responseLine == null) {
			throw new IOException("Empty proxy response from " + proxyHost
					+ ", cancelling");
		}
		Matcher m = RESPONSE_PATTERN.matcher(responseLine);
		if (!m.matches()) {
			throw new IOException("Unexpected proxy response from "
					+ proxyHost + ": " + responseLine);
		}
		int returnCode = Integer.parseInt(m.group(1));
		// Any status other than 200 means there is no tunnel, and the caller falls back to a
		// direct socket.
		if (returnCode != 200) {
			throw new IOException("Don't support http proxy!");
		}
		tunnelled = true;
		return socket;
		} finally {
			// Closes the proxy socket on every failure path; only a socket that reached status 200
			// is returned open.
			if (!tunnelled) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
    
    /**
     * 从服务器页面抓取数据到流中,返回缓冲区的数据
     * @return
     * @throws ParsingSockDataException
     */
    public byte[] readResponse() throws ParsingSockDataException,RecvingFailedException {
        // Globe.dataLength and Globe.dataTime are only updated when data arrived; dataTime is
        // measured from the last connect or sendData.
        byte[] data = readResponsedata();
        if(data!=null){
        	Log.d("ICBCDATA", "receive: "+data.length);
        	Globe.dataLength=data.length;
        	Logger.log("data.length = " + data.length);
        	Globe.dataTime = System.currentTimeMillis()-time;
        }
        return data;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getRemainBytes() {
        return remainBytes < 0 ? 0 : remainBytes;
    }

    /**
     * 读取服务器返回的所有数据包
     * @throws ParsingSockDataException 
     */
    private byte[] readResponsedata() throws ParsingSockDataException,RecvingFailedException {
    	byte[] data = null;    	
    	// Returns null without throwing when not connected.
    	if (conn == null || in == null)
    	{
    		return null;
    	}
    	
        try {
            // Checking available() makes the call return null at once when nothing has arrived,
            // instead of blocking on a read for up to 40 seconds.
            if (in.available() > 0) {
            	Logger.log(mSrvFullAddr, "fdfs");
            	Logger.log(Network.sSerTradeIP + "fdfs");
 				// Packets are only collected when this connection's address differs from
 				// Network.sSerTradeIP; for that address the method returns null.
 				if (!mSrvFullAddr.equals(Network.sSerTradeIP)) {
 					Logger.log("do responsedata");
 			       	/***
 			    	 *  返回所有的数据
 			    	 */
 			    	SockInputStreamReader  inStr = mInReader;
 			    	StructRequest request = new StructRequest();
 			    	
 			    	while ( true )
 			    	{
 			    		// Each packet is type (2 bytes), attr (2), len (4) and extend (4), all
 			    		// little-endian, followed by len payload bytes.
 			    		int type = inStr.readShort();
 			    		int attr = inStr.readShort();
 			    		// 收到"HTTP"开头的报文时断开并重连
 			    		if (type == 0x5448 && attr == 0x5054) {
 							// data is still null here, so a reconnect returns null even if earlier
 							// packets were read in this call.
 							mSocketHandler.cleanup();
 							Globe.isReConnect =true;
 							return data;
 						}
 			    		// Header fields are written back in the same order, so the returned array
 			    		// has the same packet layout as the socket stream, only concatenated.
 			    		request.writeShort(type);
 			    		request.writeShort(attr);
 			    		int  len = inStr.readInt();
 			    		int  extend = inStr.readInt();
 			    		request.writeInt(len);
 			    		request.writeInt(extend);
 			
 			    		// Blocks until all len bytes arrive or the read times out; an I/O error
 			    		// inside yields null.
 			    		byte[]  buffer = inStr.readBytesWithLength(len);
 		    		    request.writeByteArray(buffer);
 	
 						// Stops once nothing more is buffered, so a packet that arrives after this
 						// point is left for the next call.
 						if(inStr.available() <= 0)
 							break;
 	                }
 						data = request.getBytes();
        	} else {
 					Logger.log(mSrvFullAddr + " -> ");
            }
        	
         } 
        }catch (Exception e) {
        	Logger.log("Host: " + mHost + "  SerHangIP2:" + Network.sSerHangIP2);
        	e.printStackTrace();
            if (mHost.equals(Network.sSerHangIP2)) {
            	Logger.log("SocketClient + " + mHost + ":" + mPort, " Parsing data error");
            }
            // A read timeout becomes RecvingFailedException; every other exception becomes
            // ParsingSockDataException.
            if (e instanceof SocketTimeoutException) {
            	throw new com.raldato.invest.net.RecvingFailedException(e.getMessage());
            }
            throw new ParsingSockDataException(e.getMessage());
       
        } 
       return data;
    }

    /**
     * 
     * @param data
     */
    public void sendData(byte[] data,int len) {
        try {
        	// Resets the counters and the timer before writing, so that readResponse measures time
        	// from this send.
        	Globe.dataLength=0;
        	time = System.currentTimeMillis();
        	Globe.dataTime=0;
        	Log.d("ICBCDATA", "send: "+len);
            out.write(data,0,len);
            out.flush();
        } catch (Exception e) {
        	// Checked I/O exceptions escape unchanged, without being declared, through
        	// sneakyThrow.
        	throw sneakyThrow(e);
        }
    }
    
    /**
     * 关闭Socket连接 
     */
    public void close() {        
        try {
            // Clearing the flag first makes a retry loop in establishConnection on another thread
            // stop after its current attempt.
            mConnectingFlag = false;
        	if (conn != null) {
        		conn.close();
        		conn = null;
        	}
        	if (in != null) {
        		in.close();
        		in = null;
        	}
        	if(out != null){
        		out.close();
        		out = null;
        	}
        	
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, is thrown as is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
