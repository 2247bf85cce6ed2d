// Stand-in for the OliveApp liveness SDK's ImageProcessParameter.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class ImageProcessParameter {
	public boolean shouldFlip;
	public float scale;
	public float offset;
	public int rotation;

	public ImageProcessParameter(boolean shouldFlip, float scale, float offset, int rotation) {
		this.shouldFlip = shouldFlip;
		this.scale = scale;
		this.offset = offset;
		this.rotation = rotation;
	}
}
