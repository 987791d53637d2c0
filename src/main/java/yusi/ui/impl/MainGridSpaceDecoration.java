/*
 * Applies negative insets of the space_1 dimension on all four sides. Each main grid item
 * therefore extends that far beyond its cell, and neighbouring items overlap.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class MainGridSpaceDecoration extends RecyclerView.ItemDecoration {
    final MainListModel owner;

    MainGridSpaceDecoration(MainListModel owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_1);

        outRect.set(-space, -space, -space, -space);

    }
}
