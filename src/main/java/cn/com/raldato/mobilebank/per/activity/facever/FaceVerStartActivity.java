/*
 * Shows a start screen whose single button is handled by a StartLivenessClickListener built with
 * this activity.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FaceVerStartActivity extends Activity {

	private static final String logTag = FaceVerStartActivity.class
			.getSimpleName();

	private Button startButton;
	private View.OnClickListener startClickListener = new StartLivenessClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and the button id are looked up by name at runtime. getIdentifier returns 0
		// when a name is missing, so both resources must exist in the app package.
		setContentView(getResources().getIdentifier("activity_sample_start", "layout", getPackageName()));

		startButton = (Button) findViewById(getResources().getIdentifier("oliveappStartLivenessButton", "id", getPackageName()));
		startButton.setOnClickListener(startClickListener);
	}
}
