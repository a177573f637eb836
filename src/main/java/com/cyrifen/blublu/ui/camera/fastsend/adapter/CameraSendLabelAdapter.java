/*
 * Lists a label's friends in a RecyclerView with the same row layout as CameraSendAdapter. Each
 * row shows the friend's remark, or the nickname when the remark is blank, along with an avatar
 * and a checkbox. Checkbox states are read from the map passed in, keyed by LabelFriendsInfo id.
 * Toggling goes through the camera adapter's toggleContact, so the 20-selection limit and its
 * event apply, and then the whole list is redrawn.
 */
package com.cyrifen.blublu.ui.camera.fastsend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.List;
import java.util.Map;

public class CameraSendLabelAdapter extends BaseRecyclerAdapter {

    private CameraSendAdapter cameraAdapter;//toggleContact
    /**
     * Only read here; it shows toggles only when it is the map the camera adapter writes, such as
     * the one from getCheckedStates.
     */
    private Map<String, Boolean> checkedStates;

    public CameraSendLabelAdapter(List<LabelFriendsInfo> data, Map<String, Boolean> checkedStates, CameraSendAdapter cameraAdapter) {
        super(data);
        this.checkedStates = checkedStates;
        this.cameraAdapter = cameraAdapter;
    }

    public void toggleItem(int position) {
        // The friend's id is used as a target id, so it shares the selection map and the limit
        // with the contact list.
        cameraAdapter.toggleContact(((LabelFriendsInfo) getData().get(position)).getId());
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object o, int position) {
        // The cast holds because every holder comes from createHolder.
        bindContact((LabelFriendViewHolder) holder, (LabelFriendsInfo) o, position);
    }

    protected void bindContact(LabelFriendViewHolder holder, LabelFriendsInfo contact, int position) {
        holder.setText(R.id.camera_send_item_name, StringUtils.isBlank(contact.getRemark()) ? contact.getFri_id().getNickname() : contact.getRemark());
        ((CheckBox) holder.getView(R.id.camera_send_item_checkbox)).setChecked(checkedStates.get(contact.getId()) == null ? false : checkedStates.get(contact.getId()));
        ImageView imageView = (ImageView) holder.getView(R.id.camera_send_item_header);
        if (!StringUtils.isBlank(contact.getFri_id().getAvatar())) {
            Glide.with(imageView.getContext())
                    .using(new OssFetcherFactory())
                    .load(contact.getFri_id().getAvatar())
                    .transform(new BitmapTransformation[]{new AvatarTransformation(imageView.getContext())})
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head).into(imageView);
        } else {
            // A blank avatar sets the default head directly, replacing any image left in a
            // recycled row.
            holder.setImageResource(R.id.camera_send_item_header, R.mipmap.icon_default_head);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LabelFriendViewHolder createHolder(ViewGroup parent, int viewType) {
        LabelFriendViewHolder holder = new LabelFriendViewHolder(inflate(parent, R.layout.item_camera_send_child));
        return holder;
    }

    //holder
    public class LabelFriendViewHolder extends BaseViewHolder {

        public LabelFriendViewHolder(View view) {
            super(view);
        }

    }

}
