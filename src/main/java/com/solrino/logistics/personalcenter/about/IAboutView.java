/*
 * Callbacks through which the about page receives app information: the URL setters replace the
 * links the page opens, and the company setters update displayed text. UiAboutActivity implements
 * them.
 */
package com.solrino.logistics.personalcenter.about;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IAboutView extends BaseView {

    /**
     * 设置产品说明渲染内容
     */
    void setProductDescriptionUrl(String content);

    /**
     * 设置帮助说明
     */
    void setHelpUrl(String content);

    /**
     * 发布说明
     */
    void setReleaseDescriptionUrl(String content);

    /**
     * 新人导流页
     */
    void setWelcomeUrl(String content);

    /**
     * 设置公司名称
     */
    void setCompanyName(String content);

    /**
     * 设置公司地址
     */
    void setCompanyAddress(String content);

    /**
     * 设置企业手机号
     */
    void setPhone(String phone);

    /**
     * 显示dialog
     */
    void showDialog();

    /**
     * 隐藏dialog
     */
    void hideDialog();

}
