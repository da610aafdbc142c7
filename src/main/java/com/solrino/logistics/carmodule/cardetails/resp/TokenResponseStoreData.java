package com.solrino.logistics.carmodule.cardetails.resp;

import java.util.ArrayList;

/**
 * 已完成订单积分清单的返回数据
 */

public class TokenResponseStoreData extends ArrayList<RespOrderDoneScoreData>{
}
