// Stand-in for ActivityRouter's ExtraTypes: per-route extra typing. The app gives only null transfer
// maps, so every route parameter arrives as a String extra.
package com.github.mzule.activityrouter.router;

import java.util.Map;

public class ExtraTypes {
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }
}
