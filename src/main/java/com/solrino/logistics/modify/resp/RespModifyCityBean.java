package com.solrino.logistics.modify.resp;

import java.util.List;

public class RespModifyCityBean {
    private List<RespModifyCityItemBean> citys;

    public List<RespModifyCityItemBean> getCitys() {
        return citys;
    }

    public void setCitys(List<RespModifyCityItemBean> citys) {
        this.citys = citys;
    }
}
