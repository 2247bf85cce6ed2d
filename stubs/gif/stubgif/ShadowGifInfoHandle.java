// Stands in for the gif library's native decoder (an Android .so the host cannot load): decodes the GIF with javax.imageio.
package stubgif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
	private int width;
	private int height;
	/** Each frame as shown: drawn over what the frames before it left on the logical screen, ARGB. */
	private int[][] frames;
	/** Each frame's delay in milliseconds. */
	private int[] delays;
	private int index;

	@Implementation
	protected void __constructor__(AssetFileDescriptor afd) throws IOException {
		try (InputStream in = afd.createInputStream()) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(ImageIO.createImageInputStream(in));
			IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
			width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
			height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
			int count = reader.getNumImages(true);
			frames = new int[count][];
			delays = new int[count];
			BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			for (int i = 0; i < count; i++) {
				IIOMetadataNode meta = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				IIOMetadataNode place = child(meta, "ImageDescriptor");
				IIOMetadataNode control = child(meta, "GraphicControlExtension");
				int x = Integer.parseInt(place.getAttribute("imageLeftPosition"));
				int y = Integer.parseInt(place.getAttribute("imageTopPosition"));
				String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
				delays[i] = control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
				int[] before = "restoreToPrevious".equals(disposal) ? canvas.getRGB(0, 0, width, height, null, 0, width) : null;
				BufferedImage frame = reader.read(i);
				Graphics2D g = canvas.createGraphics();
				g.drawImage(frame, x, y, null);
				frames[i] = canvas.getRGB(0, 0, width, height, null, 0, width);
				if ("restoreToBackgroundColor".equals(disposal)) {
					g.setComposite(AlphaComposite.Clear);
					g.fillRect(x, y, frame.getWidth(), frame.getHeight());
				} else if (before != null) {
					canvas.setRGB(0, 0, width, height, before, 0, width);
				}
				g.dispose();
			}
			reader.dispose();
		}
	}

	private static IIOMetadataNode child(IIOMetadataNode node, String name) {
		for (int i = 0; i < node.getLength(); i++) {
			if (node.item(i).getNodeName().equals(name)) {
				return (IIOMetadataNode) node.item(i);
			}
		}
		return null;
	}

	/** Writes the next frame into the bitmap; answers the delay before the one after it, or -1 for a still picture. */
	@Implementation
	protected synchronized long renderFrame(Bitmap bitmap) {
		bitmap.setPixels(frames[index], 0, width, 0, 0, width, height);
		int delay = delays[index];
		index = (index + 1) % frames.length;
		return frames.length > 1 ? delay : -1;
	}

	@Implementation
	protected synchronized int getWidth() {
		return width;
	}

	@Implementation
	protected synchronized int getHeight() {
		return height;
	}

	@Implementation
	protected synchronized int getNumberOfFrames() {
		return frames.length;
	}

	@Implementation
	protected synchronized int getDuration() {
		int duration = 0;
		for (int delay : delays) {
			duration += delay;
		}
		return duration;
	}
}
