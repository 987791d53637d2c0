package yusi.ui.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows the page of the intent's "url" in a WebView; back goes back in the page's history first.
 */
public class Html5Activity extends Activity {
	ProgressBar mProgress;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this page, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The chrome client receives the activity itself.
		webView.setWebChromeClient(new Html5ChromeClient(this));
		mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		layout.addView(webView);
		// Added after the WebView, so the FrameLayout draws it on top, full width across the top.
		layout.addView(mProgress, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(layout);
		// MainActivity passes PLAY_URL followed by the part id.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Back walks the page's own history before leaving the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
