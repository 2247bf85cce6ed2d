// Stand-in for afinal's bitmap loader under its shrunk name a_2 (afinal, served by no registry): plain, it loads and shows nothing.
package net.tsz.afinal;

import android.content.Context;
import android.view.View;

public class a_2 {

	public static a_2 a(Context context) {
		return new a_2();
	}

	/** Takes the display settings. */
	public a_2 a(Object config) {
		return this;
	}

	/** Would load the image at uri into the view. */
	public void a(View view, String uri) {
	}
}
