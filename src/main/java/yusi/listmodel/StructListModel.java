/*
 * Connects a DataModel to a list screen. attachStruct builds the model through createStruct and
 * registers this object as its listener. The state queries and load actions then go to that model,
 * with a refresh used for a PagedStruct. onDataLoaded handles only results from its own model: it
 * shows the error text, stops the swipe spinner and forwards to onLoadResult. onDestroy
 * unregisters the listener. attachStruct must run first, since most methods use dataStruct without
 * a null check.
 */
package yusi.listmodel;

import android.support.v7.widget.RecyclerView;

import yusi.struct.base.DataLoader;
import yusi.struct.base.DataModel;
import yusi.struct.base.PagedStruct;

public abstract class StructListModel extends BaseListImpl implements DataLoader.DataListener{
    protected DataModel dataStruct;

    public abstract static class ListAdapter<VH extends RecyclerView.ViewHolder> extends BaseListImpl.ListAdapter<VH> {
        @Override
        public int getItemCount() {
			return 0;
        }
    }

    public abstract DataModel createStruct();

    @Override
    public boolean isStructNull() {
        return dataStruct == null;
    }

    @Override
    public boolean canLoadMore() {
        return dataStruct.hasData() || dataStruct.hasMore();
    }

    @Override
    public boolean isFirstPage() {
        return dataStruct.isFirstPage();
    }

    @Override
    public boolean isRefreshable() {
        return dataStruct.isRefreshable();
    }

    @Override
    public boolean isLoadingMore() {
        return dataStruct.isLoadingMore();
    }

    @Override
    public boolean isEmptyData() {
        return dataStruct.isEmpty();
    }

    @Override
    public void refreshOrLoad() {
        // A paged model that already holds data is refreshed. Any other model, or an empty paged
        // one, does a normal load.
        if (dataStruct instanceof PagedStruct && dataStruct.hasData()){
            ((PagedStruct) dataStruct).refresh();
        }else{
            dataStruct.load();
        }
    }

    @Override
    public void loadMore() {
        if (dataStruct instanceof PagedStruct) {
            // For example, a pendingCount of 2 returns here, and super.loadMore is never reached.
            int pendingCount = ((PagedStruct) dataStruct).getPendingCount();
            if (pendingCount > 0) {// 拦截加载更多事件
                return;
            }
        }
        super.loadMore();
    }

    @Override
    public void refreshIfStale() {
        if (dataStruct != null) {
            // A model that is not paged keeps true here. The reload below therefore happens only
            // for a PagedStruct that is loading more and does not ignore its cache.
            boolean ignoreCache = true;
            if (dataStruct instanceof PagedStruct) {
                ignoreCache = ((PagedStruct) dataStruct).shouldIgnoreCache();
            }
            if (dataStruct.isLoadingMore() && !ignoreCache) {
                dataStruct.load();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataLoaded(DataLoader loader, DataLoader.LoadResult result, String msg) {
        // This identity check drops callbacks from other loaders that this object may also listen
        // to.
        if (loader == dataStruct) {
            showError(msg);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onLoadResult(loader, result, msg);
        }
    }

    @Override
    protected void loadNext() {
        dataStruct.load();
    }

    @Override
    public void attachStruct() {
        dataStruct = createStruct();
        if (dataStruct != null) {
            dataStruct.addListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataStruct != null) {
            dataStruct.removeListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // With no model, the spinner is stopped here so it does not keep spinning forever.
        if (dataStruct == null) {
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (dataStruct instanceof PagedStruct){
            ((PagedStruct) dataStruct).refresh();
        }else{
            dataStruct.load();
        }
    }
}
