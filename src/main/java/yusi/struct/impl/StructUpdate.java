/*
 * Asks UPDATE_URL about a newer version. It adds the application ID to the base parameters and
 * reads back version, force-version, path, name, description and channel fields under data.
 */
package yusi.struct.impl;

import yusi.BuildConfig;
import yusi.struct.base.DataModel;
import yusi.struct.base.Params;
import yusi.struct.bean.BaseBean;
import yusi.util.ApiUrls;

public class StructUpdate extends DataModel<StructUpdate.StructBean>{
    
    @Override
    protected String getUrl() {
        return ApiUrls.UPDATE_URL;
    }

    @Override
    protected Params getParams() {
        Params params = super.getParams();
        // Unlike StructConfig and StructMoremv, this sends the ID without removing ".debug" or
        // ".test".
        params.put("app", BuildConfig.APPLICATION_ID);
        return params;
    }


    public static class StructBean extends BaseBean{
        public DataBean data;

        public static class DataBean {
            public String ver_channel;
            public int version;
            public int ver_force_version;
            public String ver_path;
            public String ver_name;
            public String ver_desc;
        }
    }
}
