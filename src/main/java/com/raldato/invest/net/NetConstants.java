/*
 * Shared constants for the networking layer: packet frame bytes, timeouts, server-kind codes,
 * connection types, HTTP and socket buffer sizes, socket state values and exception message keys.
 * As interface fields, every value is implicitly public static final, and classes read them by
 * qualified name or by implementing the interface.
 */
package com.raldato.invest.net;

/**
 * HTTP_SERVER is filled from Network.sSerHangIP once, when this interface is initialized; later
 * changes to that field do not alter the array, and its single element sizes the task arrays in
 * NetFirstInit.
 */
public interface NetConstants
{
	
	/**
	 * 打包解包中互用的值
	 */
	public int STRUCT_LENGTH_SHORT = 0;
	/**
	 * 打包解包中int类型的字节长度
	 */
	public int STRUCT_LENGTH_INT = 1;
	/**
	 * GPRS预处理 请根据具体联通情况来调整使用WAP地址
	 */
	public String[] HTTP_SERVER = {Network.sSerHangIP};
	/**
	 * 包尾符
	 */
	public byte END_FLAG = 0x7D;
	
	/**
	 * 包头
	 */
	public byte START_FLAG = 0x7B;
	
	/**
	 * 通用标志（资金卡回送包头）
	 */
	public byte OTHER_FLAG = 0x3A;
	/**
	 * 包头包正文判别符
	 */
	public byte START_WARNING_FLAG = 0x00;
	/**
	 * 处理包回送的超时时间
	 */
	public int PACKET_BACK_TIMEOUT = 6000;
	
	public int PROTOCOL_TIMEOUT = 40000;
	
	/**
	 * 网络服务器类别1
	 */
	public int SERVER_KIND_MARKET = 0;
	/**
	 * 网络服务器类别2
	 */
	public int SERVER_KIND_TRADE_MARKET = 1;
	/**
	 * 网络服务器类别3
	 */
	public int SERVER_KIND_TRADE = 2;
	/**
	 * 网络服务器类别4
	 */
	public int SERVER_KIND_MESSAGE = 3;
	
	/**
	 * 网络服务器类别6
	 */
	public int SERVER_KIND_UPDATE = 4;
	/**
	 * 网络服务器类别7
	 */
	public int SERVER_KIND_SPREADS = 5;
	
	/**
	 * Kind code 6 is not assigned; sync and message post take 7 and 8.
	 */
	public int SERVER_KIND_SYNC	= 7;
	
	public int SERVER_KIND_MESSAGE_POST = 8;
	/**
	 * 线程睡眠时间
	 */
	public int SLEEP_TIME_MILLIS_NET = 20;
	
	/**
	 * 终端连接网络类型
	 */
	public int CONNECT_UNKNOWN = 0;
	public int CONNECT_WIFI = 1;
	public int CONNECT_2G = 2;
	public int CONNECT_3G = 3;
	public int CONNECT_4G = 4;
	
	public interface HttpConstants
	{

		/**
		 * httpClient最大监控时长
		 */
		public long MONITOR_INTERVAL = 100;
		/**
		 * 默认超时时间
		 */
		public int DEFAULT_OVERTIME_MILLIS = 10000;
		/**
		 * 默认端口
		 */
		public int DEFAULT_PORT = 80;

		/**
		 * 发送ＰＯＳＴＷＭＬ请求时每次输出流的最大值
		 */
		public int BUFFER_SIZE = 2048;
	}
	
	/**
	 * The state values read as bit flags: reading (2) plus writing (4) gives reading-writing (6),
	 * and the negative values mark states where neither flag applies.
	 */
	public interface SocketConstants{
		/**
		 * 发送数据 ByteBuffer 的容量
		 */
		public int SEND_BUFFER_SIZE = 1024;
		/**
		 * 接收数据 ByteBuffer 的容量
		 */
		public int RECEIVE_BUFFER_SIZE = 1024*10;
		
		public int TYPE_WMLC = 1;
		public int TYPE_GAME_PACK = 2;
		public int HANDLER_TYPE_TRADE = 1;
		/**
		 * 连接等待中
		 */
		public int STATE_CONNECTING = -1;
		/**
		 * 读写不可用
		 */
		public int STATE_UNAVAILABLE = -2;
		/**
		 * 可读写
		 */
		public int STATE_AVAILABLE = 0;
		/**
		 * 正在读
		 */
		public int STATE_READING = 2;
		/**
		 * 正在写
		 */
		public int STATE_WRITING = 4;
		/**
		 * 正在读写
		 */
		public int STATE_READING_WRITING = 6;
		
		/**
		 * The general timeout and read-timeout keys share the text SOCKET_TIMEOUT, so a comparison
		 * by value matches both.
		 */
		public String EXCEPTION_PACKAGE_ILLEGIMATE = "PACKAGE_ILLEGIMATE";
		public String EXCEPTION_SOCKET_ABNORMITY = "SOCKET_ABNORMITY";
		public String EXCEPTION_SOCKET_CONN_TIMEOUT = "EXCEPTION_SOCKET_CONN_TIMEOUT";
		public String EXCEPTION_SOCKET_TIMEOUT = "SOCKET_TIMEOUT";
		public String EXCEPTION_SOCKET_READ_TIMEOUT = "SOCKET_TIMEOUT";
		public String EXCEPTION_SOCKET_SENDDATA_EXCEPTION = "EXCEPTION_SOCKET_SENDDATA_EXCEPTION";
	}
}
