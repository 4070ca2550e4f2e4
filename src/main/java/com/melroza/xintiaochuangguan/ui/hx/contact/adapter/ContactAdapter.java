/*
 * Binds EaseUser rows for the contact, group-pick and friend-search lists. Each row inflates
 * item_contact and shows the user's cached nickname and avatar. The base adapter calls
 * getViewHolder, then calls the holder's initView once to find its views, and calls setData on
 * every bind.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.UpdateDateClass;
import com.hyphenate.easeui.widget.EaseImageView;
import com.melroza.xintiaochuangguan.R;

/** Contact rows: avatar and nickname (the IM name when no nickname is cached). */
public class ContactAdapter extends EaseBaseRecyclerViewAdapter<EaseUser> {
    private UpdateDateClass updateDateClass;

    /** The helper that hands this adapter new rows from any thread. */
    public void setUpdateDateClass(UpdateDateClass updateDateClass) {
        this.updateDateClass = updateDateClass;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    private static class ContactViewHolder extends ViewHolder<EaseUser> {
        private EaseImageView avatar;
        private TextView name;

        ContactViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
        }

        @Override
        public void setData(EaseUser item, int position) {
            name.setText(item.getNickname());
            // Glide ties the request to this row's own view, so a recycled row's earlier load is
            // replaced by this one. The launcher icon shows while the avatar loads.
            Glide.with(avatar).load(item.getAvatar()).placeholder(R.mipmap.ic_launcher).into(avatar);
        }
    }
}
