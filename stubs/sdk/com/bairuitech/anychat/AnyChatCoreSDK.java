// Stand-in for the AnyChat video SDK's AnyChatCoreSDK (plain: keeps the local speak/camera/capture state, no media).
package com.bairuitech.anychat;

public class AnyChatCoreSDK {
	public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
	private int speakState;
	private int cameraState;
	private String videoCapture = "front";

	public static int GetSDKOptionInt(int option) {
		return 0;
	}

	public int GetSpeakState(int userId) {
		return speakState;
	}

	public int UserSpeakControl(int userId, int open) {
		speakState = open;
		return 0;
	}

	/** 2 while the camera is open, 0 when closed. */
	public int GetCameraState(int userId) {
		return cameraState;
	}

	public int UserCameraControl(int userId, int open) {
		cameraState = open == 1 ? 2 : 0;
		return 0;
	}

	public String[] EnumVideoCapture() {
		return new String[] { "front", "back" };
	}

	public String GetCurVideoCapture() {
		return videoCapture;
	}

	public void SelectVideoCapture(String name) {
		videoCapture = name;
	}

	public int QueryUserStateInt(int userId, int infoName) {
		return 0;
	}
}
