/*
 * Mirrors a float progress value onto MainActivity's dangbeiProgress view. The value is truncated
 * to int (99.7 shows as 99), and the view is hidden once progress reaches 100.
 */
package yusi.ui.impl;

import android.view.View;

import yusi.util.UtilHelper.ProgressCallback;

class DangbeiProgressListener implements ProgressCallback {
	final MainActivity activity;
	DangbeiProgressListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {
		if (activity.dangbeiProgress != null) {
			activity.dangbeiProgress.setProgress((int) progress);
			activity.dangbeiProgress.setVisibility(progress < 100 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
