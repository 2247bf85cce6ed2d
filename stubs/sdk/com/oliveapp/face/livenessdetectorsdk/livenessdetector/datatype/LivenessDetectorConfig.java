// Stand-in for the OliveApp liveness SDK's LivenessDetectorConfig.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectorConfig {
	public int predefinedConfig;

	public void usePredefinedConfig(int config) {
		predefinedConfig = config;
	}

	public void validate() {
	}
}
