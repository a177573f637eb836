/*
 * Shows one row per label with its name, a member count and up to three member avatars. setFriends
 * keeps the friend list, and setData replaces the labels, then recounts each label against that
 * list before asking the view to redraw. The recount writes the count and avatar keys into each
 * LabelBean, and bindLabel only reads those stored values, so binding never touches the friend
 * list itself.
 */
package com.cyrifen.blublu.ui.contact.label;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends BaseRecyclerAdapter {
    /**
     * Starts empty rather than null so that setData before any setFriends still works, giving
     * every label a count of zero and no avatars.
     */
    private List<LabelFriendsInfo> friends = new ArrayList<>();

    public LabelListAdapter(Context context, List<LabelBean> data) {
        super(context, data);
    }

    /**
     * This only stores the list and does not recompute rows. It must be called before setData
     * for counts to reflect it.
     */
    public void setFriends(List<LabelFriendsInfo> friends) {
        this.friends = friends;
        // The argument must not be null, since its size is read right away.
        System.out.println("!!! friends size:" + friends.size());
    }

    /***
     * 设置数据
     */
    @Override
    public void setData(List newDataList) {
        super.setData(newDataList);
        // The counts must be written into the beans before notifyDataSetChanged, or rows would
        // bind with stale sizes and avatars.
        updateRealSizes();
        notifyDataSetChanged();
    }

    /***
     * 计算每个标签的号码数量
     */
    @SuppressWarnings("unchecked")
    private void updateRealSizes() {
        System.out.println("@@@@@@@   friends.size=" + friends.size());
        // Assumes the adapter's data holds only LabelBean objects, and changes those beans in
        // place.
        for (LabelBean bean : (List<LabelBean>) data) {
            // Clearing first keeps repeated setData calls from piling the same avatars up again
            // and again.
            bean.getAvatars().clear();
            int count = 0;
            for (LabelFriendsInfo f : friends) {
                // A friend belongs to a label when the friend's id is in the label's fris list;
                // for example, fris [a, b] against friends with ids a and c gives a count of 1 and
                // one avatar.
                if (bean.getFris().contains(f.getId())) {
                    count++;
                    //获取头像
                    bean.getAvatars().add(f.getFri_id().getAvatar());
                }
            }
            bean.setRealSize(count);
            System.out.println("!!! count :" + count);
        }
    }

    protected void bindLabel(ViewHolder holder, LabelBean bean, int position) {
        holder.setText(R.id.item_label_name, bean.getName());
        holder.setText(R.id.item_label_count,
                context.getString(R.string.label_item_subtitle, bean.getRealSize()));
        System.out.println("!!! inbindview :" + bean.getRealSize());
        // Rows with fewer than three avatars leave the unused image slots untouched, so holders
        // are kept out of recycling to stop a reused row from showing another label's pictures.
        holder.setIsRecyclable(false);

        // Only the first three avatars are shown, whatever the count; an empty list loads nothing.
        if (bean.getAvatars().size() == 1) {
            loadAvatar(bean.getAvatars().get(0), (ImageView) holder.getView(R.id.item_lable_img1));
        } else if (bean.getAvatars().size() == 2) {
            loadAvatar(bean.getAvatars().get(0), (ImageView) holder.getView(R.id.item_lable_img1));
            loadAvatar(bean.getAvatars().get(1), (ImageView) holder.getView(R.id.item_lable_img2));
        } else if (bean.getAvatars().size() >= 3) {
            loadAvatar(bean.getAvatars().get(0), (ImageView) holder.getView(R.id.item_lable_img1));
            loadAvatar(bean.getAvatars().get(1), (ImageView) holder.getView(R.id.item_lable_img2));
            loadAvatar(bean.getAvatars().get(2), (ImageView) holder.getView(R.id.item_lable_img3));
        }
    }

    private void loadAvatar(String s, ImageView imgtag) {
        // A blank avatar key skips the load, so the slot keeps whatever the layout gave it.
        if (!StringUtils.isBlank(s)) {
            // Loads through OssFetcherFactory as a 50x50 bitmap with the avatar transform, and
            // shows the default head image while loading and on failure.
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(s)
                    .asBitmap().override(50,50)
                    .transform(new AvatarTransformation(context))
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(imgtag);
        }
    }

    public ViewHolder createLabelHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(parent, R.layout.item_label));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item_label layout.
        return createLabelHolder(parent, viewType);
    }

    @Override
    protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object data, int position) {
        // Casts freely, since this adapter only ever binds LabelBean rows.
        bindLabel((ViewHolder) holder, (LabelBean) data, position);
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
