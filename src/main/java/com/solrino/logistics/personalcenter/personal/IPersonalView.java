/*
 * View contract for the personal-info screen, with dialog show/hide and an info request.
 */
package com.solrino.logistics.personalcenter.personal;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IPersonalView extends BaseView {

    void showDialog();

    void hideDialog();

    void doTaskPersonalInfo();

}
