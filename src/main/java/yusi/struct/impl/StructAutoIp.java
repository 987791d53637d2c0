/*
 * Asks AUTO_IP_URL for an address and reads it from data.ip. getParams starts from a new Params
 * rather than super.getParams(), so only the name entry set here is sent.
 */
package yusi.struct.impl;

import yusi.struct.base.DataModel;
import yusi.struct.base.Params;
import yusi.struct.bean.BaseBean;
import yusi.util.ApiUrls;

public class StructAutoIp extends DataModel<StructAutoIp.StructBean>{
    
    @Override
    protected String getUrl() {
        return ApiUrls.AUTO_IP_URL;
    }
    
    @Override
    protected Params getParams() {
        Params params = new Params();
        params.put("name", "livemv");
        return params;
    }


    public static class StructBean extends BaseBean{
        public DataBean data;

        public static class DataBean {
            public String ip;
        }
    }
}
