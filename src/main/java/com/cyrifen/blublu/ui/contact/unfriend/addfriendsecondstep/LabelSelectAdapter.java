/*
 * Shows labels as checkable rows, optionally preceded by a header row for a new group, and tracks
 * which labels the user has toggled for one friend. A row's check state comes from the toggle map
 * first and otherwise from whether the label's member list holds the friend id; that state
 * survives setData calls with fresh lists. getCheckedLabelCopies turns the toggles into label
 * copies with the friend added or removed, and each row's subtitle counts the known friends in
 * that label.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelSelectAdapter extends BaseRecyclerAdapter {
    /**
     * Decides the initial check state in setData. It stays empty until addNewGroupHeader sets it,
     * so that call must come before the labels are set.
     */
    private String friendId = "";
    /**
     * Keyed by label id, this map holds the labels toggled an odd number of times. Example: a
     * label the friend is not in starts unchecked; one toggle checks it and adds it here, and a
     * second toggle unchecks it and removes it.
     */
    private HashMap<String, LabelBean> checkedLabels = new HashMap<String, LabelBean>();
    private List<LabelFriendsInfo> labelFriendsInfo = new ArrayList<LabelFriendsInfo>();

    public LabelSelectAdapter(Context context, List list) {
        super(context,list);

    }

    public void addNewGroupHeader(String friendId){
        setHasStableIds(true);

        // The header is inflated without a parent and reuses the row layout with the count and
        // checkbox hidden, so it never shows a check state.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_groups2,null);
        ImageView iv = (ImageView)view.findViewById(R.id.contact_group2_image);
        TextView tv = (TextView)view.findViewById(R.id.contact_group2_name);
        view.findViewById(R.id.contact_group2_count).setVisibility(View.GONE);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.contact_group2_check);
        checkBox.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        iv.setBackgroundResource(R.drawable.ic_icon_add);
        tv.setText(R.string.new_group);

        setHeaderView(view);
        this.friendId = friendId;
    }

    public void toggleLabelChecked(int position) {
        // Position indexes data directly, so any header offset must already be removed. The bean's
        // flag and the map entry flip together.
        LabelBean bean = (LabelBean) data.get(position);
        bean.setChecked(!bean.isChecked());
        if (checkedLabels.containsKey(bean.get_id())) {
            checkedLabels.remove(bean.get_id());
        } else {
            checkedLabels.put(bean.get_id(), bean);
        }
        notifyDataSetChanged();
    }


    @Override
    public void setData(List list){
        super.setData(list);

        // For a toggled label, the checked flag is copied from the stored bean with the same id;
        // any other label is checked only if its fris contain friendId. Example: label L has fris
        // [f1] and friendId is f1, so it starts checked; after one toggle the map holds L as
        // unchecked, and a reload of L stays unchecked.
        for (int i = 0; i < data.size(); i++) {
            LabelBean bean = (LabelBean) data.get(i);
            if (checkedLabels.containsKey(bean.get_id())) {
                bean.setChecked(checkedLabels.get(bean.get_id()).isChecked());
            } else {
                bean.setChecked(bean.getFris().contains(friendId));
            }
        }
        notifyDataSetChanged();
    }

    public void setLabels(List<LabelBean> labels) {
        setData(labels);
    }

    @SuppressWarnings("unchecked")
    public List<LabelBean> getLabels() {
        // Returns the adapter's own data list rather than a new one.
        return data;
    }

    public void setLabelFriendsInfo(List<LabelFriendsInfo> labelFriendsInfo) {
        // There is no notify here; the new list changes subtitles only when rows are bound again.
        this.labelFriendsInfo = labelFriendsInfo;
    }

    public List<LabelBean> getCheckedLabelCopies(String fri_id) {
        // Only toggled labels are included, and fri_id is flipped in each copy's fris. Example: a
        // label with fris [a,b] toggled for b yields [a]; a label with [a] toggled for b yields
        // [a,b].
        List<LabelBean> labels = new ArrayList<LabelBean>();
        for (LabelBean labelBean : checkedLabels.values()) {
            LabelBean copy = labelBean.getCopy();
            List<String> fris = copy.getFris();
            if (fris.contains(fri_id)) {
                fris.remove(fri_id);
            } else {
                fris.add(fri_id);
            }
            labels.add(copy);
        }
        return labels;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object item, int position) {
        bindLabelViewHolder((LabelViewHolder) holder, (LabelBean) item, position);
    }

    // Negative item ids are used directly as view types (-1 marks the header).
    @Override
    public int getItemViewType(int position) {
        long viewType = getItemId(position);
        return viewType < 0 ? (int) viewType : super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent,viewType);
    }

    protected void bindLabelViewHolder(LabelViewHolder holder, LabelBean label, int position) {
        // Only regular rows (view type 0) with a label are bound. The subtitle counts the
        // labelFriendsInfo entries whose friend id appears in fris: fris [a,b,c] checked against
        // entries for a and d gives 1.
        if (getItemViewType(position) == 0 && label != null) {
            holder.setText(R.id.contact_group2_name, label.getName());
            int count = 0;
            for (LabelFriendsInfo labelFriendMap : labelFriendsInfo) {
                if (label.getFris().contains(labelFriendMap.getFri_id().get_id())) {
                    count++;
                }
            }
            holder.setText(R.id.contact_group2_count, context.getString(R.string.label_item_subtitle, count));
            CheckBox checkBox = (CheckBox) holder.getView(R.id.contact_group2_check);
            checkBox.setChecked(label.isChecked());
        }
    }
    public LabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        // View type -1 gets the single pre-built header view only when one exists; every other
        // type inflates a fresh row.
        return viewType == -1 && headerView != null ? new LabelViewHolder(headerView) :
                new LabelViewHolder(inflate(parent, R.layout.item_contact_groups2));
    }

    public class LabelViewHolder extends BaseViewHolder {

        public LabelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
