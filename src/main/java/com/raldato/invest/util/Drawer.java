/*
 * Draws text onto an Android Canvas and turns the app's scaled integer prices, volumes, rates and
 * timestamps into display strings. The drawing methods work through shared paints held in
 * BaseFuction. Each one turns an anchor bit mask into an x/y shift or a Paint.Align, sets the text
 * size or color on that shared paint, and then calls BaseFuction.drawString2 or drawString3.
 * Because the paint is shared, a color set by one call carries over to later calls that set none.
 * init() must run first, because NUMBER_WIDTH and NUMBER_HEIGHT drive most sizes and offsets. The
 * formatting helpers treat integers as fixed-point values whose last digits are decimals, and
 * getRate produces changes in hundredths of a percent for the format methods to print; a zero
 * input often stands for no value and prints as "--".
 */
package com.raldato.invest.util;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.raldato.invest.Globe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class Drawer {
	// Base text size and per-character width estimate for the drawing methods; it keeps its
	// default 0 until assigned, as init() does.
	public static int NUMBER_WIDTH;
	// Used for vertical anchor shifts: subtracted whole for the bottom flag and halved for the
	// vertical-center flag; init() sets it equal to NUMBER_WIDTH.
	public static int NUMBER_HEIGHT;
	// INIT_COLOR, UP_COLOR and DOWN_COLOR are read only by getRGColor in this class.
	private static final int INIT_COLOR = 0xffffffff;
	private static final int UP_COLOR = 0xFFFF0000;
	private static final int DOWN_COLOR = 0xFF1DAE00;
	// Must run before drawing so that sizes are nonzero; it also resets Globe.point to 0. Example:
	// Globe.arg2 = 505 gives 6060 / 100 = 60 for both dimensions, because integer division drops
	// the remainder.
	public static void init() {
		Globe.point = 0;
		NUMBER_WIDTH = Globe.arg2 * 12 / 100;   //0.12
		NUMBER_HEIGHT = NUMBER_WIDTH;
	}
	// anchor 标志位：8 右对齐，1 水平居中，0x20 底部，2 垂直居中
	public static void drawNumber(Canvas g, String nString, float x, float y,
			int anchor) {
		// Right (8) wins over center (1) when both bits are set, and bottom (0x20) wins over
		// vertical center (2). Horizontal placement is left to drawString2 through the
		// Paint.Align, while vertical placement moves y here by NUMBER_HEIGHT. Text size is 5/7 of
		// NUMBER_WIDTH in integer math, so 60 gives 300 / 7 = 42. A null string shows "--" and the
		// literal text "null" shows nothing.
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(5 * NUMBER_WIDTH / 7);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	// Same placement and null handling as drawNumber, at 3/4 of NUMBER_WIDTH, so 60 gives 45.
	public static void drawKNumber(Canvas g, String nString, float x, float y,
			int anchor) {
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(3 * NUMBER_WIDTH / 4);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	// The caller picks the text size, but the vertical anchor shift still uses NUMBER_HEIGHT, not
	// size.
	public static void drawKNumberWithSize(Canvas g, String nString, float x,
			float y, int size, int anchor) {
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(size);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	// Text at 2/3 of NUMBER_WIDTH, so 60 gives 40; otherwise works as drawKNumber.
	public static void drawKNumber2(Canvas g, String nString, float x, float y,
			int anchor) {
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(2 * NUMBER_WIDTH / 3);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	// Same body as drawKNumberWithSize: size sets only the text, and the vertical shift still
	// comes from NUMBER_HEIGHT.
	public static void drawKNumber2WithSize(Canvas g, String nString, float x,
			float y, int size, int anchor) {
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(size);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	/**
	 * @param numSize
	 *            文本文字大小
	 */
	public static void drawNumber(Canvas g, String nString, int x, int y,
			int anchor, int numSize) {
		// Unlike the float-coordinate overloads, the vertical shift here follows numSize. With
		// numSize 30, a bottom anchor raises y by 30 and vertical center raises it by 15.
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= numSize;
		} else if ((anchor & 2) != 0) {
			y -= numSize / 2;
		}
		BaseFuction.mPaint2.setTextSize(numSize);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	// Also sets the shared paint color, which stays on mPaint2 for later calls that set none of
	// their own; text is 2/3 of NUMBER_WIDTH.
	public static void drawNumberForSilver(Canvas g, String nString, int x,
			int y, int anchor, int color) {
		Paint.Align align = Paint.Align.LEFT;
		if ((anchor & 8) != 0) {
			align = Paint.Align.RIGHT;
		} else if ((anchor & 1) != 0) {
			align = Paint.Align.CENTER;
		}
		if ((anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		BaseFuction.mPaint2.setTextSize(2 * NUMBER_WIDTH / 3);
		BaseFuction.mPaint2.setColor(color);
		if (nString == null) {
			nString = "--";
		}
		if (nString.equals("null")) {
			nString = "";
		}
		BaseFuction.drawString2(nString, x, y, align, g);
	}
	public static void paintWords(Canvas g, String text, int x, int y,
			int Anchor) {
		// Horizontal anchoring moves x by an estimate of NUMBER_WIDTH per character rather than a
		// measured width, and the text is then drawn left-aligned. Example: NUMBER_WIDTH 60 and
		// "ABC" give width 180, so a right anchor moves x left by 180 and center moves it by 90.
		// The color is reset to the fixed literal on every call.
		BaseFuction.mPaint2.setColor(0xffffffff);
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * text.length();
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Estimates width at (NUMBER_WIDTH * 3) / 4 per character, evaluated left to right in
	// integers: 60 gives 45, so four characters give 180. Color is left as mPaint2 last had it.
	public static void paintKWords(Canvas g, String text, float x, float y,
			int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * 3 / 4 * text.length();
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * 3 / 4);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Placement uses the same 3/4-width estimate as paintKWords whatever fontSize is; fontSize
	// only sets the drawn text size.
	public static void paintKeyWords(Canvas g, String text, float x, float y,
			int Anchor, int fontSize) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * 3 / 4 * text.length();
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(fontSize);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Estimates each character as size wide, so a right anchor with size 20 and "12.5" moves x
	// left by 80; the vertical shift still uses NUMBER_HEIGHT.
	public static void paintKWordsWithSize(Canvas g, String text, float x,
			float y, int size, int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = size * text.length();
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(size);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Both the width estimate and the vertical shift follow fontSize: fontSize 20 and five
	// characters give width 100, and a bottom anchor raises y by 20. The product is cast to int
	// before halving, so centering works on a truncated width.
	public static void paintWords(Canvas g, String text, float x, float y,
			int Anchor, float fontSize) {
		BaseFuction.mPaint2.setColor(0xffffffff);
		if (text == null) {
			text = "--";
		}
		int width = (int) (text.length() * fontSize);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= fontSize;
		} else if ((Anchor & 2) != 0) {
			y -= fontSize / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(fontSize);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Width comes from BaseFuction.stringWidth2 instead of a per-character estimate, and it is
	// taken before the text size is set to fontSize. The null fallback to "--" is applied only
	// after the width is taken.
	public static void paintWords(Canvas g, String text, int x, int y,
			int color, int fontSize, int Anchor) {
		BaseFuction.mPaint2.setColor(color);
		int width = BaseFuction.stringWidth2(text);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= fontSize;
		} else if ((Anchor & 2) != 0) {
			y -= fontSize / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(fontSize);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Works as the overload above, but the vertical shift uses NUMBER_HEIGHT and the text size is
	// NUMBER_WIDTH.
	public static void paintWords(Canvas g, String text, int x, int y,
			int color, int Anchor) {
		BaseFuction.mPaint2.setColor(color);
		int width = BaseFuction.stringWidth2(text);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Here the text size is set before the width is measured, unlike the other color overloads of
	// paintWords.
	public static void paintKWords(Canvas g, String text, float x, float y,
			int color, int Anchor) {
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * 3 / 4);
		BaseFuction.mPaint2.setColor(color);
		int width = BaseFuction.stringWidth2(text);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Measures with BaseFuction.stringWidth2ForSilver and draws at 2/3 of NUMBER_WIDTH; the size
	// is set after measuring.
	public static void paintWordsForSilver(Canvas g, String text, int x, int y,
			int color, int Anchor) {
		BaseFuction.mPaint2.setColor(color);
		int width = BaseFuction.stringWidth2ForSilver(text);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * 2 / 3);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Sets the size first (6/7 of NUMBER_WIDTH, so 60 gives 360 / 7 = 51), then takes the width
	// from mPaint2 itself. The anchor shift therefore follows the paint as it is about to draw.
	public static void paintWords2(Canvas g, String text, int x, int y,
			int Anchor) {
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * 6 / 7);
		int width = BaseFuction.stringWidthWithPaint(text, BaseFuction.mPaint2);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Same as paintWords2 at 2/3 of NUMBER_WIDTH, so 60 gives 40.
	public static void paintKWords2(Canvas g, String text, float x, float y,
			int Anchor) {
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * 2 / 3);
		int width = BaseFuction.stringWidthWithPaint(text, BaseFuction.mPaint2);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// The caller-chosen size is set before measuring; the vertical shift still comes from
	// NUMBER_HEIGHT.
	public static void paintKWords2WithSize(Canvas g, String text, float x,
			float y, int size, int Anchor) {
		BaseFuction.mPaint2.setTextSize(size);
		int width = BaseFuction.stringWidthWithPaint(text, BaseFuction.mPaint2);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Text size shrinks by two units per decreLen step: NUMBER_WIDTH 60 and decreLen 5 give 50. A
	// positive size needs decreLen below NUMBER_WIDTH / 2.
	public static void paintWordsDecre(Canvas g, String text, int x, int y,
			int Anchor, int decreLen) {
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH - (2 * decreLen));
		int width = BaseFuction.stringWidthWithPaint(text, BaseFuction.mPaint2);
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Width is estimated at half of NUMBER_WIDTH per character whatever times is, while the drawn
	// size is NUMBER_WIDTH * times. With 60, 1.5 and four characters, anchoring uses 120 but the
	// text size is 90.
	public static void paintBSWords(Canvas g, String text, int x, int y,
			int Anchor, float times) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * text.length() / 2;
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH * times);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Uses a half-width estimate per character, so 60 and "1234" give 120 for right anchoring; the
	// text is drawn at full NUMBER_WIDTH.
	public static void paintWords3(Canvas g, String text, int x, int y,
			int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * text.length() / 2;
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(NUMBER_WIDTH);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Both the estimate and the vertical shift follow fontSize: fontSize 24 and six characters
	// give width 72, and a bottom anchor raises y by 24.
	public static void paintWords3(Canvas g, String text, int x, int y,
			int fontSize, int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = fontSize * text.length() / 2;
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= fontSize;
		} else if ((Anchor & 2) != 0) {
			y -= fontSize / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint2.setTextSize(fontSize);
		BaseFuction.drawString2(text, x, y, Paint.Align.LEFT, g);
	}
	// Draws with the other shared paint, mPaint5, through drawString3 and sets only its color,
	// leaving its text size as it was.
	public static void paintWords4(Canvas g, String text, int x, int y,
			int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * text.length() / 2;
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint5.setColor(0xffffffff);
		BaseFuction.drawString3(text, x, y, Paint.Align.LEFT, g);
	}
	// Same as the overload above, with a caller-chosen color.
	public static void paintWords4(Canvas g, String text, int x, int y,
			int color, int Anchor) {
		if (text == null) {
			text = "--";
		}
		int width = NUMBER_WIDTH * text.length() / 2;
		if ((Anchor & 8) != 0) {
			x -= width;
		} else if ((Anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((Anchor & 0x20) != 0) {
			y -= NUMBER_HEIGHT;
		} else if ((Anchor & 2) != 0) {
			y -= NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		BaseFuction.mPaint5.setColor(color);
		BaseFuction.drawString3(text, x, y, Paint.Align.LEFT, g);
	}
	/**
	 * @param nString
	 *            数字串
	 * @param precise
	 *            精确度
	 */
	public static String formatByUiDigit(String nString, String precise) {
		// Float.valueOf throws NumberFormatException on any text other than "--" that is not a
		// number. Example: "3.14159" with precise "2" builds the pattern "%.2f" and gives "3.14",
		// while "0" or "0.0" give "--". String.format uses the default locale, so the decimal
		// separator may not be a point.
		String strString;
		if (nString.equals("--")) {
			strString = "--";
		} else if (Float.valueOf(nString).floatValue() == 0) {
			strString = "--";
		} else {
			strString = String
					.format("%." + precise + "f",
							Float.valueOf(nString).floatValue());
		}
		return strString;
	}
	// Inserts a decimal point into a string of integer digits, precise places from the right,
	// padding with leading zeros so that at least one digit stays before the point. Example: "-5"
	// with "2" strips the sign, pads to "005", restores it as "-005" and yields "-0.05"; "12345"
	// with "2" gives "123.45". An empty value or precise returns "0".
	public static String xmlFormat(String value, String precise) {
		if (TextUtils.isEmpty(value) || TextUtils.isEmpty(precise))
			return "0";
		int precise_i = Integer.valueOf(precise);
		boolean negative = value.startsWith("-");
		if (negative) {
			value = value.substring(1);
		}
		while (value.length() <= precise_i) {
			value = "0" + value;
		}
		String result = value;
		if (negative) {
			result = "-" + value;
		}
		if (0 != precise_i) {
			result = result.substring(0, (result.length() - precise_i)) + "."
					+ result.substring(result.length() - precise_i);
		}
		return result;
	}
	// Same fixed-point insertion on a long: 12345 with i 2 gives "123.45", and -7 with i 2 pads to
	// "007" and gives "-0.07". With i 0 it returns the plain digits with their sign.
	public static String format(long value, int i) {
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
		}
		return num;
	}
	// With a nonzero i, the value is treated as already scaled by 10^i and is rounded half up to a
	// whole number first: 1234.6 with i 2 becomes 1235 and then "12.35". With i 0, the double's
	// own text is used, so 12.5 stays "12.5".
	public static String format(double value, int i) {
		String num = 0 != i ? String.valueOf(doubleToLong(Math.abs(value)))
				: String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
		}
		return num;
	}
	// int version of the same conversion; 150 with i 2 gives "1.50".
	public static String format(int value, int i) {
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
		}
		return num;
	}
	// Subtracts match before formatting, so 1050, 1000, 2 gives 50 and "0.50". A zero value
	// returns "0.00" whatever i is.
	public static String format(int value, int match, int i) {
		if (0 != value) {
			value -= match;
			String num = String.valueOf(Math.abs(value));
			while (num.length() <= i) {
				num = "0" + num;
			}
			if (value < 0) {
				num = "-" + num;
			}
			if (0 != i) {
				num = num.substring(0, (num.length() - i)) + "."
						+ num.substring(num.length() - i);
			}
			return num;
		} else
			return "0.00";
	}
	// Builds the same fixed-point text and parses it back, so 12345 with i 2 gives 123.45 as a
	// double; with i 0 the text simply has no point.
	public static double formatToDouble(Long value, int i) {
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
			return Double.valueOf(num).doubleValue();
		} else
			return Double.valueOf(num).doubleValue();
	}
	// int overload of formatToDouble: -7 with i 3 pads to "0007", becomes "-0.007" and parses to
	// -0.007.
	public static double formatToDouble(int value, int i) {
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
			return Double.valueOf(num).doubleValue();
		} else
			return Double.valueOf(num).doubleValue();
	}
	// Zero means no value and gives "--". Otherwise the value is scaled down by pos places and
	// printed with two decimals: 5 with pos 1 gives "0.5", then "0.50", and 12340 with pos 3 gives
	// "12.34".
	public static String formatStr(int value, int pos) {
		if (value == 0) {
			return "--";
		} else {
			double value_f = Double.valueOf(format(value, pos));
			return String.format("%.2f", value_f);
		}
	}
	// Infinity and NaN map to 0. Otherwise the exact binary value is rounded half away from zero,
	// so 2.5 gives 3 and -2.5 gives -3, while a value stored just under .5 rounds down.
	public static long doubleToLong(double value) {
		if (Double.isInfinite(value) || Double.isNaN(value)) {
			return 0;
		} else {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
			return bd.longValue();
		}
	}
	// Same rounding to an int; BigDecimal.intValue keeps only the low 32 bits when the rounded
	// value does not fit.
	public static int doubleToInt(double value) {
		if (Double.isInfinite(value) || Double.isNaN(value)) {
			return 0;
		} else {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
			return bd.intValue();
		}
	}
	// Rounds the exact binary value half up to two decimals, so 1.005, stored slightly below
	// 1.005, gives 1.0 and not 1.01. For NaN or infinity the BigDecimal constructor throws
	// NumberFormatException.
	public static double DoubleFormatDigit(double value) {
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	// 正数加“+”号，负数加“-”号
	public static String format3(int value, int i) {
		// Zero gets no sign: 150 with i 2 gives "+1.50", -5 gives "-0.05" and 0 gives "0.00".
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		} else if (value > 0) {
			num = "+" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
		}
		return num;
	}
	// 不带正负号
	public static String format4(int value, int i) {
		// Uses the magnitude only, so -150 with i 2 gives "1.50".
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i)) + "."
					+ num.substring(num.length() - i);
		}
		return num;
	}
	// 只保留整数部分
	public static String format2(int value, int i) {
		// Truncates the decimal part instead of rounding: 199 with i 2 gives "1", and -250 gives
		// "-2".
		String num = String.valueOf(Math.abs(value));
		while (num.length() <= i) {
			num = "0" + num;
		}
		if (value < 0) {
			num = "-" + num;
		}
		if (0 != i) {
			num = num.substring(0, (num.length() - i));
		}
		return num;
	}
	// Picks one fixed color for zero, another for positive and a third for negative; the
	// getFiveColor overloads and getColor(long) use the same three values.
	public static int getColor(int value) {
		return value == 0 ? 0xFFD7D7D7
				: (value > 0 ? 0xFFEF3939 : 0xFF4CA92A);
	}
	public static int getFiveColor(int value) {
		return value == 0 ? 0xFFD7D7D7
				: (value > 0 ? 0xFFEF3939 : 0xFF4CA92A);
	}
	// 输入double
	public static int getFiveColor(double value) {
		return value == 0 ? 0xFFD7D7D7
				: (value > 0 ? 0xFFEF3939 : 0xFF4CA92A);
	}
	public static int getColor(long value) {
		return value == 0 ? 0xFFD7D7D7
				: (value > 0 ? 0xFFEF3939 : 0xFF4CA92A);
	}
	// Picks by sign like getColor, but from a different three-color set; getColor4 uses this set.
	public static int getColor3(int value) {
		return value == 0 ? 0xff000000 : (value > 0 ? 0xffff0000 : 0xff00ff00);
	}
	// A third three-color set by sign, used by getColor3(int, int). The sets of getColor3 and
	// getColor4 therefore cross over between their one- and two-argument forms.
	public static int getColor_(int value) {
		return value == 0 ? 0xff989898 : (value > 0 ? 0xffDD0000 : 0xff0DB800);
	}
	// A zero on either side counts as no value and gets the zero color; otherwise the sign of off
	// - close picks the color.
	public static int getColor(int off, int close) {
		return getColor(off == 0 || close == 0 ? 0 : off - close);
	}
	public static int getFiveColor(int off, int close) {
		return getFiveColor(off == 0 || close == 0 ? 0 : off - close);
	}
	// The difference is passed on as a double, so even a tiny positive difference picks the
	// positive color.
	public static int getFiveColor(double off, double close) {
		return getFiveColor(off == 0 || close == 0 ? 0 : off - close);
	}
	// Tests only for zero: zero gets one color, and every other value, negatives included, gets
	// the other.
	public static int getColor2(int highPrice) {
		return highPrice == 0 ? 0xff00ff00 : 0xffff0000;
	}
	public static int getColor3(int off, int close) {
		return getColor_(off != 0 && close != 0 ? off - close : 0);
	}
	public static int getColor4(int off, int close) {
		return getColor3(off != 0 && close != 0 ? off - close : 0);
	}
	// Empty text for zero, otherwise "+" or "-".
	public static String getSign_(int off) {
		return off == 0 ? "" : (off > 0 ? "+" : "-");
	}
	// A zero on either side gives the empty sign.
	public static String getSign(int off, int close) {
		return getSign_(off == 0 || close == 0 ? 0 : off - close);
	}
	// Returns the change from close to off in hundredths of a percent, rounded half away from
	// zero. The cast to long keeps (off - close) * 1000000 from overflowing int; dividing by close
	// gives the ratio in millionths, and adding or subtracting 50 before dividing by 100 rounds
	// it. Example: 1050 over 1000 gives 50000, then (50000 + 50) / 100 = 500, shown as 5.00%; 995
	// over 1000 gives -5000, then -50.
	public static int getRate(int off, int close) {
		if (off == 0 || close == 0) {
			return 0;
		} else {
			long l = (long) (off - close) * 1000000L / (long) close;
			return (int) ((l + ((l < 0) ? -50 : 50)) / 100L);
		}
	}
	// long overload of the same calculation; the final cast to int keeps only the low 32 bits of a
	// very large rate.
	public static int getRate(long off, long close) {
		if (off == 0 || close == 0) {
			return 0;
		} else {
			long l = (off - close) * 1000000L / close;
			return (int) ((l + ((l < 0) ? -50 : 50)) / 100L);
		}
	}
	// A zero price shows "--"; otherwise fixed-point text with pos decimals.
	public static String formatPrice(long number, int pos) {
		if (number == 0) {
			return "--";
		} else {
			return format(number, pos);
		}
	}
	// Zero shows "--"; other values get two decimals in the default locale.
	public static String formatPrice_(double number) {
		if (number == 0) {
			return "--";
		} else {
			return String.format("%.2f", number);
		}
	}
	// A zero number prints as a zero with 1, 2 or 3 decimals; any pos other than 1 or 2, including
	// 0, gets the three-decimal zero. Nonzero numbers always use pos decimals.
	public static String formatLeve2Price(int number, int pos) {
		String string = null;
		if (pos == 1) {
			if (number == 0) {
				string = "0.0";
			} else {
				string = format(number, pos);
			}
		} else if (pos == 2) {
			if (number == 0) {
				string = "0.00";
			} else {
				string = format(number, pos);
			}
		} else {
			if (number == 0) {
				string = "0.000";
			} else {
				string = format(number, pos);
			}
		}
		return string;
	}
	// Drops the last digit with half-away-from-zero rounding and formats with one fewer decimal; j
	// % 10 is the last digit of number because 10^pos is a multiple of 10. Example: 12345 with pos
	// 3 sees 5, adds 10 to get 12355, divides to 1235 and prints "12.35"; -12345 subtracts 10
	// instead and prints "-12.35". For pos 0 or 1 the number is formatted unchanged.
	public static String format56(int number, int pos) {
		int j = (int) (number % Math.pow(10, pos));
		if (pos > 1) {
			int i = j % 10;
			if (i >= 5) {
				number += 10;
			} else if (i <= -5) {
				number -= 10;
			}
			return formatLeve2Price(number / 10,
					pos - 1);
		} else {
			return formatLeve2Price(number, pos);
		}
	}
	// Uses three decimals for precise 3, one for precise 1 and two for anything else.
	// DecimalFormat rounds half to even by default, and its separators follow the default locale.
	public static String formatNumberWithDecimal(float number, int precise) {
		String string = "###0.00";
		if (precise == 3) {
			string = "###0.000";
		} else if (precise == 1) {
			string = "###0.0";
		}
		DecimalFormat df = new DecimalFormat(string);
		return df.format(number) + "";
	}
	// int overload: the number is printed as is with trailing zeros and no fixed-point scaling, so
	// 5 with precise 2 gives "5.00".
	public static String formatNumberWithDecimal(int number, int precise) {
		String string = "###0.00";
		if (precise == 3) {
			string = "###0.000";
		} else if (precise == 1) {
			string = "###0.0";
		}
		DecimalFormat df = new DecimalFormat(string);
		return df.format(number) + "";
	}
	// Drops the last digit and rounds up only when that digit is 6 or more, so 1236 gives 124 but
	// 1235 gives 123. For negatives the remainder is never above 5, so -1236 truncates to -123.
	public static int format56(long number) {
		long j = number % 10;
		number = number / 10;
		if (j > 5) {
			number += 1;
		}
		return (int) number;
	}
	public static String formatVolumn(int number) {
		if (number == 0) {
			return "--";
		} else {
			return String.valueOf(number);
		}
	}
	// Zero becomes "1" rather than "--".
	public static String formatVolumn2(int number) {
		return number == 0 ? "1" : String.valueOf(number);
	}
	public static String formatVolumn(long number) {
		if (number == 0) {
			return "--";
		} else {
			return String.valueOf(number);
		}
	}
	// Reads number in units of ten thousand and picks the suffix by magnitude. Below 1 it is
	// multiplied back out and printed as a plain integer, so -3 gives "-30000". From 1 to 9999 it
	// keeps the 万 suffix with 2, 1 or 0 decimals. From 10000 it is divided by 10000 and shown with
	// 亿: 2 decimals up to six digits, 1 at seven, 0 beyond. Example: 123456 gives "12.35亿".
	public static String formatSpecialNumber(long number) {
		String data = String.valueOf(number);
		String result = null;
		if (number < 1) {
			result = formatNumber((double) number * 10000, 0);
		} else if ((number >= 1) && (number < 100)) {
			data = String.valueOf(formatNumber(number, 2));
			result = data + "万";
		} else if ((number >= 100) && (number < 1000)) {
			data = String.valueOf(formatNumber(number, 1));
			result = data + "万";
		} else if ((number >= 1000) && (number < 10000)) {
			data = String.valueOf(formatNumber(number, 0));
			result = data + "万";
		} else if ((number >= 10000) && (data.length() < 7)) {
			data = String.valueOf(formatNumber((double) number / 10000, 2));
			result = data + "亿";
		} else if ((data.length() >= 7) && (data.length() < 8)) {
			data = String.valueOf(formatNumber((double) number / 10000, 1));
			result = data + "亿";
		} else {
			data = String.valueOf(formatNumber((double) number / 10000, 0));
			result = data + "亿";
		}
		return result;
	}
	// Raw-unit counterpart. Below 10000 it is a plain integer; up to eight digits it is divided by
	// 10000 and shown with 万 and 2, 1 or 0 decimals. From 100000000 it is divided by that and
	// shown with 亿: 2 decimals up to ten digits, 1 at eleven, 0 beyond. Example: 2500000 gives
	// "250.0万" and 123456789 gives "1.23亿".
	public static String formatSpecialNumber2(long number) {
		String data = String.valueOf(number);
		String result = null;
		if (number < 10000) {
			result = formatNumber(number, 0);
		} else if ((number >= 10000) && (number < 1000000)) {
			data = String.valueOf(formatNumber((double) number / 10000, 2));
			result = data + "万";
		} else if ((number >= 1000000) && (number < 10000000)) {
			data = String.valueOf(formatNumber((double) number / 10000, 1));
			result = data + "万";
		} else if ((number >= 10000000) && (number < 100000000)) {
			data = String.valueOf(formatNumber((double) number / 10000, 0));
			result = data + "万";
		} else if ((number >= 100000000) && (data.length() < 11)) {
			data = String.valueOf(formatNumber((double) number / 100000000, 2));
			result = data + "亿";
		} else if ((data.length() >= 11) && (data.length() < 12)) {
			data = String.valueOf(formatNumber((double) number / 100000000, 1));
			result = data + "亿";
		} else {
			data = String.valueOf(formatNumber((double) number / 100000000, 0));
			result = data + "亿";
		}
		return result;
	}
	// Takes number in 亿 units. Below 10000 it is printed whole with that suffix; otherwise it is
	// divided by 10000 and printed with two decimals and 万亿, so 25000 gives "2.50万亿". Zero or
	// negative shows "--".
	public static String formatVolumn4Index(int number) {
		if (number > 0) {
			String result = null;
			if (number < 10000) {
				result = String.valueOf(String.valueOf(number)) + "亿";
			} else {
				DecimalFormat df = new DecimalFormat();
				df.applyPattern("0.00");
				result = String.valueOf(df.format((double) number / 10000))
						+ "万亿";
			}
			return result;
		} else {
			return "--";
		}
	}
	// digits 1 or 2 give that many decimals, anything else none. DecimalFormat's default half-even
	// rounding applies, so 0.125 with 2 gives "0.12" and 2.5 with 0 gives "2".
	public static String formatNumber(double value, int digits) {
		DecimalFormat df = new DecimalFormat();
		if (digits == 1)
			df.applyPattern("0.0");
		else if (digits == 2)
			df.applyPattern("0.00");
		else
			df.applyPattern("0");
		return df.format(value);
	}
	// Either input zero shows "--"; otherwise the difference prints as fixed-point, so 1050, 1000,
	// 2 gives "0.50".
	public static String formatDelta(int data1, int data2, int pos) {
		return ((data1 == 0 || data2 == 0) ? "--" : "" + format(data1 - data2,
				pos));
	}
	// Also shows "--" when the two values are equal.
	public static String formatDelta2(int data1, int data2, int pos) {
		return ((data1 == 0 || data2 == 0 || data1 - data2 == 0) ? "--" : ""
				+ format(data1 - data2, pos));
	}
	// Like formatDelta, but rises get an explicit "+" through format3.
	public static String formatDelta3(int data1, int data2, int pos) {
		return ((data1 == 0 || data2 == 0) ? "--"
				: "" + format3(data1 - data2, pos));
	}
	// value is in hundredths of a percent, so 250 gives "2.50%". Zero shows "-", and
	// Integer.MIN_VALUE shows nothing at all.
	public static String formatRate(int value) {
		return value == 0 ? "-"
				: (value == Integer.MIN_VALUE ? "" : "" + format(value, 2)
						+ "%");
	}
	// Prints the getRate result with two decimals and "%", so 1050 and 1000 give "5.00%".
	public static String formatRate(int off, int close) {
		return (off == 0 || close == 0 ? "--" : "" + format(getRate(off, close),
				2) + "%");
	}
	public static String formatRate(long off, long close) {
		return (off == 0 || close == 0 ? "--" : "" + format(getRate(off, close),
				2) + "%");
	}
	/**
	 * 涨加＋，跌加－
	 */
	public static String formatRate2(int off, int close) {
		// Zero inputs give "--"; 1050 over 1000 gives "+5.00%".
		return (off == 0 || close == 0 ? "--" : "" + format3(getRate(off, close),
				2) + "%");
	}
	/**
	 * 不带正负号，涨跌幅两位小数
	 */
	public static String formatRate3(int off, int close) {
		// 995 over 1000 gives "0.50%", without the minus.
		return (off == 0 || close == 0 ? "--" : "" + format4(getRate(off, close),
				2) + "%");
	}
	// getRate(rate + 10000, 10000) returns rate itself unless rate + 10000 is 0, because the
	// change over 10000 is rate * 100 in millionths and the rounding adds less than one unit.
	// Example: 250 gives 25000, then (25000 + 50) / 100 = 250, printed as "2.50%".
	public static String formatRateHuge1000(int rate) {
		return (rate == 0 ? "--"
				: "" + format(getRate(rate + 10000, 10000), 2) + "%");
	}
	// Shows "--" when cjl is the text "--" and "0.00" for a zero rate; otherwise the rate in
	// hundredths of a percent, with no "%".
	public static String formatIncreasedRate(int rate, String cjl) {
		return cjl.equals("--") ? "--" : (rate == 0 ? "0.00"
				: "" + format(getRate(rate + 10000, 10000), 2));
	}
	// Same as formatRateHuge1000, without the "%".
	public static String formatRateHuge1000_2(int rate) {
		return (rate == 0 ? "--"
				: "" + format(getRate(rate + 10000, 10000), 2));
	}
	// Keeps only the whole percent, so 250 gives "2".
	public static String formatRateHuge1000_3(int rate) {
		return (rate == 0 ? "--"
				: "" + format2(getRate(rate + 10000, 10000), 2));
	}
	// Integer division drops one digit of the getRate result, giving tenths of a percent before
	// pos decimals apply: 1050 over 1000 gives 500 / 10 = 50, and pos 1 prints "5.0". Zero inputs
	// give "0".
	public static String formatRate2(int off, int close, int pos) {
		return (off == 0 || close == 0 ? "0" : format(getRate(off, close) / 10,
				pos));
	}
	// divide returns the ratio off / close times 10000, not the change, so 3 and 2 give 15000 and
	// pos 2 prints "150.00".
	public static String formatRate3(float off, float close, int pos) {
		return (off == 0 || close == 0 ? "0" : format(divide(off, close), pos));
	}
	// Same as formatRate(int, int), without the "%".
	public static String formatRate4(int off, int close) {
		return off == 0 || close == 0 ? "--" : "" + format(getRate(off, close),
				2);
	}
	// 构造 涨跌幅度 显示方式：＋　－ 并保留2位小数
	public static String formatIncreaseRange(int off, int close) {
		// getRate returns 0 for zero inputs, so the string can be built before the zero check. A
		// zero rate from nonzero inputs still prints "+0.00".
		String string = format(getRate(off, close), 2);
		if (!string.startsWith("-")) {
			string = "+" + string;
		}
		return off == 0 || close == 0 ? "--" : string;
	}
	// A positive sum reads as inflow and a negative one as outflow; the magnitude goes to
	// Functions.formatNumString2. Zero gives a fixed zero-inflow text.
	public static String formatZJL(long lSum) {
		String s = "";
		if (lSum > 0)
			s = "资金净流入" + Functions.formatNumString2(lSum);
		else if (lSum < 0)
			s = "资金净流出" + Functions.formatNumString2(-1 * lSum);
		else
			s = "资金净流入0万";
		return s;
	}
	// Same as formatZJL, with the longer amount label.
	public static String formatZJL_2(long lSum) {
		String s = "";
		if (lSum > 0)
			s = "资金净流入金额" + Functions.formatNumString2(lSum);
		else if (lSum < 0)
			s = "资金净流出金额" + Functions.formatNumString2(-1 * lSum);
		else
			s = "资金净流入金额0万";
		return s;
	}
	// Truncates a / b * 10000 toward zero in float, so 1 and 3 give 3333.
	public static int divide(float a, float b) {
		float c = a / b * 10000;
		return (int) c;
	}
	/**
	 * int型 年月日 合成为 yyMMdd 形式的整数
	 */
	public static int formatTime(int year_int, int month_int, int day_int) {
		// Pads each part to two digits and joins them before parsing, so a year below 10 loses its
		// leading zero in the int result. Any parse failure, such as a joined string too long for
		// an int, leaves 0.
		String date_string = "";
		int day = 0;
		try {
			if (year_int < 10)
				date_string += "0" + year_int;
			else
				date_string += year_int;
			if (month_int < 10)
				date_string += "0" + month_int;
			else
				date_string += month_int;
			if (day_int < 10)
				date_string += "0" + day_int;
			else
				date_string += day_int;
			day = Integer.parseInt(date_string);
		} catch (Exception e) {
		}
		return day;
	}
	/**
	 * int型 年月日时分秒 合成为日期 格式为 y-MM-dd HH:mm:ss
	 */
	public static String formatTime(int year_int, int month_int, int day_int,
			int hour_int, int min_int, int sec_int) {
		// Month, day, hour, minute and second are padded to two digits, and the year is left as
		// given; the space before the hour is carried in the hour string itself.
		String date_string = "";
		try {
			String month, day, hour, min, sec;
			if (month_int < 10)
				month = "0" + month_int;
			else
				month = "" + month_int;
			if (day_int < 10)
				day = "0" + day_int;
			else
				day = "" + day_int;
			if (hour_int < 10)
				hour = " 0" + hour_int;
			else
				hour = " " + hour_int;
			if (min_int < 10)
				min = "0" + min_int;
			else
				min = "" + min_int;
			if (sec_int < 10)
				sec = "0" + sec_int;
			else
				sec = "" + sec_int;
			date_string = year_int + "-" + month + "-" + day + hour + ":" + min
					+ ":" + sec;
		} catch (Exception e) {
		}
		return date_string;
	}
	/**
	 * int型 时分 合成为时间 格式为HH:mm
	 * 
	 * @param hour_min
	 */
	public static String formatTime(int hour_min) {
		// Only one zero is added, so inputs below 100 are too short for substring and the caught
		// exception leaves "-": 930 gives "09:30", but 5 gives "-".
		String time = "-";
		try {
			String temp = String.valueOf(hour_min);
			if (temp.length() < 4)
				temp = "0" + temp;
			time = temp.substring(0, 2) + ":" + (temp.substring(2, 4));
		} catch (Exception e) {
		}
		return time;
	}
	// Up to four digits are read as hours and minutes, five or six as hours, minutes and seconds,
	// each padded with one zero: 93015 becomes "093015" and then "09:30:15", while 930 gives
	// "09:30".
	public static String formatTime2(int hour_min) {
		String time = "-";
		try {
			String temp = String.valueOf(hour_min);
			if (temp.length() <= 4) {
				if (temp.length() < 4)
					temp = "0" + temp;
				time = temp.substring(0, 2) + ":" + (temp.substring(2, 4));
			} else {
				if (temp.length() < 6)
					temp = "0" + temp;
				time = temp.substring(0, 2) + ":" + (temp.substring(2, 4))
						+ ":" + (temp.substring(4, 6));
			}
		} catch (Exception e) {
		}
		return time;
	}
	// timeStamp is in seconds. Multiplying by 1000L widens it to long first, so large values do
	// not overflow int; the date uses the default time zone.
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(int timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		return sdf.format(Long.valueOf(timeStamp * 1000L));
	}
	// Formats the full date and time, then cuts the 11 characters of "yyyy:MM:dd:" from the front
	// and ":ss" from the end, leaving "HH:mm"; this relies on a four-digit year.
	public static String formatSysTime(int timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		String date1 = sdf.format(Long.valueOf(timeStamp * 1000L));
		return date1.substring(11, date1.length() - 3);
	}
	// Same cut on a millisecond value.
	public static String formatSysTimeLong(Long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		String date1 = sdf.format(timeStamp);
		return date1.substring(11, date1.length() - 3);
	}
	// Same as formatSysTimeLong.
	public static String formatSysTimeLongDai(Long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		String date1 = sdf.format(timeStamp);
		return date1.substring(11, date1.length() - 3);
	}
	/**
	 * int型 yyyyMMdd 格式为 MM/dd
	 * 
	 * @param year_month_day
	 */
	public static String formatTime3(int year_month_day) {
		// Characters 4 and 5 give the month, and everything after them gives the day; inputs
		// shorter than six digits throw inside and return "-".
		String day = "-";
		try {
			String temp = String.valueOf(year_month_day);
			day = temp.substring(4, 6) + "/" + (temp.substring(6));
		} catch (Exception e) {
		}
		return day;
	}
	/**
	 * int型 yyyyMMdd 格式为 yyyy-MM-dd
	 * 
	 * @param year_month_day
	 */
	public static String formatTime4(int year_month_day) {
		// Inputs shorter than six digits throw inside and return "-".
		String day = "-";
		try {
			String temp = String.valueOf(year_month_day);
			day = temp.substring(0, 4) + "-" + (temp.substring(4, 6)) + "-"
					+ (temp.substring(6));
		} catch (Exception e) {
		}
		return day;
	}
	// A multiplier of 0 becomes 100, and a zero Volume shows "-". Volumes below one multiplier
	// show a fraction with decimals equal to the multiplier's digit count minus one, so 50 with
	// 100 gives "0.50" and -250 gives "-2.50". Larger volumes are divided and truncated, so 250
	// gives "2".
	public static String formatVolumnHand(int Volume, int multiplier) {
		String temp;
		if (multiplier == 0)
			multiplier = 100;
		if (Volume == 0) {
			temp = "-";
		} else {
			if (Volume < multiplier) {
				temp = format(Volume, String.valueOf(multiplier).length() - 1);
			} else
				temp = "" + Volume / multiplier;
		}
		return temp;
	}
	// Bits 31-30 hold a scale and bits 29-0 the value; each scale step multiplies by 16 through a
	// 4-bit left shift. Example: 0x40000005 has scale 1 and gives 5 << 4 = 80. With scale 0 the
	// top bits are clear, so num comes back non-negative.
	public static long parseLong(int num) {
		int scale = (num >>> 30) & 0x03; // 位移指数
		if (scale == 0) {
			return num;

		} else {
			long longValue = (long) (num & 0x3fffffff) << (scale << 2);
			return longValue;
		}
	}
	/**
	 * 带正负号的， 第30位表示正负号
	 */
	public static long parseLongWithSign(int num) {
		// Bit 29 is the sign of a 30-bit two's-complement value. With scale 0 and bit 29 set,
		// OR-ing in the top bits sign-extends it, and the invert, add-one, mask and negate steps
		// recover the negative value: 0x3FFFFFFF gives -1. With a scale, the masked low 30 bits
		// are negated when bit 29 is set, then shifted by four bits per scale step.
		int scale = (num >>> 30) & 0x03; // 位移指数
		long longValue = 0;
		if (scale == 0) {
			if (((num >>> 29) & 0x01) == 0) {
				longValue = num;
			} else {
				longValue = (num | (((num >>> 30) | 0xC) << 28)) ^ 0xFFFFFFFF;
				longValue += 1;
				longValue &= 0xFFFFFFFFL;
				longValue = -1 * longValue;
			}
		} else {
			longValue = (num & 0x3fffffff);
			if (((num >>> 29) & 0x01) != 0) {
				longValue = (longValue | (((num >>> 30) | 0xC) << 28)) ^ 0xFFFFFFFF;
				longValue += 1;
				longValue &= 0xFFFFFFFFL;
				longValue = -1 * longValue;
			}
			longValue = longValue << (scale << 2);
		}
		return longValue;
	}
	// number is a change measured against base, and getRate(number + base, base) gives number /
	// base in hundredths of a percent. Example: 25 against 1000 gives 250, and precise 2 prints
	// "2.50%". precise only moves the point in that integer, and a number + base of 0 makes
	// getRate return 0.
	public static String formatPercent(int number, int base, int precise) {
		if (base == 0) {
			return "--";
		} else {
			return format(getRate(number + base, base), precise) + "%";
		}
	}
	// Fixed two decimals.
	public static String formatPercent(int number, int base) {
		if (base == 0) {
			return "--";
		} else {
			return format(getRate(number + base, base), 2) + "%";
		}
	}
	public static String formatPercent(long number, long base) {
		if (base == 0) {
			return "--";
		} else {
			return format(getRate(number + base, base), 2) + "%";
		}
	}
	// A zero number also shows "--" here, instead of "0.00%".
	public static String formatPercent2(int number, int base) {
		if (base == 0 || number == 0) {
			return "--";
		} else {
			return format(getRate(number + base, base), 2) + "%";
		}
	}
	public static String formatPercent2(long number, long base) {
		if (base == 0 || number == 0) {
			return "--";
		} else {
			return format(getRate(number + base, base), 2) + "%";
		}
	}
	// True when price has no point, or exactly one point followed by at most digs characters.
	// Example: "1.23" with 2 passes, since point 1 moves to 4, which is not below length 4;
	// "1.234" fails, and so does "1.2.3".
	public static boolean checkDigits(String price, int digs) {
		boolean isRight = true;
		int point = price.indexOf(".");
		if (point != -1) {
			if (price.indexOf(".", point + 1) > 0) {
				isRight = false;
			} else {
				point++;
				point += digs;
				if (point < price.length()) {
					isRight = false;
				}
			}
		}
		return isRight;
	}
	// Left-pads the shorter integer part with zeros so both strings line up, then compares them
	// lexically; only the sign of compareTo picks the color. Example: "9.5" and "10.1" become
	// "09.5" and "10.1" and compare negative. Null on either side gives the zero color.
	public static int getColor(String s1, String s2) {
		if (s1 != null && s2 != null) {
			int a = s1.indexOf(".");
			int b = s2.indexOf(".");
			a = a != -1 ? a : s1.length();
			b = b != -1 ? b : s2.length();
			int c = Math.max(a, b);
			for (int i = a; i < c; i++) {
				s1 = "0" + s1;
			}
			for (int i = b; i < c; i++) {
				s2 = "0" + s2;
			}
			return getColor(s1.compareTo(s2));
		} else
			return getColor(0);
	}
	// Colors bPrice relative to aPrice: higher gets UP_COLOR, lower gets DOWN_COLOR and equal gets
	// INIT_COLOR.
	public static int getRGColor(int aPrice, int bPrice) {
		return bPrice > aPrice ? UP_COLOR : (bPrice < aPrice ? DOWN_COLOR
				: INIT_COLOR);
	}
	/**
	 * 返回值类型：String，保留小数点后两位
	 */
	public static String formatIncrease(double a, double b) {
		// Percent change of a over b: 105 and 100 give "5.00", and zero on either side gives "--".
		String result = "";
		if (a != 0 && b != 0) {
			result = String.format("%.2f", ((a - b) / b * 100));
		} else
			result = "--";
		return result;
	}
	/**
	 * 返回值类型：String，保留小数点后digits位
	 */
	public static String formatUpsAndDowns(double a, double b, String digits) {
		// digits is spliced into the format pattern, so "3" with 1.5 and 1.2 prints the difference
		// as "0.300".
		String result = "";
		if (a != 0 && b != 0) {
			result = String.format("%." + digits + "f", (a - b));
		} else
			result = "--";
		return result;
	}
}
