/*
 * View contract for the logout screen, adding a doTaskLogout trigger to BaseView.
 */
package com.solrino.logistics.personalcenter.setting;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface ILogoutView extends BaseView {

    void doTaskLogout();
}
