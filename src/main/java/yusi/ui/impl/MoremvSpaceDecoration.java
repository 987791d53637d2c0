/*
 * Pads every app cell by the space_1 dimension on all four sides, so neighbouring cells are two
 * spaces apart in both directions.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class MoremvSpaceDecoration extends RecyclerView.ItemDecoration {
	final MoremvListModel owner;
	MoremvSpaceDecoration(MoremvListModel owner) {
		this.owner = owner;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int space = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_1);
		outRect.set(space, space, space, space);
	}
}
