package yusi.ui.impl;

import android.app.Activity;

/**
 * A list model of a horizontal row in an activity.
 */
abstract class HorizontalListModel extends ListModel {
	/**
	 * The activity this model was made for, held for the model's whole life.
	 */
	final Activity activity;
	HorizontalListModel(Activity activity) {
		this.activity = activity;
	}
}
