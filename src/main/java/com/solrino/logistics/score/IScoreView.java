/*
 * Score screen view contract: show or hide a dialog, and start the score info load.
 */
package com.solrino.logistics.score;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IScoreView extends BaseView {
    void showDialog();
    void hideDialog();
    void doTaskScoreInfo();
}
