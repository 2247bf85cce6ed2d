// Stand-in for the OliveApp liveness SDK's AccessInfo (licence/access settings; nothing to check here).
package com.oliveapp.face.livenessdetectorsdk.datatype;

public class AccessInfo {
	private static final AccessInfo instance = new AccessInfo();

	public static AccessInfo getInstance() {
		return instance;
	}
}
