/*
 * View contract for the code screen: dialog show/hide and a code-image request.
 */
package com.solrino.logistics.personalcenter.personal;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface ICodeView extends BaseView {

    void showDialog();

    void hideDialog();

    void doTaskCodeImg();

}
