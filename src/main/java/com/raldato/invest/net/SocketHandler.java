/*
 * Manages one socket connection through three threads: a background connect step, a reader thread
 * and a writer loop. Results come back through queues that callers poll. connect() resolves the
 * address and starts ConnectThread; if the connect succeeds while the state is still connecting,
 * it sets isActiveReading and runs this object on a new thread, which starts the reader and then
 * loops as the writer. The writer drains requestBuf and parks requests that need an
 * acknowledgement in requestSendedBuf; the reader parses incoming data, matches responses to
 * parked requests by the header extend value, and queues them in respBuf. Callers poll
 * getResponse() and getException(), and cleanup() stops both loops and empties the queues.
 */
package com.raldato.invest.net;

import android.text.TextUtils;

import com.raldato.invest.BaseThread;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;

import java.util.LinkedList;

public class SocketHandler implements Runnable {
	/**
	 * Cap on queued unsent requests; sendRequest drops the oldest once this many are waiting.
	 */
	private static final int REQUEST_BUF_MAX_LENGTH = 30;
	
	private SocketClient mSocketClient = null;

	/**
	 * Loop flag for both the reader thread and the writer loop; set true only by ConnectThread
	 * after a successful connect and cleared by cleanup(), after which each loop exits on its next
	 * check.
	 */
	boolean isActiveReading = false;

	
    private ConnectThread connectThread = null;
	
	// 缓存所有q发送的资料和收到的资料
	LinkedList<Response> respBuf = new LinkedList<Response>(); // 收到的资料
	/**
	 * Filled by sendRequest and drained by the writer loop; the list declared after it holds sent
	 * requests awaiting an acknowledgement, which stay there until a response with a matching
	 * header extend removes them.
	 */
	private LinkedList<Request> requestBuf = new LinkedList<Request>(); // queues
																// waiting
																// for
																// sending
	private LinkedList<Request> requestSendedBuf = new LinkedList<Request>();
	

	/**
	 * Exceptions from the reader, writer and connect threads, queued so the owner can poll them
	 * with getException().
	 */
	private LinkedList<Exception> mException = new LinkedList<Exception>();

	// -2 = disabled, -1 = connecting, 0 = available; +2 while reading, +4 while writing
	private int mSocketState;
	/**
	 * Volatile because connect() and cleanup() set it on the caller's thread while ConnectThread
	 * reads it.
	 */
	private volatile boolean mIsConnecting = false;
	
	// 当前socket的用途，0=default,1=trade 
	private int mHandlerTypeId;
	
	public boolean isActiveReading() {
		return this.isActiveReading;
	}
	
	public boolean isConnecting() {
		return mIsConnecting;
	}
	
	public boolean isTradeHandler() {
		return mHandlerTypeId == 1;
	}
	
	/**
	 * Starts disabled (-2); the one-argument form leaves the handler type at 0, so the non-trade
	 * address is used.
	 */
	public SocketHandler(NetListener netListener) {
		Logger.log("SocketHandler_SocketHandler","SocketHandler");
		this.mSocketState = -2;
	}
	
	public SocketHandler(NetListener netListener, int handlerTypeId) {
		this(netListener);
		Logger.log("SocketHandler_SocketHandler","SocketHandler");
		this.mHandlerTypeId = handlerTypeId;
	}
	
	/**
	 * Requires a live SocketClient: mSocketClient is null before connect() and after cleanup().
	 */
	public int getBufferSize() {
		return mSocketClient.getBufferSize();
	}

	public int getRemainBytes() {
		return mSocketClient.getRemainBytes();
	}
	
