/*
 * View callbacks for email editing: progress dialog, profile update and toast messages.
 */
package com.solrino.logistics.modify;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IEmailView extends BaseView {

    void showDialog();

    void doTaskModifyInfo();

    void showToast(String msg);
}
