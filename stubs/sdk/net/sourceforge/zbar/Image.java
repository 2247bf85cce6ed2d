// Stand-in for ZBar's Image (a camera frame: width, height, format and its bytes; luminance first).
package net.sourceforge.zbar;

public class Image {
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
