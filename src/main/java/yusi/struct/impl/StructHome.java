package yusi.struct.impl;

import java.util.List;

import yusi.struct.base.ListStruct;
import yusi.struct.base.Params;
import yusi.struct.bean.BaseBean;
import yusi.util.ApiUrls;

/**
 * The home screen's categories and its paged videos, filtered by category or keyword and sorted by
 * hotness or date.
 */
public class StructHome extends ListStruct<StructHome.StructBean> {
    public List<StructBean.DataBean.TypeBean> types;
    /**
     * Empty means all categories; it is still sent, as "tid=".
     */
    private String tid = "";
    private String keyword;
    /** Null while the list has no sort. */
    private Boolean hot;

    /** Shows one category, sorted by hotness or by date; the empty tid shows all, unsorted. */
    public void selectType(String tid, boolean hot) {
        // A null tid becomes empty, so getTid never returns null.
        this.tid = tid == null ? "" : tid;
        // All categories always drops the sort, whatever hot says.
        this.hot = this.tid.isEmpty() ? null : hot;
        // Choosing a category ends any search.
        keyword = null;
        refresh();
    }

    public void search(String keyword) {
        // A search clears both the category and the sort.
        tid = "";
        hot = null;
        this.keyword = keyword;
        refresh();
    }

    public String getTid() {
        return tid;
    }

    public boolean isUnsorted() {
        return hot == null;
    }

    @Override
    protected Params getParams() {
        Params params = super.getParams();
        params.put("tid", tid);
        // null leaves "hot" out of the query; true sends 1 and false sends 0.
        params.put("hot", hot == null ? null : hot ? "1" : "0");
        params.put("keyword", keyword);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.HOME_URL;
    }

    @Override
    public List<?> getItems(StructBean bean) {
        // Replaced by the types of every page's response.
        types = bean.data.types;
        return bean.data.list;
    }

    public static class StructBean extends BaseBean {
        public DataBean data;

        public static class DataBean {
            public List<TypeBean> types;
            public List<VideoBean> list;

            public static class TypeBean {
                public String tid;
                public String tname;
            }

            public static class VideoBean {
                public String id;
                public String name;
                public String artist;
                public String image;
                public int hot;
                public String date;
            }
        }
    }
}
