/*
 * Callbacks the avatar screen exposes: dialog control, profile update, opening the gallery or
 * camera with a request code, and image upload.
 */
package com.solrino.logistics.modify;

import android.net.Uri;

import demo.choose.image.yellow.com.basemodule.ui.view.BaseView;

public interface IAvatorView  extends BaseView {

    void showDialog();

    void hideDialog();

    void doTaskModifyInfo();

    void pickSysPhoto(int id);

    void takeSysCamera(Uri imageUri, int id);

    void doUpLoadImg(String realPath);
}
