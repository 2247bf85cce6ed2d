// Stand-in for afinal's FinalBitmap (afinal, served by no registry): plain, it loads and shows nothing.
package net.tsz.afinal;

import android.content.Context;
import android.view.View;

public class FinalBitmap extends a_2 {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(View view, String uri) {
		a(view, uri);
	}
}
