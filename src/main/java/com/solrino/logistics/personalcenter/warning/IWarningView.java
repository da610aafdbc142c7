/*
 * View contract for the warning screen: one task trigger plus show and hide dialog hooks.
 */
package com.solrino.logistics.personalcenter.warning;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWarningView extends BaseView {
    void doTaskWarningInfo();

    void hideDialog();

    void showDialog();
}
