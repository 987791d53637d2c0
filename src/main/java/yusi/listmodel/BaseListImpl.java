package yusi.listmodel;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import yusi.struct.base.DataLoader;

/**
 * Runs one RecyclerView of a struct: its loading, paging and errors.
 */
public abstract class BaseListImpl {
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /** Items are known by position, so that a re-bound list keeps the focused item. */
    public abstract static class ListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /**
         * Stable ids have to be set before the adapter is attached; RecyclerView refuses the
         * change once it has observers.
         */
        public ListAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // An id is only a position, so an item that moves takes on another id.
            return position;
        }
    }

    public abstract boolean isStructNull();

    public abstract boolean canLoadMore();

    public abstract boolean isFirstPage();

    public abstract boolean isRefreshable();

    public abstract boolean isLoadingMore();

    public abstract boolean isEmptyData();

    public abstract void refreshOrLoad();

    public abstract void refreshIfStale();

    public abstract void attachStruct();

    public abstract void onRefresh();

    /** Asks for the next page. */
    protected abstract void loadNext();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    /** Takes the activity's RecyclerView, attaches the struct and loads it. */
    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        // The scroll listener casts the layout manager to LinearLayoutManager, so
        // createLayoutManager has to return one or a subclass.
        view.setLayoutManager(createLayoutManager(view.getContext()));
        view.addItemDecoration(createItemDecoration());
        // The adapter field is set here; the scroll listener and refresh both use it.
        view.setAdapter(adapter = createAdapter());
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Scrolling down to the last item asks for the next page.
                if (dy > 0 && ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        // Has to come before the checks below, which read the struct it attaches.
        attachStruct();
        // A struct that another list already loads is not loaded twice.
        if (!isStructNull() && !isLoadingMore()) refreshOrLoad();
    }

    public void loadMore() {
        // Does nothing while there is no struct or no further page.
        if (!isStructNull() && canLoadMore()) loadNext();
    }

    public void showError(String msg) {
        // A null or empty message shows nothing; recyclerView has to be set first.
        if (!TextUtils.isEmpty(msg)) Toast.makeText(recyclerView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Re-binds the list. */
    public void refresh(Object data) {
        adapter.notifyDataSetChanged();
    }

    public void onDataBound(Context context, Object data, int page) {
    }

    public void onLoadResult(DataLoader loader, DataLoader.LoadResult result, String msg) {
        if (result == DataLoader.LoadResult.Success) {
            refresh(loader);
            // The page argument is 1 for the first page and 2 for any later page, not the page
            // number.
            onDataBound(recyclerView.getContext(), loader, isFirstPage() ? 1 : 2);
        }
    }

    public void onDestroy() {
    }
}
