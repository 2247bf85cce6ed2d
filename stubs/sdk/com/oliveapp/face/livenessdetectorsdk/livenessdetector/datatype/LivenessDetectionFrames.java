// Stand-in for the OliveApp liveness SDK's LivenessDetectionFrames (the packed frames sent for verification).
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
	public byte[] verificationPackage;

	public LivenessDetectionFrames(byte[] verificationPackage) {
		this.verificationPackage = verificationPackage;
	}
}
