/*
 * Builds a small vertical screen in code, a text and a button, and a click on the button launches
 * the market app through the package manager's launch intent.
 */
package yusi.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import yusi.R;

/**
 * The promotion, shown when the market app is installed: a button opens the market.
 */
public class PromoteActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(R.string.promote_text);
		Button button = new Button(this);
		button.setText(R.string.open_market);
		button.setOnClickListener(this);
		layout.addView(text);
		layout.addView(button);
		setContentView(layout);
		// Focus starts on the button, so a remote's enter key acts on it without a D-pad move
		// first.
		button.requestFocus();
	}

	@Override
	public void onClick(View view) {
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.dangbeimarket");
		// The launch intent is null when the package isn't installed or has no launcher activity,
		// and then the click does nothing.
		if (intent != null) startActivity(intent);
	}
}
