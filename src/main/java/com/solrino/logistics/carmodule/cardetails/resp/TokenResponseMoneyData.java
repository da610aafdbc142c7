package com.solrino.logistics.carmodule.cardetails.resp;

import java.util.ArrayList;

/**
 * 已完成订单费用清单的返回数据
 */

public class TokenResponseMoneyData extends ArrayList<RespOrderDoneMoneyData>{
}
