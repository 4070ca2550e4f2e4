// Stand-in for EaseIMKit (io.hyphenate:ease-im-kit, built on the Hyphenate SDK that cannot run here):
// the item click listener of its lists.
package com.hyphenate.easeui.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
