/*
 * Score list view contract: show or hide a dialog, and start the list load.
 */
package com.solrino.logistics.score;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IScoreListView extends BaseView {
    void showDialog();
    void hideDialog();
    void doTaskScoreList();
}
