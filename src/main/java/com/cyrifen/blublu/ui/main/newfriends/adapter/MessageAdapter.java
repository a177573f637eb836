/*
 * Shows the text of each friend-invite message as one row of a ListView, reusing recycled row
 * views through a small holder that keeps the row's TextView.
 */
package com.cyrifen.blublu.ui.main.newfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.FriendInviteContent;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<FriendInviteContent> items;

    public MessageAdapter(Context context, List<FriendInviteContent> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are only stable while the list is not
        // reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder mHolder;
        // A new row is inflated only when no recycled view is given; the holder is stored as the
        // view's tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_array, null);
            mHolder = new MessageViewHolder();
            mHolder.textView = (TextView) convertView.findViewById(R.id.item_tv_array_textview);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MessageViewHolder) convertView.getTag();
        }
        FriendInviteContent content = items.get(position);
        // Every bind rewrites the text, so a recycled row never shows an earlier message.
        mHolder.textView.setText(content.getText());
        return convertView;
    }

    class MessageViewHolder {
        TextView textView;
    }
}
