/*
 * Binds the activity's four title-bar fields by view ID in the constructor. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind clears the fields and can run only
 * once.
 */
package com.melroza.xintiaochuangguan.ui.bigphoto;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class BigPhotoactivity_ViewBinding implements Unbinder {
  private BigPhotoactivity target;

  public BigPhotoactivity_ViewBinding(BigPhotoactivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigPhotoactivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the instance is marked unbound as soon
    // as the method starts.
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
  }
}
