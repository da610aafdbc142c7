/*
 * View contract for the warning detail screen: two task triggers plus showDialog and hideDialog
 * hooks.
 */
package com.solrino.logistics.personalcenter.warning;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWarningDetailView extends BaseView {
    void doTaskWarningDetail();

    void doTaskWarningGetStatus();

    void hideDialog();

    void showDialog();
}
