// Stand-in for the OliveApp liveness SDK's FacialActionType (names of each action's prompt).
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

import java.util.ArrayList;
import java.util.List;

public class FacialActionType {
	public static final int MOUTH_OPEN = 1;

	public static String getStringResourceName(int actionType) {
		switch (actionType) {
			case 1:
				return "oliveapp_step_hint_mouthopen";
			case 3:
				return "oliveapp_step_hint_eyeclose";
			case 60:
				return "oliveapp_step_hint_headshake";
			case 51:
				return "oliveapp_step_hint_headleft";
			case 52:
				return "oliveapp_step_hint_headright";
			case 53:
				return "oliveapp_step_hint_headup";
			default:
				return "oliveapp_step_hint_normal";
		}
	}

	/** Drawable frames of the action's hint animation; the stand-in has none. */
	public static List<Integer> getStepHintAnimationList(int actionType) {
		return new ArrayList<Integer>();
	}
}
