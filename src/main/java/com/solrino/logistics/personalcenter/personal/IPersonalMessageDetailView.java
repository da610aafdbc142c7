/*
 * View contract for message detail: requesting the detail and building its rows.
 */
package com.solrino.logistics.personalcenter.personal;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IPersonalMessageDetailView extends BaseView {
    void generateLayoutItems();

    void doTaskMessageDetail();
}