	public void run() {
		// 实作Runnable Interface,负责传输
		//读取
		//Socket Reader Thread
		new Thread() {
			// Reader thread: one chunk of bytes may hold several responses, and each passes
			// through processResponse before being queued, so request ids are copied in before a
			// consumer can take it. Any exception ends this thread and is queued, while the writer
			// loop keeps running.
			public void run() {
				byte[] tempData =null;
				try{
					Logger.log("SocketHandler_run","run");
					while (isActiveReading) {
						tempData = readResponse();
						if (tempData != null) {
							for (Response resp : Response.parseICBCData(tempData)) {
								processResponse(resp, tempData);
								synchronized(respBuf) {
									respBuf.add(resp);
								}
							}
						}
						// The 20 ms pause keeps the loop from spinning when readResponse returns
						// null.
						try {
							Thread.sleep(20);
						} catch (Exception ie) {
						}
					}
				}catch(Exception e){
					trackException(e, "PACKAGE_ILLEGIMATE");
				}
			}
		}.start();
		
		Logger.log("SocketHandler_isActiveReading",""+this.isActiveReading);
		//写入
		while (isActiveReading) {
			try {
				Request request = null;
				synchronized (requestBuf) {
					if (requestBuf.size() > 0) {
						request = requestBuf.remove(0);
					}
				}
				if ((request != null) &&
					(request.getContent() != null)) {
					// The request is parked before it is sent, so a fast reply cannot arrive
					// before it is registered for matching.
					if (request.isAckNeeded()) {
						synchronized(requestSendedBuf) {
							request.initTimeOut();
							requestSendedBuf.add(request);
						}
					}
					//Send data
					Logger.log("SocketHandler","sendData");
					sendData(request.getContent(),request.getContent().length);
				}
			} catch(Exception ex){
				// SendingFailedException comes from sendData, which has already queued the
				// underlying exception, so only other failures are queued here; continue skips the
				// pause and goes straight to the next request.
				if (!(ex instanceof SendingFailedException)) {
					trackException(ex, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
				}
				continue;
			}
			try {
				Thread.sleep(20);
			} catch (Exception ex) {}
		}
	}

	final void processResponse(Response response, byte[] pack) {
		if (!isTradeHandler()) {
			syncRespWithDequeuedRequest(response);
		} else {
			syncRespWithDequeuedRequest(response);
		}	
	}
	
	/**
	 * Finds the first parked request whose first request extend data equals the response's header
	 * extend, removes it so it matches only once, and copies its sync, screen, fragment, pipe and
	 * market request ids into the response; trade handlers also get the comm id and trade request
	 * id. Responses without a sync request, or with no match, stay unchanged.
	 */
	private void syncRespWithDequeuedRequest(Response response) {
		if (response.hasSyncRequest()) {
			Request reqForSync = null;
			synchronized (requestSendedBuf) {
				if ((requestSendedBuf != null) && (requestSendedBuf.size() > 0)) {
					for (int i = 0; i < requestSendedBuf.size(); i++) {
						Request req = requestSendedBuf.get(i);
						if (req.getFirstRequestExtendData() ==
							response.getHeaderExtend()) {
							reqForSync = requestSendedBuf.remove(i);
							response.setRequest(reqForSync);
							break;
						}
					}
					if (null != reqForSync) {
						response.setSyncId(reqForSync.getSyncId());
						
						response.setScreenId(reqForSync.getScreenId());
						response.setFragmentId(reqForSync.getFragmentId());
						response.setPipeIndex(reqForSync.getPipeIndex());
						response.setMarketRequestId(reqForSync.getMarketRequestId());
					}
					
					if (isTradeHandler() && null != reqForSync) {
						response.setCommId(reqForSync.getCommId());
						response.setTradeRequestId(reqForSync.getTradeRequestId());
					}
				}
			}
		}
	}
	
	/**
	 * Returns the oldest response, or null when none is queued; each response is handed out once.
	 */
	public Response getResponse() {
        synchronized(respBuf) {
			return (respBuf.size() > 0)?respBuf.remove(0) : null;
        }
	}

	public Exception getException() {
        synchronized(mException) {
			return (mException.size() > 0)? mException.remove(0) : null;
        }
	}
	
	final void trackException(Exception ex, String message) {
		Logger.log("SocketHandlerException", ex.toString());
        synchronized(mException) {
        	mException.add(ex);
        } 
	}
	
	//通知网络开始连接
	public void connect() {
	    	// Must be set before ConnectThread starts, since its run() does nothing when the flag
	    	// is false.
	    	mIsConnecting = true;
		mSocketClient = new SocketClient(this);
		mSocketClient.setConnectingFlag(true);
		
		// -1 marks connecting; ConnectThread promotes it to 0 only if nothing, such as cleanup()
		// setting -2, changed it meanwhile.
		mSocketState = -1;
		
		prepareNetworkAddress();

		connectThread = new ConnectThread(this);
		connectThread.start();
	}

	private void prepareNetworkAddress() {
		// Keeps an address already set as a non-empty host plus non-zero port; otherwise splits
		// sSerHangIP with Functions.getAdsPort into host and port. A parse failure is only logged,
		// leaving both fields as they were.
		if (!(TextUtils.isEmpty(Network.sSerHangIP2) || Network.sSerHangPort == 0)){ // 唯一IP
			return;
		}
		
		try {
			if (!TextUtils.isEmpty(Network.sSerHangIP)) {
				String[] ipAndPort = Functions.getAdsPort(Network.sSerHangIP);
				Network.sSerHangIP2 = ipAndPort[0].trim();
				Network.sSerHangPort = Integer.parseInt(ipAndPort[1].trim());
			}
		} catch (Exception ex) {
			Logger.log(">>> SocketHandler:Network address setting error");
		}
	}
	
	final byte[] readResponse() throws ParsingSockDataException, RecvingFailedException {
		synchronized (this) {
			// Adds 2 while the read blocks, so a state of 6 means a read and a write are both in
			// progress on a connected socket.
			mSocketState = mSocketState + 2;
		}
		byte[] result = mSocketClient.readResponse();
		synchronized (this) {
			mSocketState = mSocketState - 2;
		}
		return result;
	}
	
	public void sendRequest(Request request){
		if (request == null) 
			return;
		synchronized (requestBuf) {
			if (requestBuf.size() >= REQUEST_BUF_MAX_LENGTH) 
				requestBuf.remove(0);
			// Example: with 30 requests waiting, adding one removes the head first, so the queue
			// stays at 30 and the oldest unsent request is lost.
			requestBuf.add(request);
		}
	}
	
	public int getCurrentState() {
		return mSocketState;
	}
	
	private boolean sendData(byte[] datagram, int size) throws SendingFailedException {
		try {
			synchronized (this) {
				mSocketState = mSocketState + 4;
			}
			mSocketClient.sendData(datagram, size);
			Logger.log("Socket sent data "+ size + " bytes.");
		} catch (Exception ex) {
			// -2 marks the socket disabled; the finally block then leaves it at -2 instead of
			// subtracting 4.
			mSocketState = -2;
            trackException(ex, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");

            Logger.log("Socket send data failed.");
            ex.printStackTrace();
            throw new SendingFailedException ( ex.getMessage() );
		} finally {
			synchronized (this) {
				if (mSocketState > -2) {
					mSocketState = mSocketState - 4;
				}
			}
		}
		// Only successful sends reach this line, so the running byte total counts sent data only.
		Network.sRequestLength += datagram.length;
		return true;
	}
	
	public void cleanup(){
		Logger.log(">>>SocketHandler: socket pre-cleanup");

		Logger.log(">>>SocketHandler: ...Socket cleanup");
        // The connecting flag is cleared first, so a ConnectThread that has not yet made its check
        // does nothing; then the client is closed, the loops are told to stop, and the state is
        // reset before the queues are emptied.
        this.mIsConnecting = false;
		
		if (mSocketClient != null) {
			mSocketClient.close();
			mSocketClient = null;
		}
		
		this.isActiveReading = false;
		this.mSocketState = -2;
		
        cleanupNetworkQueue();
	}
	
	/**
	 * Empties unsent requests and unread responses but leaves requestSendedBuf, so parked requests
	 * can still match later responses.
	 */
	public void cleanupNetworkQueue() {
        synchronized(requestBuf) {
    		Logger.log(">>> SocketHandler: cleanup request queue elems-" + requestBuf.size());
			requestBuf.clear();
        }
        
        synchronized(respBuf) {
        	if (respBuf.size() > 0) {
        		Logger.log(">>>BThrd running:"+ BaseThread.getInstance().isRunning);
        	}
        	
        	Logger.log(">>> SocketHandler: cleanup response queue elems-" + respBuf.size());
			respBuf.clear();
        }
	}
	
	
	
	/**
	 * Drops parked and unsent requests; queued responses stay.
	 */
	public void clearAllRequest() {
		synchronized (requestSendedBuf) {
			requestSendedBuf.clear();
		}
		synchronized (requestBuf) {
			requestBuf.clear();
		}
	}
	
	
	/**
	 * Runs the blocking connect off the caller's thread, building a fresh SocketClient that
	 * replaces the one made in connect() and choosing the trade or non-trade address from the
	 * handler type.
	 */
	class ConnectThread extends Thread {
		SocketHandler socketHandler = null;

		public ConnectThread(SocketHandler handler) {
			socketHandler = handler;
		}
		public void run() {
			Logger.log("wangxiaoqing","------mIsConnecting=="+mIsConnecting);
			if (mIsConnecting) {
				try {
					mSocketClient = new SocketClient(socketHandler);
					mSocketClient.setConnectingFlag(true);
					if (!socketHandler.isTradeHandler()) {
						mSocketClient.connect(Network.sSerHangIP2, Network.sSerHangPort);
					} else {
						mSocketClient.connect(Network.sSerTradeIP2, Network.sSerTradePort);
					}
					
					Logger.log("Now end connect");
					if (mSocketState == -1) {
						Logger.log("Now Available");
						mSocketState = 0;
					}
				} catch (Exception e) {
					// On failure the handler returns to disabled and the exception is queued; the
					// reader and writer are never started.
					mSocketState = -2;
					connectThread = null;
					mIsConnecting = false;
					SocketHandler.this.trackException(e, "EXCEPTION_SOCKET_CONN_TIMEOUT");
					Logger.log("Socket Connect Failed!");
					return;
				} 
				
				Logger.log("socketState = "+mSocketState);
				// Only a state still at 0 starts the transfer thread, which runs this handler's
				// run() and through it the reader.
				if (mSocketState == 0) {	
					SocketHandler.this.isActiveReading = true;
					new Thread(socketHandler).start();
					Logger.log("Socket Connect OK.");
				} else {
					Logger.log("Socket Connect Failed.");
				}
				connectThread = null;
				mIsConnecting = false;
				
				Logger.log(">>> ConnectThread exiting...");
			}
		}
	}
}
