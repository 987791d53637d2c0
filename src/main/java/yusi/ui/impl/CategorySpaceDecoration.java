/*
 * Adds a vertical gap above and below every category item, sized by the space_1_n dimension read
 * on each call, with no horizontal inset. Adjacent items therefore end up twice that size apart.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class CategorySpaceDecoration extends RecyclerView.ItemDecoration {
	final CategoryListModel owner;
    CategorySpaceDecoration(CategoryListModel owner) {
		this.owner = owner;
	}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_1_n);
        outRect.set(0, space, 0, space);
    }
}
