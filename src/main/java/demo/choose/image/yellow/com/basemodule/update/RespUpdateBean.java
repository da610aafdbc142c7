/*
 * Plain data holder that describes an available update for UpdateDialog: version name, size text,
 * download URL, a force flag and a list of RespFeature entries. Each field is read and written
 * through its own getter and setter.
 */
package demo.choose.image.yellow.com.basemodule.update;

import java.util.List;

public class RespUpdateBean {


    /**
     * latest_version : v1.7
     * version_size : 100M
     * download_url : http://baidu.com
     * force : 1
     * features : [{"info":"新增消息推送机制","sub_features":["您可以实时接收车源推送信息","就随便改改"]},{"info":"新增消息推送机制","sub_features":["您可以实时接收车源推送信息","就随便改改"]},{"info":"体验优化"}]
     */

    private String latest_version;
    private String version_size;
    private String download_url;
    /**
     * Stays 0 unless it is set; UpdateUtil and UpgradeManager fill only the version, the size and
     * the features.
     */
    private int force;
    /**
     * The list is stored and returned by reference, not copied, and is null until setFeatures is
     * called.
     */
    private List<RespFeature> features;

    public String getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }

    public String getVersion_size() {
        return version_size;
    }

    public void setVersion_size(String version_size) {
        this.version_size = version_size;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public List<RespFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<RespFeature> features) {
        this.features = features;
    }

}
