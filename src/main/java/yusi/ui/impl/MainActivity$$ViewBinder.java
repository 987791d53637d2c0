/*
 * Binds MainActivity's views for ButterKnife. bind looks up four required views into the
 * activity's fields and gives seven clickable views their listeners. unbind removes those
 * listeners and nulls the fields.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;
import yusi.R;

/**
 * ButterKnife's binder for MainActivity, written by hand: finds the views and sets the click
 * listeners; unbind clears what bind set.
 */
public class MainActivity$$ViewBinder implements ButterKnife.ViewBinder<MainActivity> {
	/**
	 * Paired by index with the listener array in bind, so both must keep the same order and
	 * length.
	 */
	private static final int[] CLICKABLE = {R.id.about, R.id.history, R.id.the_hotest, R.id.the_newest, R.id.more, R.id.search, R.id.search2};

	@Override
	public void bind(ButterKnife.Finder finder, MainActivity target, Object source) {
		target.the_hotest = finder.findRequiredView(source, R.id.the_hotest, "field 'the_hotest'");
		target.the_newest = finder.findRequiredView(source, R.id.the_newest, "field 'the_newest'");
		target.progressBar = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
		target.dangbeiProgress = finder.findRequiredView(source, R.id.dangbei_progress, "field 'dangbeiProgress'");
		View.OnClickListener[] listeners = {new AboutClickListener(this, target), new HistoryClickListener(this, target),
				new HotestClickListener(this, target), new NewestClickListener(this, target), new MoreClickListener(this, target),
				new SearchClickListener(this, target), new Search2ClickListener(this, target)};
		for (int i = 0; i < CLICKABLE.length; i++) {
			// findRequiredView fails for a missing id, so the layout must hold every id listed
			// here.
			finder.<View>findRequiredView(source, CLICKABLE[i], "method").setOnClickListener(listeners[i]);
		}
	}

	@Override
	public void unbind(MainActivity target) {
		for (int id : CLICKABLE) {
			// Looks the views up again through the activity, so this must run while its content
			// view is still set.
			target.findViewById(id).setOnClickListener(null);
		}
		target.the_hotest = null;
		target.the_newest = null;
		target.progressBar = null;
		target.dangbeiProgress = null;
	}
}
