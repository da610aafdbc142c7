package com.solrino.logistics.personalcenter.personal;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IMessageListView extends BaseView {

    void showDialog();

    void hideDialog();

    /**
     * messageType picks the list: 0 loads "sys", any other value "car".
     */
    void doTaskMessageList(int messageType);

}
