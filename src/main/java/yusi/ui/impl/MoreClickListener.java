/*
 * Forwards each click that ButterKnife's DebouncingOnClickListener lets through to
 * MainActivity.onClickMore. The clicked view is not inspected.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
	final MainActivity$$ViewBinder binder;
	final MainActivity activity;
	MoreClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClickMore();
	}
}
