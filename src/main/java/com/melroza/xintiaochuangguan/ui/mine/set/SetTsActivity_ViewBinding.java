/*
 * Connects the views of SetTsActivity's layout to its fields and clears them again. The
 * constructor looks up each id in source and writes the view into the matching field of target.
 * unbind nulls those same fields and drops target, so it can run only once per binding.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SetTsActivity_ViewBinding implements Unbinder {
  private SetTsActivity target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * given class, Utils throws, and the quoted string names the field in the message.
   */
  public SetTsActivity_ViewBinding(SetTsActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.switchGz = Utils.findRequiredViewAsType(source, R.id.switch_gz, "field 'switchGz'", Switch.class);
    target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switch_msg, "field 'switchMsg'", Switch.class);
    target.switchApply = Utils.findRequiredViewAsType(source, R.id.switch_apply, "field 'switchApply'", Switch.class);
    target.switchYq = Utils.findRequiredViewAsType(source, R.id.switch_yq, "field 'switchYq'", Switch.class);
    target.switchTYq = Utils.findRequiredViewAsType(source, R.id.switch_t_yq, "field 'switchTYq'", Switch.class);
    target.switchTJr = Utils.findRequiredViewAsType(source, R.id.switch_t_jr, "field 'switchTJr'", Switch.class);
    target.switchNewDz = Utils.findRequiredViewAsType(source, R.id.switch_new_dz, "field 'switchNewDz'", Switch.class);
    target.switchNewComment = Utils.findRequiredViewAsType(source, R.id.switch_new_comment, "field 'switchNewComment'", Switch.class);
    target.switchNewHf = Utils.findRequiredViewAsType(source, R.id.switch_new_hf, "field 'switchNewHf'", Switch.class);
    target.switchZd = Utils.findRequiredViewAsType(source, R.id.switch_zd, "field 'switchZd'", Switch.class);
  }

  @Override
  public void unbind() {
    SetTsActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields by the activity finds null, so nothing may touch
    // the views once unbind has run.
    target.titleTxt = null;
    target.topView = null;
    target.switchGz = null;
    target.switchMsg = null;
    target.switchApply = null;
    target.switchYq = null;
    target.switchTYq = null;
    target.switchTJr = null;
    target.switchNewDz = null;
    target.switchNewComment = null;
    target.switchNewHf = null;
    target.switchZd = null;
  }
}
