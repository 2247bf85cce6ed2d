// Stand-in for ZBar's ImageScanner: decodes the frame's luminance with zxing core.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet();

	public void setConfig(int symbol, int config, int value) {
	}

	/** Returns the number of codes found (0 or 1). */
	public int scanImage(Image image) {
		results = new SymbolSet();
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height, 0, 0,
					image.width, image.height, false);
			results.add(new Symbol(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			reader.reset();
		}
		return results.size();
	}

	public SymbolSet getResults() {
		return results;
	}
}
