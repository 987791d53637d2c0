/*
 * Grid layout manager for the main list. When focus cannot move further up out of the grid, it
 * hands focus to MainActivity's the_newest button, unless the current home selection is unsorted.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MainGridLayoutManager extends GridLayoutManager {
	final MainListModel owner;
    MainGridLayoutManager(MainListModel owner, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
		this.owner = owner;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View result = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        // Any view that the default search found is returned unchanged. Only a null result for an
        // upward search is replaced.
        if (result == null && focusDirection == View.FOCUS_UP && !owner.activity.homeStruct.isUnsorted()) {
            return owner.activity.the_newest;
        }
        return result;
    }
}
