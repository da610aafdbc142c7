/*
 * Plain holder for one update-note feature, with getters and setters. sub_features has no default
 * and stays null until set, so callers check it before iterating.
 */
package demo.choose.image.yellow.com.basemodule.update;

import java.util.List;

/**
 * One feature entry of the update notes: a headline and optional sub-points.
 */
public class RespFeature {
    private String info;
    private List<String> sub_features;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<String> getSub_features() {
        return sub_features;
    }

    public void setSub_features(List<String> sub_features) {
        this.sub_features = sub_features;
    }
}
