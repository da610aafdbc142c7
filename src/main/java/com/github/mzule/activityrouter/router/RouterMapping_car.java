/*
 * Registers six car routes by calling Routers.map once for each from the static map(). Every call
 * gets a fresh ExtraTypes built with a null transfer map, so no ExtraTypes object is shared
 * between routes.
 */
package com.github.mzule.activityrouter.router;

import com.solrino.logistics.carmodule.car.UiCarListActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiBatchWaitBidDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiCarToDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiOrderTransportDoneActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitBidDetailsActivity;
import com.solrino.logistics.carmodule.cardetails.ui.UiWaitGetCarDetailsActivity;

import java.util.Map;

public final class RouterMapping_car {
    public final static void map() {
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The plain pattern car has no colon-prefixed segment, unlike the other five routes here.
        Routers.map("car", UiCarListActivity.class, null, extraTypes);
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("waitbid/:id", UiWaitBidDetailsActivity.class, null, extraTypes1);
        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("carto/:id/:direct", UiCarToDetailsActivity.class, null, extraTypes2);
        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        // Three colon-prefixed segments, the most of any car route; the pattern lists id,
        // doneOrFailFlag and direct in that order.
        Routers.map("doneorder/:id/:doneOrFailFlag/:direct", UiOrderTransportDoneActivity.class, null, extraTypes3);
        transfer = null;
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(transfer);
        Routers.map("waitgetcar/:id/:direct", UiWaitGetCarDetailsActivity.class, null, extraTypes4);
        transfer = null;
        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(transfer);
        // batchbid takes only an id, like waitbid, but binds a different activity class.
        Routers.map("batchbid/:id", UiBatchWaitBidDetailsActivity.class, null, extraTypes5);
    }
}
