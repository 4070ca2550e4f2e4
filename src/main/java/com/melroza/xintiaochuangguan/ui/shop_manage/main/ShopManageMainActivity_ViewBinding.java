/*
 * Looks up the menu layout and the fragment container in the source view by ID and assigns them to
 * the activity's fields; `findRequiredViewAsType` fails if a view is missing or of the wrong type.
 * `unbind` nulls those fields and the stored target, so a second `unbind` throws.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class ShopManageMainActivity_ViewBinding implements Unbinder {
    private ShopManageMainActivity target;

    public ShopManageMainActivity_ViewBinding(ShopManageMainActivity target, View source) {
        this.target = target;

        target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'menuContainer'", LinearLayout.class);
        target.mainFragmentContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mainFragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ShopManageMainActivity target = this.target;
        // A null `target` means `unbind` has already run; clearing it first makes any repeat call
        // fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuContainer = null;
        target.mainFragmentContainer = null;
    }
}
