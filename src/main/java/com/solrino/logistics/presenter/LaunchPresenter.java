/*
 * Picks the launch screen's next route from two stored preferences. The guide flag
 * "sp_first_open_app" defaults to false, so a fresh install goes to the welcome guide. Once the
 * flag is set, a non-empty "sp_token" leads to the main screen and an absent or empty one to
 * login.
 */
package com.solrino.logistics.presenter;

import android.content.Context;

import com.solrino.chake.library.utils.SPUtils;
import com.solrino.logistics.ILaunchPresenter;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public class LaunchPresenter extends ILaunchPresenter {


    public LaunchPresenter(Context mContext, BaseView viewListener) {
        super(mContext, viewListener);
    }

    @Override
    public void forwardGuide() {
        boolean guideShown =
                SPUtils.getInstance().getBoolean("sp_first_open_app", false);

        if (!guideShown) {
            excuteDelayPost(1.5f, "common://welcome/0");
        } else {
            String token = SPUtils.getInstance().getString("sp_token");
            if (token==null||token.length()==0) {
                excuteDelayPost(1.5f, "common://login");
            } else {
                // Only the main route posts with no delay; the other two wait 1.5 in
                // excuteDelayPost's units.
                excuteDelayPost(0, "common://main/0");
            }
        }
    }
}
