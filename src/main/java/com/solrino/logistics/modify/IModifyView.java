/*
 * View callbacks for the profile screen: fetching and showing user info, and toggling progress.
 */
package com.solrino.logistics.modify;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IModifyView extends BaseView {

    void doTaskGetUserInfo();

    void setUserInfo();

    void showDialog();

    void hideDialog();
}
