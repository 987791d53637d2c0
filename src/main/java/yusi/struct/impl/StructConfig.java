/*
 * Fetches the app configuration from CONFIG_URL. It adds the current env code, the package name
 * and a fixed app name to the base parameters. The response carries total_count and qq.
 */
package yusi.struct.impl;

import yusi.BuildConfig;
import yusi.struct.base.DataModel;
import yusi.struct.base.Params;
import yusi.struct.bean.BaseBean;
import yusi.util.AppConfig;
import yusi.util.ApiUrls;

public class StructConfig extends DataModel<StructConfig.StructBean>{

    @Override
    protected Params getParams() {
        Params params = super.getParams();
        params.put("code", AppConfig.getInstance().getEnv());
        // Removes the build suffixes, so "com.jufeng.livemv.debug" is sent as "com.jufeng.livemv".
        params.put("baoname", BuildConfig.APPLICATION_ID.replace(".debug","").replace(".test",""));
        params.put("appname", "livemv");
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.CONFIG_URL;
    }

    public static class StructBean extends BaseBean {
        public int total_count;
        public String qq;
    }
}
