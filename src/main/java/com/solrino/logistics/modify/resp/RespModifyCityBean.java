/*
 * Response body of the get_city request made by LocationPresenter, carrying the city list as
 * citys.
 */
package com.solrino.logistics.modify.resp;

import com.solrino.logistics.filter.resp.RespFilterCityItemBean;

import java.util.List;

public class RespModifyCityBean {
    /**
     * Stays null until the response or setCitys sets it.
     */
    private List<RespFilterCityItemBean> citys;

    public List<RespFilterCityItemBean> getCitys() {
        return citys;
    }

    public void setCitys(List<RespFilterCityItemBean> citys) {
        this.citys = citys;
    }
}
