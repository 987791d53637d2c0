/*
 * A list request to MORE_URL that extends ListStruct. It adds the env code and the package name
 * without build suffixes. getItems gives ListStruct the app_list inside data as the page items.
 */
package yusi.struct.impl;

import java.util.List;

import yusi.BuildConfig;
import yusi.struct.base.ListStruct;
import yusi.struct.base.Params;
import yusi.struct.bean.BaseBean;
import yusi.util.ApiUrls;
import yusi.util.AppConfig;

public class StructMoremv extends ListStruct<StructMoremv.StructBean>{
    @Override
    protected Params getParams() {
        Params params = super.getParams();
        params.put("code", AppConfig.getInstance().getEnv());
        params.put("baoname", BuildConfig.APPLICATION_ID.replace(".debug","").replace(".test",""));
        return params;
    }

    @Override
    public List<?> getItems(StructBean basebean) {
        return basebean.data.app_list;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MORE_URL;
    }

    /**
     * Besides the list, the response carries total_count and total_pages.
     */
    public static class StructBean extends BaseBean {
        public DataBean data;
        public int total_count;
        public int total_pages;

        public static class ItemBean {
            public String appid;
            public String appinfo;
            public String appname;
            public String baoming;
            public String downurl;
            public String appico;
        }

        public static class DataBean {

            public List<ItemBean> app_list;
        }
    }
}
