/*
 * On click, checks whether a required market package is installed at version code 102 or later. If
 * it is, PromoteActivity opens. Otherwise DialogHelper is asked to request the install through the
 * update dialog class and the activity's callback.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import yusi.util.UtilHelper.DialogHelper;

class DangbeiUpdateClickListener implements View.OnClickListener {
	final MainActivity activity;
	DangbeiUpdateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		PackageInfo pi = null;
		try {
			pi = activity.getPackageManager().getPackageInfo("com.dangbeimarket", 0);
		} catch (PackageManager.NameNotFoundException e) {}
		if (pi == null || pi.versionCode < 102) {
			// The install request is skipped while the progress view is visible.
			if (activity.dangbeiProgress.getVisibility() == View.INVISIBLE) {
				DialogHelper.requestInstall(activity, "com.dangbeimarket", 102, false, DialogDangbeiUpdate.class, activity.dangbeiCallback);
			}
		} else {
			Intent intent = new Intent(activity, PromoteActivity.class);
			activity.startActivity(intent);
		}
	}
}
