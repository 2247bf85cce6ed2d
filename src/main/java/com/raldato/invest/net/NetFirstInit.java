/*
 * Races socket and HTTP attempts against the configured server to find a working path and make the
 * first request. sendPings starts, for each server, an AsyncTask that opens a raw socket and one
 * that POSTs the request over HTTP; whichever finishes first with a result sets mIsDone, and later
 * results are dropped or closed. A socket winner clears the proxy settings and hands the socket to
 * ConnectThread, which sends the request and polls for a framed reply; an HTTP winner is parsed,
 * version-update data is applied, and the result goes to the INetworkHandler. Every finishing path
 * calls cleanUp, which cancels pending tasks and drops the handler.
 */
package com.raldato.invest.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次网络初始化：组织请求内容，同时以socket和http方式发起网络请求，并回应应用层交互界面处理器
 * */
public class NetFirstInit
{
	/**
	 * Connect timeout in milliseconds for the socket probe, passed to Socket.connect.
	 */
	private final int SOCKET_TIMEOUT = 5100;
	private Request mRequest;

	/**
	 * Receives the final response or exception; cleanUp nulls it, so callbacks after that are
	 * skipped.
	 */
	private INetworkHandler mInitScreen;
	/**
	 * Sized to HTTP_SERVER so each server gets one task of each kind; cleanUp cancels tasks
	 * through these arrays.
	 */
	private SendSocketTask[] mSendSocketTask = new SendSocketTask[NetConstants.HTTP_SERVER.length];
	private SendHttpTask[] mSendHttpTask = new SendHttpTask[NetConstants.HTTP_SERVER.length];

	/**
	 * Set on the main thread by the first task whose result is non-null; once true, later sockets
	 * are closed and later HTTP responses ignored. getSocketResponse also reads it on a worker
	 * thread to close a socket that connected too late.
	 */
	private boolean mIsDone = false;

	private RmsAdapter rms;

	/**
	 * 构造函数
	 * */
	public NetFirstInit(INetworkHandler initScreen, Request request)
	{
		mRequest = null;

		mInitScreen = initScreen;
		mRequest = request;
		rms = RmsAdapter.get();
	}

	/**
	 * Starts one HTTP POST of mRequest to a fixed version-check endpoint; its response goes
	 * through the same first-result check on mIsDone as the sendPings tasks.
	 */
	public void sendVersionUpdate(Executor executor) {
		new SendHttpTask().doExecute("https://203.0.113.10:8082/servlet/com.icbc.inbs.person.servlet.ICBCEBANKPInterfaceServlet?Interface=1&MarketType=G1&Zone=0200",executor );
	}
	/**
	 * 线程，对网络进行ping测试，判断用户的网络情况
	 * */
	public void sendPings(Executor executor) {
		
		// With a fixed IP set, only Network.sSerHangIP is probed; these tasks are not stored in
		// the arrays, so cleanUp does not cancel them.
		if (Globe.isSetIp) {
			String host_port[] = Functions.getAdsPort(Network.sSerHangIP);
			new SendSocketTask().doExecute(host_port, executor);
			new SendHttpTask().doExecute(Network.sSerHangIP, executor);
		}else {
			// Otherwise every entry of HTTP_SERVER is probed by socket and HTTP in parallel; this
			// branch writes into the task arrays, so it must run before cleanUp nulls them.
			for (int i = 0; i < NetConstants.HTTP_SERVER.length; i++) {
				String host_port[] = Functions.getAdsPort(NetConstants.HTTP_SERVER[i]);
				mSendSocketTask[i] = new SendSocketTask();
				mSendSocketTask[i].doExecute(host_port, executor);
				
				mSendHttpTask[i] = new SendHttpTask();
				mSendHttpTask[i].doExecute(NetConstants.HTTP_SERVER[i], executor);
			}
		}
	}
	private class SendSocketTask extends AsyncTask<String[], Integer, Socket> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected Socket doInBackground(String[]... params) {
			return getSocketResponse(params[0]);
		}

