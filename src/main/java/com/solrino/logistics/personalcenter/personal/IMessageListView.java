package com.solrino.logistics.personalcenter.personal;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IMessageListView extends BaseView {

    void showDialog();

    void hideDialog();

    /**
     * requestPage is the page of the list to load.
     */
    void doTaskMessageList(int requestPage);

}
