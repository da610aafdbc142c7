/*
 * View contract for the guide screen, adding a call to show a given page.
 */
package com.solrino.logistics;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IWelcomeGuideView extends BaseView {

    void setCurView(int position);
}