		@Override
		protected void onPostExecute(Socket result) {
			if (result != null) {
				// Only the first non-null socket is used: sGprsChoice becomes 2 unless it was
				// already 1, an empty proxy and port 0 are stored so later connections go direct,
				// and ConnectThread takes over the socket.
				if (!mIsDone) {
					if (Network.sGprsChoice == 1) {
						Network.sGprsChoice = 1;
					} else {
						Network.sGprsChoice = 2;
					}
					Network.sPort = 0;
					Network.sProxy = "";

					rms = RmsAdapter.get(); // 用来清空接入点
					rms.put("WIFI_PROXY", Network.sProxy);
					rms.close();
					rms.put("WIFI_PORT", Network.sPort);
					rms.close();
					new ConnectThread(result).start();
				} else if (result != null) {
					try {
						result.close();

					} 
					catch (IOException e) {
						e.printStackTrace();
					}
				}
				mIsDone = true;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onCancelled(Socket result) {
			// Runs instead of onPostExecute when the task is cancelled after connect finished,
			// closing the socket so cancellation does not leave it open.
			if (result != null) {
				try {
					result.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			super.onCancelled(result);
		}

		/**
		 * executeOnExecutor exists from Honeycomb on, so newer systems run on the given executor
		 * and may run tasks in parallel; older ones fall back to execute.
		 */
		@SuppressLint("NewApi")
		protected void doExecute(String[] param, Executor executor) {
		    if (Util.hasHoneycomb()) {
		        executeOnExecutor(executor, new String[][]{param});
		    } else {
		        execute(new String[][]{param});
		    }
		}

	}

	private class SendHttpTask extends AsyncTask<String, Integer, Response> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected Response doInBackground(String... params) {
			boolean isUseProxy = false;
			Response response = null;
			try {
				// A proxy is used only when Network.sProxy is non-empty; exceptions are logged and
				// yield a null response, which onPostExecute ignores.
				if (Network.sProxy != null && Network.sProxy.length() > 0) {
					isUseProxy = true;
				}
				response = makeHttpConnectionFirst(params[0], isUseProxy);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response result) {
			if (result != null) {
				// The first non-null HTTP response wins the race and is handed to
				// receiveDataFinish on the main thread.
				if (!mIsDone) {
					if (Network.sGprsChoice == 1) {
						Network.sGprsChoice = 1;
					} else {
						Network.sGprsChoice = 2;
					}
					receiveDataFinish(result);
				}

				mIsDone = true;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@SuppressLint("NewApi")
		protected void doExecute(String param, Executor executor) {
			if (Util.hasHoneycomb()) {
		        executeOnExecutor(executor, new String[]{param});
		    } else {
		        execute(new String[]{param});
		    }
		}
	}
	
	/**
	 * 建立到指定主机端口的socket连接，连接失败或已有其他连接完成时返回null
	 * 
	 * @param hostAndPort
	 */
	private Socket getSocketResponse(String hostAndPort[]) {
		Socket socket = null;
		// hostAndPort must hold the host at index 0 and a numeric port at index 1; a non-numeric
		// port throws NumberFormatException outside the try.
		InetSocketAddress isa = new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1]));

		Socket sock = new Socket();
		try {
			sock.connect(isa, SOCKET_TIMEOUT);
			socket = sock;
		} catch (IOException e) {
			e.printStackTrace();
			sock = null;
		} finally {
			// If another task already won by the time connect returns, the fresh socket is closed
			// and null returned.
			if (mIsDone) {
				if (sock != null) {
					try {
						sock.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					socket = null;
				}
			}
		}

		return socket;
	}

	/**
	 * Owns the winning socket: sends mRequest once, then polls for a complete framed reply every
	 * SLEEP_TIME_MILLIS_NET ms until one arrives or PACKET_BACK_TIMEOUT passes.
	 */
	class ConnectThread extends Thread {

		private Socket mSocket;

		private boolean isReading = false;
		private boolean isSendData = false;
		private OutputStream out = null;
		private InputStream in = null;
		private long mSendTime = 0;

		public ConnectThread(Socket socket) {
			mSocket = socket;
			isReading = true;
		}

		@Override
		public void run() {
			while (isReading) {
				try {
					// The first pass sets buffer sizes, disables Nagle's algorithm, sets a read
					// timeout of PACKET_BACK_TIMEOUT, writes the request and records the send time
					// used for the timeout check.
					if (!isSendData) {
						byte[] temp = mRequest.getContent();
						mSocket.setSendBufferSize(NetConstants.SocketConstants.SEND_BUFFER_SIZE);
						mSocket.setReceiveBufferSize(NetConstants.SocketConstants.RECEIVE_BUFFER_SIZE);
						mSocket.setTcpNoDelay(true);
						mSocket.setSoTimeout(NetConstants.PACKET_BACK_TIMEOUT);
						in = mSocket.getInputStream();

						out = mSocket.getOutputStream();
						out.write(temp, 0, temp.length);
						out.flush();
						isSendData = true;
						mSendTime = System.currentTimeMillis();

					}

					// readResponsedata returns null when nothing is buffered yet or the frame is
					// not valid, so the loop keeps polling.
					byte[] data = readResponsedata(mSocket, in);
					if (data != null) {
						Response response = new Response();
						response.analysisData(data);
						// Delivered to the handler thread as message 1000; cleanUp runs on this
						// thread.
						receiveDataFinishOnBkgThread(response);

						isReading = false;

						try {
							if (mSocket != null) {
								mSocket.close();
								mSocket = null;
							}
							if (in != null) {
								in.close();
								in = null;
							}
							if (out != null) {
								out.close();
								out = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (System.currentTimeMillis() - mSendTime > NetConstants.PACKET_BACK_TIMEOUT) {
						// No complete reply within 6000 ms of sending: sent at t=0 and still null
						// at t=6020, the throw routes to the catch below.
						throw new IOException("no complete response");
					}
				} catch (Exception e) {
					// 发送失败、连接关闭或超时未收到完整回应：关闭socket并通知界面处理器
					e.printStackTrace();
					// Any failure ends the loop, closes the socket and posts the exception to the
					// handler's thread; continue then re-checks isReading, now false, so the
					// thread exits without sleeping.
					isReading = false;
					try {
						if (mSocket != null) {
							mSocket.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					receiveExceptionOnBkgThread(e);
					continue;
				}

				try {
					sleep(NetConstants.SLEEP_TIME_MILLIS_NET);

				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * execute的是否，需要遍历执行，然后对回应中不符合协议规定的包头的包头舍去
	 * */
	private byte[] readResponsedata(Socket socket, InputStream in) {
		byte[] retData = null;
		int type = 0;
		int channel = 0;
		int length = 0;

		if (socket == null || in == null) {
			return null;
		}

		try {
			// Returns null at once when no bytes are buffered, so ConnectThread can poll without
			// blocking.
			if (in.available() > 0) {
				Logger.log("do responsedata");
				StructResponse out = new StructResponse(in);

				boolean isReadDataPart = false;

				StructRequest data = new StructRequest();
				// Each pass copies one frame: a flag byte, a short channel, a short length, then
				// the body; frames may follow one another until an END_FLAG byte ends the packet.
				while (true) {
					type = out.readByte();
					data.writeByte(type);
					if (type == NetConstants.END_FLAG) {
						// 这样回来的一个正规的回送包数据也已经完成
						return data.getBytes();
					}

					// A byte that is not END_FLAG, START_FLAG or OTHER_FLAG rejects the whole
					// reply with null.
					isReadDataPart = ((type == NetConstants.START_FLAG) || (type == NetConstants.OTHER_FLAG));
					if (!isReadDataPart) {
						return retData;
					}

					// 处理包头包正文连成一串也没有关系
					channel = out.readShort();
					length = out.readShort();

					data.writeShort(channel);
					data.writeShort(length);

					// 根据长度包的高字节的位来判断是否需要来解密数据
					boolean isDecrypt = (length & ~7) == 8;

					// isDecrypt is true only for lengths 8 to 15: length 12 is 1100 in binary and
					// 12 & ~7 is 8, so it is true; length 16 gives 16, so it is false.
					data.writeByteArray(out.readByteArray(isDecrypt), isDecrypt ? 1 : 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retData;
	}

	/**
	 * Reads to end of stream in BUFFER_SIZE chunks into one array, adding each chunk's size to
	 * Globe.dataLength; returns null if either argument is null or reading fails.
	 */
	private byte[] readResponse(HttpURLConnection httpConnection, InputStream in) {
		byte[] b = null;
		byte[] buf = null;
		try {
			if (httpConnection != null && in != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] bytes = new byte[NetConstants.HttpConstants.BUFFER_SIZE];
				while (true) {
					int count = in.read(bytes, 0, NetConstants.HttpConstants.BUFFER_SIZE);
					if (count == -1) {
						break;
					}
					baos.write(bytes, 0, count);
					new String(bytes).toString();
					Globe.dataLength += count;
				}
				buf = baos.toByteArray();
				baos.close();

			}
			b = buf;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * 进行Http连接请求操作
	 * */
	private Response makeHttpConnectionFirst(String hostAndPort, boolean isUseProxy) {
		boolean isReplay = true;
		HttpURLConnection httpConnection = null;
		InputStream in = null;
		OutputStream dos = null;
		Response r = null;
		try {

			URL myURL = new URL(hostAndPort.indexOf("://") >= 0 ? hostAndPort : "http://" + hostAndPort);

			if (isUseProxy) {
				// A non-positive proxy port is replaced by 80 and written back to Network.sPort.
				if (Network.sPort <= 0) {
					Network.sPort = NetConstants.HttpConstants.DEFAULT_PORT;
				}
				httpConnection = (HttpURLConnection) myURL.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort)));
			} else {
				httpConnection = (HttpURLConnection) myURL.openConnection();
			}

			if (httpConnection != null) {
				httpConnection.setConnectTimeout(NetConstants.HttpConstants.DEFAULT_OVERTIME_MILLIS);

				httpConnection.setRequestProperty("accept", "*/*");
				httpConnection.setRequestProperty("connection", "Keep-Alive");
				httpConnection.setRequestProperty("Content-Type", "application/octet-stream");
				httpConnection.setRequestMethod("POST");

				Logger.log("conn over");

				httpConnection.setUseCaches(false);
				httpConnection.setDoInput(true);
				httpConnection.setDoOutput(true);

				byte[] temp = mRequest.getContent();
				Logger.log("getContent over");
				if (temp != null)
				{
					// Content-Length is set only when the request has content; with null content
					// no body is written.
					httpConnection.setRequestProperty("Content-Length", String.valueOf(temp.length));
				}
				if (temp != null) {
					dos = httpConnection.getOutputStream(); // 发送数据
					dos.write(temp);
					dos.flush();
				}

				Logger.log("send length = " + (temp != null ? temp.length : 0));

				in = httpConnection.getInputStream();

				Logger.log("finish = httpClient inputStream");
				String strContentLength = httpConnection.getHeaderField("content-length");
				r = new Response();

				if (strContentLength != null) {
					r.contentLength = Integer.parseInt(strContentLength);
					Logger.log("strContentLength=" + strContentLength);
				}
				r.wmlUrl = mRequest.getWmlUrl();
				r.setScreenId(mRequest.getScreenId());
				r.setFragmentId(mRequest.getFragmentId());
				r.setCommId(mRequest.getCommId());
				r.analysisData(readResponse(httpConnection, in));
			} else {
				throw new IOException("URLConnection instance is null");
			}
		} catch (Exception e) {

			// 代理连接失败时改为直连重试
			if (isUseProxy) {
				// A failure through a proxy retries once without it, since isReplay is false; a
				// failure without a proxy is only logged, and r stays whatever was built, null if
				// the failure came before the Response was created.
				isReplay = false;
				r = makeHttpConnectionFirst(hostAndPort, isReplay);
			} else {
				e.printStackTrace();
			}

		} finally {
			// Streams and connection are released on every path; on a proxy retry this runs after
			// the nested call has returned.
			try {
				if (in != null) {
					in.close();
				}
				if (dos != null) {
					dos.close();
				}
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			} catch (Exception e) {
			
				e.printStackTrace();
			}

		}

		return r;

	}

	/**
	 * 取消所有未完成的请求任务，并释放界面处理器的引用
	 * */
	public void cleanUp() {

		if (mSendSocketTask != null) {
			for (int i = 0; i < mSendSocketTask.length; i++) {
				if (mSendSocketTask[i] != null) {
					mSendSocketTask[i].cancel(true);
					mSendSocketTask[i] = null;
				}
			}
			// Nulling the arrays means a second cleanUp finds no tasks to cancel.
			mSendSocketTask = null;
		}
		
		if (mSendHttpTask != null) {
			for (int i = 0; i < mSendHttpTask.length; i++) {
				if (mSendHttpTask[i] != null) {
					mSendHttpTask[i].cancel(true);
					mSendHttpTask[i] = null;
				}
			}
			mSendHttpTask = null;
		}

		mInitScreen = null;
	}

	/**
	 * Main-thread completion of the HTTP path: applies the version-update JSON when the response
	 * carries data under key 1000, notifies the handler, then releases everything.
	 */
	private void receiveDataFinish(Response response) {
		byte[] data = response.getData(1000);
		if(data!=null){
			processVersionUpdatePacketResp(response);
		}
		
		if (mInitScreen != null) {
			mInitScreen.onHandleResponse(response);
		}
		cleanUp();
	}

	/**
	 * Called on ConnectThread; sends the response to the handler thread as message 1000 instead of
	 * calling onHandleResponse directly.
	 */
	private void receiveDataFinishOnBkgThread(Response response) {
		if (mInitScreen != null) {
			Message msg = Message.obtain();
			msg.what = 1000;
			msg.obj = response;
			mInitScreen.getHandler().sendMessage(msg);
		}
		cleanUp();
	}

	private void receiveExceptionOnBkgThread(final Exception e) {
		// The handler is copied first because cleanUp below nulls mInitScreen before the posted
		// Runnable runs.
		final INetworkHandler initScreen = mInitScreen;
		if (initScreen != null) {
			initScreen.getHandler().post(new Runnable() {
				@Override
				public void run() {
					initScreen.onHandleException(e);
				}
			});
		}
		cleanUp();
	}
	
	/**
	 * Reads IsUpdate, UpdateTips, UpdatePath and CurrVersion from the JSON body into
	 * BootstrapManager and Globe; a missing key throws JSONException, which is logged and leaves
	 * the later fields unchanged.
	 */
	private void processVersionUpdatePacketResp(Response response){
		byte[] data = response.getData(1000);
		try {
			JSONObject obj = new JSONObject(new String(data));
			int IsUpdate = Integer.parseInt(obj.get("IsUpdate").toString());
			BootstrapManager.getInstance().setNeedUpdate(IsUpdate);
			
			String UpdateTips = obj.get("UpdateTips").toString();
			Globe.updateUrl = obj.get("UpdatePath").toString();
			Globe.sNewVersion = obj.get("CurrVersion").toString();
			
			// 将提示语中的 "version" 替换为新版本号
			int index = UpdateTips.indexOf("version");
			// Only the first "version" is replaced: tips "Get version now" with CurrVersion 2.1
			// become "Get 2.1 now"; without the word the tips are used as they are.
			if (index < 0) {
				Globe.sUpdateWords = UpdateTips;
				return;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(UpdateTips.substring(0, index));
			sb.append(Globe.sNewVersion);
			sb.append(UpdateTips.substring(index+"version".length(), UpdateTips.length()));
			Globe.sUpdateWords = sb.toString();
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
	}

}
