/*
 * When the category RecyclerView itself gains focus, moves focus to an item: the last item that
 * held focus, else the first visible child, else nowhere.
 */
package yusi.ui.impl;

import android.view.View;

class CategoryFocusListener implements View.OnFocusChangeListener {
	final CategoryListModel owner;
	CategoryFocusListener(CategoryListModel owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			if (owner.currentView != null) {
				owner.currentView.requestFocus();
			} else if (owner.recyclerView.getChildCount() > 0) {
				owner.recyclerView.getChildAt(0).requestFocus();
			}
		}
	}
}
