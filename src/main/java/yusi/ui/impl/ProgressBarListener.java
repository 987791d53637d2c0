/*
 * Copies float progress onto MainActivity's progressBar, keeping it visible below 100 and hiding
 * it at 100 or above. A null bar is skipped.
 */
package yusi.ui.impl;

import android.view.View;

import yusi.util.UtilHelper.ProgressCallback;

class ProgressBarListener implements ProgressCallback {
	final MainActivity activity;
	ProgressBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(progress);
			activity.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
