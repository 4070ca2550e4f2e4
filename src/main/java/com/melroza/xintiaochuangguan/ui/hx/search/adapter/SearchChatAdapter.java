/*
 * Shows search hits as chat-history rows: each EMMessage gets a name, a timestamp, a failed-send
 * marker and a text digest with the search keyword highlighted. The adapter inflates the row, the
 * holder looks up its views in initView, and setData casts each item to EMMessage and binds it.
 * The keyword is shared by all rows, set through setKeyword, and read only when each row's
 * deferred highlighting runs.
 */
package com.melroza.xintiaochuangguan.ui.hx.search.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.utils.EaseEditTextUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseImageView;
import com.melroza.xintiaochuangguan.R;

import java.util.Date;

public class SearchChatAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
    /**
     * Search term used for highlighting. It is read when the posted highlight step runs, not at
     * bind time, so a later setKeyword also affects rows whose highlighting is still queued.
     */
    private String keyword;

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.demo_item_row_chat_history, parent, false);
        return new MessageViewHolder(itemView);
    }

    private class MessageViewHolder extends ViewHolder {
        private EaseImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private ImageView stateView;
        private TextView mentionedView;
        private TextView messageView;

        public MessageViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView(View view) {
            avatarView = (EaseImageView) findViewById(R.id.avatar);
            nameView = (TextView) findViewById(R.id.name);
            timeView = (TextView) findViewById(R.id.time);
            stateView = (ImageView) findViewById(R.id.msg_state);
            mentionedView = (TextView) findViewById(R.id.mentioned);
            messageView = (TextView) findViewById(R.id.message);
        }

        @Override
        public void setData(Object item, int position) {
            bindMessage((EMMessage) item, position);
        }

        public void bindMessage(EMMessage emMessage, int position) {
            // 获取会话类型
            EMMessage.ChatType chatType = emMessage.getChatType();
            // 设置会话时间
            timeView.setText(EaseDateUtils.getTimestampString(SearchChatAdapter.this.mContext, new Date(emMessage.getMsgTime())));

            // 群聊或聊天室，显示发送者
            if (chatType == EMMessage.ChatType.GroupChat || chatType == EMMessage.ChatType.ChatRoom) {
                nameView.setText(emMessage.getFrom());
            } else {// 单聊，设置联系人名称
                // In a one-to-one chat the row names the other party: for a message the user sent
                // that is the recipient (getTo), and for a received one it is the sender
                // (getFrom).
                if(emMessage.direct() == EMMessage.Direct.SEND) {
                    nameView.setText(emMessage.getTo());
                } else {
                    nameView.setText(emMessage.getFrom());
                }
            }

            // 设置消息状态：发送/失败
            if (emMessage.direct() == EMMessage.Direct.SEND && emMessage.status() == EMMessage.Status.FAIL) {
                // Both branches set visibility because holders are recycled. Only a sent message
                // with status FAIL shows the marker; a received or successful message hides it.
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }
            // 设置消息内容
            String message = EaseSmileUtils.getSmiledText(SearchChatAdapter.this.mContext, EaseCommonUtils.getMessageDigest(emMessage, SearchChatAdapter.this.mContext)).toString();
            // Deferred with post so the text view has been laid out before highlighting. That way
            // getWidth, which sizes the ellipsizing around the keyword, gives the real width
            // instead of possibly 0 on a freshly inflated row.
            messageView.post(() -> highlightKeyword(message));
        }

        private void highlightKeyword(String message) {
            String ellipsized = EaseEditTextUtils.ellipsizeString(messageView, message, keyword, messageView.getWidth());
            SpannableStringBuilder spannable = EaseEditTextUtils.highLightKeyword(SearchChatAdapter.this.mContext, ellipsized, keyword);
            // If no highlighted text comes back, the full digest is shown, not the ellipsized
            // copy.
            if(spannable != null) {
                messageView.setText(spannable);
            } else {
                // 设置消息内容
                messageView.setText(message);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
