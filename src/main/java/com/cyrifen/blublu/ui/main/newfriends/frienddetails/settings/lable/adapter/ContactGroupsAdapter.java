/*
 * Feeds an AdapterView with one row per LableListItemBean and builds or reuses a ViewHolder for
 * each row. getView fills the holder with the group name, its friend count followed by 人, and a
 * checkbox mirroring the bean's checked flag.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.entity.LableListItemBean;

import java.util.ArrayList;

/**
 * Lists contact groups with name, member count and checked state. items starts empty, and inflater
 * must be set before any row is shown.
 */
public class ContactGroupsAdapter extends BaseAdapter {

    private ArrayList<LableListItemBean> items = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the row id, which fits BaseAdapter's default of unstable ids.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup root) {
        LableListItemBean s = items.get(pos);
        ViewHolder holder;
        // A fresh row is inflated only when there is nothing to recycle, and its holder is stored
        // as the tag so later reuse skips the view lookups.
        if (convertView == null) {
            // Inflating with a null root means the item root's layout_* attributes are not applied
            // from a parent.
            convertView = inflater.inflate(R.layout.item_contact_groups2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view whose tag is some other object makes the cast throw
            // ClassCastException, and the catch then inflates a new row instead of reusing that
            // view.
            try {
                holder = (ViewHolder) convertView.getTag();
            } catch (Exception e) {
                convertView = inflater.inflate(R.layout.item_contact_groups2, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        }
        holder.tvName.setText(s.getName());
        // Example: a group whose friends list holds 3 entries shows 3人.
        holder.tvCount.setText(s.getFriends().size()+"人");
        // The check state is set on every call because a recycled row still carries the state of
        // the item it showed before.
        holder.cb.setChecked(s.isChecked());
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.contact_group2_image)
        public ImageView imgIcon;
        @BindView(R.id.contact_group2_check)
        public CheckBox cb;
        @BindView(R.id.contact_group2_name)
        public TextView tvName;
        @BindView(R.id.contact_group2_count)
        public TextView tvCount;
        @BindView(R.id.contact_group2_text_layout)
        LinearLayout linearLayout;

        /**
         * Fills the annotated fields through ContactGroupsAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View itemView) {
          ButterKnife.bind(this, itemView);
        }
    }
}
