package yusi.struct.base;

/**
 * A struct that loads its data page by page.
 */
public interface PagedStruct {
    /** Reloads from the first page. */
    void refresh();

    /** How many page requests are in flight. */
    int getPendingCount();

    /**
     * ListStruct answers true when it is not cacheable.
     */
    boolean shouldIgnoreCache();
}
