/*
 * Insets every item of a HorizontalListModel list by the space_1_n dimension on the left and
 * right, with none on top or bottom. Neighbouring items therefore sit two spaces apart.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    final HorizontalListModel owner;

    HorizontalSpaceDecoration(HorizontalListModel owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_1_n);

        outRect.set(space, 0, space, 0);

    }
}
