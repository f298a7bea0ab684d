/*
 * Builds the whole screen from one TextView holding a string resource, with no layout file, and
 * turns on the action bar's Up arrow.
 */
package wang.sgcc;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * Shows a short text about the app. Up goes back.
 */
public class AboutActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TextView textView = new TextView(this);
		textView.setText(R.string.about_text);
		setContentView(textView);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up is handled like Back, so this activity finishes; returning true marks the navigation
		// as handled.
		onBackPressed();
		return true;
	}
}
