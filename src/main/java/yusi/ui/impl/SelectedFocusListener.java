/*
 * Keeps a view's selected state equal to its focus state, setting it when focus is gained and
 * clearing it when focus is lost.
 */
package yusi.ui.impl;

import android.view.View;

class SelectedFocusListener implements View.OnFocusChangeListener {
	final MainActivity activity;
	SelectedFocusListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		view.setSelected(hasFocus);
	}
}
