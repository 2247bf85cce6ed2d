// Stand-in for the AnyChat SDK's camera helper (plain: toggles between two cameras).
package com.bairuitech.anychat;

public class AnyChatCameraHelper {
	int cameraIndex;

	public void SwitchCamera() {
		cameraIndex = 1 - cameraIndex;
	}
}
