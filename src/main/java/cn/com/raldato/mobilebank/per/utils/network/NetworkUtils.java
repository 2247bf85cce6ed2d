/*
 * Static helpers that report the network type, a network identifier and a hardware address for the
 * current connection. Type and identifier both start from NetworkStateHelper's raw network id,
 * where "-1" is treated as Wi-Fi: the type then becomes the literal "4" and the identifier becomes
 * the current Wi-Fi SSID. The MAC lookup reads WifiManager first and otherwise resolves the first
 * non-loopback IPv4 address to its interface and hex-encodes that interface's hardware address. No
 * state is kept between calls.
 */
package cn.com.raldato.mobilebank.per.utils.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {
	
	/**
	 * Returns "4" when the raw id is "-1"; any other raw id, including an empty one, yields the
	 * helper's type name instead.
	 */
	public static String getNetworkType(Context context) {
		String networkType = "";
		String rawNetworkType = NetworkStateHelper.getRawNetworkId(context);
		if(TextUtils.equals("-1", rawNetworkType)) {
			//wifi
			networkType = "4";
		} else {
			networkType = NetworkStateHelper.getNetworkTypeName(context);
		}
		
		return networkType;
	}
	
	public static String getNetworkIdentifier(Context context) {
		String identifier = NetworkStateHelper.getRawNetworkId(context);
		if(TextUtils.equals("-1", identifier)) {
			identifier = getWifiSsid(context);
		}
		
		return identifier;
	}
	
	public static String getWifiSsid(Context context) {
		// The SSID comes from WifiManager's current connection info; a null info yields "",
		// otherwise the raw SSID goes through stripSsidQuotes.
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); 
		String wifiId = wifiInfo != null ? stripSsidQuotes(wifiInfo.getSSID()) : "";
		return wifiId;
	}
	
	/**
     * Replaces single-quotes in the SSID with underscores and, on API 17+,
     * removes the double-quotes around it<br/>
     * @see WifiInfo#getSSID()
     */
    public static String stripSsidQuotes(String ssid) {
        // Example on API 17 or later: "Bob's" with its surrounding double quotes becomes Bob_s;
        // below that level only the apostrophe is replaced. A null ssid throws on replaceAll.
        int version = Build.VERSION.SDK_INT;
        String tmp = ssid;
        tmp = tmp.replaceAll("'", "_");
        if ( version >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            if ( tmp.startsWith("\"") && tmp.endsWith("\"") ) {
                tmp = tmp.substring(1,tmp.length()-1);
            }
        }
        return tmp;
    }
	
    public static String getMacAddress(Context context) {
    	String macAddress = "";
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo(); 
		if(wifiInfo != null) {
			//wifi有值
			macAddress = wifiInfo.getMacAddress();
		} else {
			macAddress = getFallbackMacAddress(context);
		}
		
		return macAddress;
    }
    
    public static String getFallbackMacAddress(Context context) {
    	String macAddress = "";
    	try {
	    	// If no IPv4 address is found, getByName(null) resolves to loopback; any failure along
	    	// the way, such as a null interface or hardware address, is caught and leaves the
	    	// empty string.
	    	InetAddress inetAddress = InetAddress.getByName(getLocalIpAddress());
			NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddress);
			byte[] mac = ni.getHardwareAddress();   
			macAddress = bytesToHex(mac);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return macAddress;
    }
    
    public static String bytesToHex(byte[] in) {
        StringBuffer buffer = new StringBuffer(in.length);
        for (byte b : in) {
            // Masking with 0xFF keeps negative bytes from sign-extending, and single digits get a
            // leading zero, so {0x0A, (byte)0xFF} gives "0aff".
            String s = Integer.toHexString(b & 0xFF);
            if (s.length() == 1) {
                buffer = buffer.append("0").append(s);
            } else {
                buffer = buffer.append(s);
            }
        }
        return String.valueOf(buffer);
    }
    
    public static String getLocalIpAddress() {
	    try {
	        // Interfaces and their addresses are walked in enumeration order and the first
	        // non-loopback IPv4 string wins; no match or a SocketException returns null.
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
	            for (InetAddress addr : addrs) {
	                if (!addr.isLoopbackAddress()) {
	                    String sAddr = addr.getHostAddress();
	                    boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
	                    if (isIPv4)
	                        return sAddr;
	                }
	            }
	        }
	    } catch (SocketException ex) { }
	    return null;
	}
}
