/*
 * Binds the dt_rv RecyclerView of a FragmentMineDt from a source view and sets it back to null on
 * unbind.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class FragmentMineDt_ViewBinding implements Unbinder {
  private FragmentMineDt target;

  @UiThread
  public FragmentMineDt_ViewBinding(FragmentMineDt target, View source) {
    this.target = target;

    target.dtRv = Utils.findRequiredViewAsType(source, R.id.dt_rv, "field 'dtRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMineDt target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dtRv = null;
  }
}
