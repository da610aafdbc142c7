/*
 * Response holder that wraps the list of city items parsed from the city filter request.
 */
package com.solrino.logistics.filter.resp;

import java.util.List;

public class RespFilterCityBean  {

    private List<RespFilterCityItemBean> citys;

    public List<RespFilterCityItemBean> getCitys() {
        return citys;
    }

    public void setCitys(List<RespFilterCityItemBean> citys) {
        this.citys = citys;
    }
}
