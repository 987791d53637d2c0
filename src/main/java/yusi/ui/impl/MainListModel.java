/*
 * Backs MainActivity's main grid. It has three columns laid out vertically by
 * MainGridLayoutManager, items overlapped by MainGridSpaceDecoration, and count and content drawn
 * from activity.homeStruct. Every position has view type 0, so each holder inflates item_main,
 * finds its ItemMain view and fixes its ratio. On bind, that view fills itself from homeStruct at
 * its position.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yusi.R;
import yusi.listmodel.StructListModel;
import yusi.struct.base.DataModel;
import yusi.ui.widget.ItemMain;
import yusi.ui.widget.RatioLayout;

class MainListModel extends StructListModel {
	final MainActivity activity;
	MainListModel(MainActivity activity) {
		this.activity = activity;
	}

    class MainGridAdapter extends ListAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MainGridHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public MainGridHolder createHolder(ViewGroup parent, int viewType) {
            // Any view type other than 0 yields a null holder. getItemViewType only returns 0, so
            // that branch is never reached.
            return viewType == 0 ? new MainGridHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false), viewType) : null;
        }

        public void bindHolder(MainGridHolder holder, int position) {
            // The type check mirrors createHolder, so item is set whenever bind runs.
            if (getItemViewType(position) == 0)
                holder.item.bind(activity.homeStruct, position);
        }

        @Override
        public int getItemCount() {
            // homeStruct alone decides the cell count; the adapter keeps no copy of the items.
            return activity.homeStruct.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        class MainGridHolder extends RecyclerView.ViewHolder {
            ItemMain item;

            public MainGridHolder(View itemView, int mode) {
                super(itemView);
                // Only mode 0 looks up the ItemMain; in any other mode item stays null.
                if (mode == 0) {
                    this.item = itemView.findViewById(R.id.item);
                    this.item.setRatio(1.778f, RatioLayout.BorderStyle.BorderWidth);
                }
            }
        }
    }

    @Override
    public DataModel createStruct() {
        return activity.homeStruct;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new MainGridLayoutManager(this, context, 3, RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new MainGridSpaceDecoration(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new MainGridAdapter();
    }
}
