// Stand-in for the OliveApp liveness view SDK's AudioModule (plain: remembers the prompt it was asked to play).
package com.oliveapp.face.livenessdetectionviewsdk.utils;

import android.content.Context;

public class AudioModule {
	private String lastAudio;

	public void playAudio(Context context, String name) {
		lastAudio = name;
	}

	public String getLastAudio() {
		return lastAudio;
	}

	public void release() {
	}
}
