/*
 * Grid layout manager that changes how a child is scrolled into view. It computes the off-screen
 * distance on each axis with the usual edge rules, then extends any horizontal scroll by three
 * measured child widths in the same direction.
 */
package yusi.ui.impl;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollGridLayoutManager extends GridLayoutManager {
	final ListModel owner;
	ScrollGridLayoutManager(ListModel owner, Context context, int spanCount, int orientation,
			boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
		this.owner = owner;
	}
	@Override
	public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
			boolean immediate) {
		final int parentLeft = getPaddingLeft();
		final int parentTop = getPaddingTop();
		final int parentRight = getWidth() - getPaddingRight();
		final int parentBottom = getHeight() - getPaddingBottom();
		// The child's rectangle is converted into parent coordinates, net of the child's own
		// scroll.
		final int childLeft = child.getLeft() + rect.left - child.getScrollX();
		final int childTop = child.getTop() + rect.top - child.getScrollY();
		final int childRight = childLeft + rect.width();
		final int childBottom = childTop + rect.height();

		final int offScreenLeft = Math.min(0, childLeft - parentLeft);
		final int offScreenTop = Math.min(0, childTop - parentTop);
		final int offScreenRight = Math.max(0, childRight - parentRight);
		final int offScreenBottom = Math.max(0, childBottom - parentBottom);

		// Favor the "start" layout direction over the end when bringing one edge into view
		final int dx;
		if (getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
			dx = offScreenRight != 0 ? offScreenRight :
					Math.max(offScreenLeft, childRight - parentRight);
		} else {
			// For example, in LTR with the parent spanning 0..1000 and the child 950..1150,
			// offScreenLeft is 0 and offScreenRight is 150, so dx = min(950, 150) = 150.
			dx = offScreenLeft != 0 ? offScreenLeft :
					Math.min(childLeft - parentLeft, offScreenRight);
		}

		// The vertical distance uses the same rule as LTR, with the top edge taking priority.
		final int dy = offScreenTop != 0 ? offScreenTop :
				Math.min(childTop - parentTop, offScreenBottom);

		int scrollDx = dx;//方向相同连续搜索，直接跳到再下一个
		// With that dx of 150 and a measured width of 200, scrollDx becomes 150 + 600 = 750. A
		// zero dx stays zero.
		if (scrollDx > 0)
			scrollDx += child.getMeasuredWidth() * 3;
		else if (scrollDx < 0)
			scrollDx -= child.getMeasuredWidth() * 3;
		// When the child already fits on both axes, nothing scrolls and false is returned.
		if (scrollDx != 0 || dy != 0) {
			if (immediate) {
				parent.scrollBy(scrollDx, dy);
			} else {
				parent.smoothScrollBy(scrollDx, dy);
			}
			return true;
		}
		return false;
	}
}
