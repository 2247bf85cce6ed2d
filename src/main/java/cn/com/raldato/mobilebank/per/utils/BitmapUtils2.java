/*
 * Decodes images from bytes, streams or files with downsampling so each decode stays near a pixel
 * budget, and saves bitmaps as JPEG. The budget is the product of the static maxWidth and
 * maxHeight, shared by every caller until setMaxSize or resetMaxSize changes it. The stream and
 * file decoders both hand their bytes to decodeBytes, which measures the bounds first, then asks
 * computeSampleSize for an inSampleSize before the real decode. Failures are printed and yield
 * null rather than being thrown.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;

public class BitmapUtils2 {
    /**
     * The default budget is 128 by 128, that is 16384 pixels. setMaxSize changes it for the whole
     * process until resetMaxSize restores it.
     */
    private static int maxWidth = 128;
    private static int maxHeight = 128;

    // Both limits take the larger of the two values.
    public static void setMaxSize(int width, int height) {
        if(width <= height) {
            width = height;
        }

        maxWidth = width;
        maxHeight = width;
    }

    public static void resetMaxSize() {
        maxWidth = 128;
        maxHeight = 128;
    }

    public static Bitmap decodeBytes(byte[] data) {
        Bitmap bitmap = null;

        try {
            if(data != null) {
                Options options = new Options();
                // The first pass only fills outWidth and outHeight without allocating pixels. The
                // second pass, with the sample size set, does the real decode and returns null if
                // the bytes are not a decodable image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Example: a 1024x768 image with the default budget gives calculateSampleSize
                // ceil(sqrt(786432/16384)) = 7. That rounds up to 8, so the image decodes to
                // 128x96.
                options.inSampleSize = computeSampleSize(options, -1, maxWidth * maxHeight);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Buffers the stream up to its end before decoding. The stream is left open for the
     * caller.
     */
    public static Bitmap decodeStream(InputStream stream) {
        Bitmap bitmap = null;

        try {
            if(stream != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int count;
                while((count = stream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, count);
                }
                bitmap = decodeBytes(buffer.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap decodeFile(String path) {
        // A null or empty path returns null. A missing file makes readFileBytes return null, which
        // decodeBytes also turns into null.
        return StringUtils.isEmpty(path)?null:decodeBytes(FileUtils.readFileBytes(path));
    }


    // Rounds the initial sample size up to a power of two, or to a multiple of 8 above 8.
    public static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        int sampleSize = 1;
        if(initialSize <= 8) {
            while(sampleSize < initialSize) {
                sampleSize <<= 1;
            }
        } else {
            // Above 8 the value is rounded up to a multiple of 8 rather than a power of two: 9
            // through 16 all give 16, and 17 gives 24.
            sampleSize = (initialSize + 7) / 8 * 8;
        }

        return sampleSize;
    }

    private static int calculateSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double width = (double)options.outWidth;
        double height = (double)options.outHeight;
        // lowerBound is the smallest factor that fits the pixel budget. upperBound is the largest
        // factor that keeps both sides at least minSideLength, or 128 when that limit is -1.
        int lowerBound = maxNumOfPixels == -1?1:(int)Math.ceil(Math.sqrt(width * height / (double)maxNumOfPixels));
        int upperBound = minSideLength == -1?128:(int)Math.min(Math.floor(width / (double)minSideLength), Math.floor(height / (double)minSideLength));
        // When upperBound is below lowerBound, the pixel budget wins. Otherwise a given
        // minSideLength picks the largest allowed factor, and with only a pixel budget the lower
        // bound stands.
        if(upperBound >= lowerBound) {
            if(maxNumOfPixels == -1 && minSideLength == -1) {
                lowerBound = 1;
            } else if(minSideLength != -1) {
                lowerBound = upperBound;
            }
        }

        return lowerBound;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if(bitmap != null && path != null) {
            boolean saved = false;
            File file = new File(path);
            // Any existing file is deleted first, then the bitmap is written as JPEG at quality
            // 80. The result is true when compress, flush and close raised no IOException.
            if(file.exists()) {
                file.delete();
            }

            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    bitmap.compress(CompressFormat.JPEG, 80, out);
                    out.flush();
                } finally {
                    out.close();
                }
                saved = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return saved;
        } else {
            return false;
        }
    }
}
