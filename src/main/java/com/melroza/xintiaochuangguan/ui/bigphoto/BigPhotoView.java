/*
 * View contract for the big-photo screen; adds nothing to IBaseView.
 */
package com.melroza.xintiaochuangguan.ui.bigphoto;

import com.cyrorel.exclusive.base.IBaseView;

public interface BigPhotoView extends IBaseView {
}
