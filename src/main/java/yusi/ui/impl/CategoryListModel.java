/*
 * Supplies MainActivity's vertical category list, binding each entry's name from
 * activity.homeStruct.types; homeStruct also serves as the list's data model. Clicking a category
 * selects its type id, using the current selected state of the_hotest, and then reloads the main
 * list. It hides both sort buttons when the new selection is unsorted. Item focus is tracked in
 * currentView so that CategoryFocusListener, installed after each data bind, can send focus back
 * to the last focused category.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.StructListModel;
import yusi.struct.base.DataModel;
import yusi.struct.impl.StructHome;

class CategoryListModel extends StructListModel {
	final MainActivity activity;
	/**
	 * Last category name view that gained focus. It stays null until one does and is never cleared
	 * here.
	 */
	View currentView;
	CategoryListModel(MainActivity activity) {
		this.activity = activity;
	}

    class CategoryAdapter extends ListAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((CategoryHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CategoryHolder createHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
        }

        public void bindHolder(CategoryHolder holder, int position) {
            StructHome.StructBean.DataBean.TypeBean item = activity.homeStruct.types.get(position);
            holder.nameView.setText(item.tname);
        }

        @Override
        public int getItemCount() {
            // A null type list counts as empty, so no rows are bound before the types exist.
            return activity.homeStruct.types != null ? activity.homeStruct.types.size() : 0;
        }

        class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
			TextView nameView;

			public CategoryHolder(View itemView) {
				super(itemView);
				nameView = itemView.findViewById(R.id.name);
				nameView.setOnClickListener(this);
				nameView.setOnFocusChangeListener(this);
			}

			@Override
			public void onClick(View view) {
				if (view == nameView) {
					// An unbound holder has NO_POSITION; its click is dropped.
					int pos=getAdapterPosition();
					if(pos==RecyclerView.NO_POSITION)return;
					StructHome.StructBean.DataBean.TypeBean type=activity.homeStruct.types.get(pos);
					if(type!=null){
						// The sort choice comes from the_hotest's selected state at click time, so
						// the newly picked category keeps the current ordering.
						activity.homeStruct.selectType(type.tid,activity.the_hotest.isSelected());
						// The refresh runs after selectType so that the main list reloads for the
						// new type.
						activity.mainListModel.refresh(null);
						// INVISIBLE keeps the buttons' space in the layout. MainGridLayoutManager
						// also stops sending upward focus to the_newest while the selection is
						// unsorted.
						activity.the_hotest.setVisibility(activity.homeStruct.isUnsorted()?View.INVISIBLE:View.VISIBLE);
						activity.the_newest.setVisibility(activity.homeStruct.isUnsorted()?View.INVISIBLE:View.VISIBLE);
					}
				}
			}

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					currentView=view;
				}
			}
        }
    }

    @Override
    public DataModel createStruct() {
        return activity.homeStruct;
    }

    @Override
    public void onDataBound(Context context, Object data, int page) {
        super.onDataBound(context, data, page);
		// A new listener is set on every bind, after the superclass has bound the data.
		recyclerView.setOnFocusChangeListener(new CategoryFocusListener(this));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CategoryAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new CategorySpaceDecoration(this);
    }
}
