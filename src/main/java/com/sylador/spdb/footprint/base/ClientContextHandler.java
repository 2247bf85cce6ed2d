package com.sylador.spdb.footprint.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Reads device identifiers for the Client entity; each getter catches its own exceptions instead
 * of passing them on.
 */
public class ClientContextHandler {

    private Context context;

    /**
     * 获取分析环境上下文
     * @param context
     */
    public ClientContextHandler(final Context context) {

        this.context = context;
    }

    public String getPhoneIMEI() {
        String imeiString = "";
        // Without a context, "" is returned and no system service is touched.
        if(context==null){
        	return imeiString;
        }
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) this.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null from getDeviceId is passed through unchanged; only an exception leaves "".
            imeiString = telephonyManager.getDeviceId();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return imeiString;
    }

    public String getDeviceIP() {
        String ipString = "";

        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
            // addresses are skipped, and "" means none was found.
            for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                final NetworkInterface intf = en.nextElement();
                for (final Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ipString = inetAddress.getHostAddress();
                            return ipString;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return ipString;
    }

    public String getMacAddress() {
        String macAdress = "";
        if(context==null){
        	return macAdress;
        }
        try {
            // From API 23 WifiInfo no longer reports the hardware address, so it is read from
            // sysfs through getMac.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                macAdress = getMac();
            }else{
            	final WifiManager wifiManager = (WifiManager) this.context
                        .getSystemService(Context.WIFI_SERVICE);
                final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAdress = wifiInfo.getMacAddress();
                // Normalises null to "" for callers.
                macAdress = macAdress == null ? "" : macAdress;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return macAdress;
    }

    public String getMac(){
    	 String macSerial = "";  
    	    String str = "";  
    	    Process pp = null;
    	    try {  
    	        // Only the first output line is kept, trimmed, and its case is left as the file
    	        // has it.
    	        pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");  
    	        InputStreamReader ir = new InputStreamReader(pp.getInputStream());  
    	        LineNumberReader input = new LineNumberReader(ir);  
    	          
    	        for (; null != str;) {  
    	            str = input.readLine();  
    	            if (str != null) {  
    	                macSerial = str.trim();// 去空格  
    	                break;  
    	            }  
    	        }  
    	    } catch (Exception ex) {  
    	    	ex.printStackTrace(); 
    	    } finally {
    	        if (pp != null) {
    	            pp.destroy();
    	        }
    	    }  
    	    
    	    // Falls back to eth0 when wlan0 gave nothing. 17 is six two-digit hex pairs plus five
    	    // colons, e.g. "AA:BB:CC:DD:EE:FF"; shorter content makes substring throw, leaving "".
    	    // Only this branch uppercases.
    	    if(macSerial==null||"".equals(macSerial)){
    	    	try {
	    	         //Android 6.0获取手机MAC地址
	                macSerial = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
    	    	} catch (Exception e) {
    	    		e.printStackTrace();

    	    	}
    	    }

    	    return macSerial;
    }

    private static String loadFileAsString(String fileName) throws IOException {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws IOException {

        StringBuilder builder = new StringBuilder();

        char[] buffer = new char[4096];

        int readLength = reader.read(buffer);

        // Reads until read returns -1, the end of input.
        while (readLength >= 0) {
        	builder.append(buffer, 0, readLength);

        	readLength = reader.read(buffer);

        }

        return builder.toString();

    }

}
