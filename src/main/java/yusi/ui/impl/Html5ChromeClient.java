/*
 * WebChromeClient for Html5Activity that drives its mProgress bar from page load progress and
 * finishes the activity when the page closes its window.
 */
package yusi.ui.impl;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Html5ChromeClient extends WebChromeClient {
	final Html5Activity activity;
	Html5ChromeClient(Html5Activity activity) {
		this.activity = activity;
	}
	/**
	 * Only defers to the default handling; the title is not displayed anywhere here.
	 */
	@Override
	public void onReceivedTitle(WebView view, final String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(newProgress==100){
			activity.mProgress.setVisibility(View.GONE);//加载完网页进度条消失
		}else{
			activity.mProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
			activity.mProgress.setProgress(newProgress);//设置进度值
		}
	}

	@Override
	public void onCloseWindow(WebView window) {
		activity.finish();
	}
}
