/*
 * Presenter for the big-photo screen; adds nothing to BasePresenter.
 */
package com.melroza.xintiaochuangguan.ui.bigphoto;

import com.cyrorel.exclusive.base.BasePresenter;

public class BigPhotoPresenter extends BasePresenter<BigPhotoView>  {
}
