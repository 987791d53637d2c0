/*
 * Describes the about-page request: a cacheable model that sends a fixed appname to ABOUT_URL.
 * StructBean receives the about text and the two contact fields.
 */
package yusi.struct.impl;

import yusi.struct.base.DataModel;
import yusi.struct.base.Params;
import yusi.struct.bean.JavaBean;
import yusi.util.ApiUrls;

public class StructAbout extends DataModel<StructAbout.StructBean>{

    @Override
    protected boolean isCacheable() {
        return true;
    }

    @Override
    protected Params getParams() {
        Params params = new Params();
        params.put("appname", "livemv");
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.ABOUT_URL;
    }


    public static class StructBean implements JavaBean{
        public String about;
        public String qq1;
        public String qq2;
    }
}
