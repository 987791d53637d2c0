package yusi.struct.base;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged DataModel: each load asks for the next page (the "page" parameter, from 1) and appends
 * its items; the response's total_pages tells when the last page is reached.
 */
public abstract class ListStruct<T> extends DataModel<T> implements PagedStruct {
    private final List<Object> items = new ArrayList<>();
    /**
     * page counts pages appended (0 before any); totalPages starts at 1 so the first load can go;
     * generation tags each request.
     */
    private int page, totalPages = 1, requestPage, generation;

    /** The items of one page. */
    public abstract List<?> getItems(T bean);

    @Override
    protected Params getParams() {
        Params params = super.getParams();
        params.put("page", String.valueOf(requestPage));
        return params;
    }

    @Override
    public void load() {
        // Once page reaches totalPages, nothing more is requested.
        if (!hasMore()) return;
        // For example, after pages 1 and 2 have arrived, page 3 is requested.
        requestPage = page + 1;
        request(getParams(), generation);
    }

    @Override
    public void refresh() {
        // Responses still in flight carry the old generation and are dropped in onLoaded.
        generation++;
        page = 0;
        totalPages = 1;
        load();
    }

    @Override
    protected boolean onLoaded(JsonObject json, T bean, int tag) {
        // A response asked for before the last refresh is dropped.
        if (tag != generation) return false;
        // The old items stay until the first new page arrives, then are replaced.
        if (page == 0) items.clear();
        List<?> pageItems = getItems(bean);
        if (pageItems != null) items.addAll(pageItems);
        page++;
        // Without total_pages, the page just loaded counts as the last; for example page 1 gives
        // totalPages 1 and hasMore false.
        totalPages = json.has("total_pages") ? json.get("total_pages").getAsInt() : page;
        return super.onLoaded(json, bean, tag);
    }

    @Override
    public int getPendingCount() {
        return pending;
    }

    @Override
    public boolean shouldIgnoreCache() {
        return !isCacheable();
    }

    @Override
    public boolean hasData() {
        // Counts loaded pages, not the data field.
        return page > 0;
    }

    @Override
    public boolean hasMore() {
        return page < totalPages;
    }

    @Override
    public boolean isFirstPage() {
        // Also true before any page has arrived.
        return page <= 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
