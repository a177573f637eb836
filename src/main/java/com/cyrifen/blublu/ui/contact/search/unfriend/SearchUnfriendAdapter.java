/*
 * Binds search results to rows that show a user's nickname, a formatted user number, an avatar and
 * one action button. The button's state comes from getRelation, which scans labelFriends for an
 * entry with the same id and state 3. Such a match makes the user a friend; otherwise the user is
 * a stranger. A friend's button is labelled chat, and a tap hands a ShareCardItem to the listener.
 * A stranger's button is labelled add, and a tap posts a KeyValuePair of id and telephone on the
 * default EventBus. The row for currentUserId hides the button.
 */
package com.cyrifen.blublu.ui.contact.search.unfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.basewidget.CircleImageView;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ShareCardListener;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.SearchFriendsBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.KeyValuePair;
import com.cyrifen.blublu.ui.camera.bean.ShareCardItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchUnfriendAdapter extends BaseRecyclerAdapter<SearchFriendsBean.ItemsBean, SearchUnfriendAdapter.UnfriendViewHolder> {

    /**
     * The friend list is read on every bind and every button click. It is iterated directly, so it
     * must hold a list before any row binds.
     */
    private List<LabelFriendsInfo> labelFriends;
    private  String               currentUserId;
    /**
     * These are the return codes of getRelation. Only their inequality matters, because callers
     * compare the result against relationFriend.
     */
    private int relationFriend = 1;
    private int relationStranger = 2;

    private ShareCardListener listener;

    public SearchUnfriendAdapter(Context context, List<SearchFriendsBean.ItemsBean> list, String currentUserId, List<LabelFriendsInfo> labelFriends){
        super(context, list);
        this.currentUserId = currentUserId;
        this.labelFriends = labelFriends;
    }

    /**
     * Replaces the list without notifying the adapter. Rows already on screen keep their labels
     * until they are rebound, but their click handlers read the new list.
     */
    public void setLabelFriends(List<LabelFriendsInfo> labelFriends){
        this.labelFriends = labelFriends;
    }

    public void setListener(ShareCardListener listener){
        this.listener = listener;
    }

    @Override
    protected void onBindItem(UnfriendViewHolder holder, SearchFriendsBean.ItemsBean itemsBean, int position) {
        bindUser(holder, itemsBean , position);
    }

    @Override
    public UnfriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUnfriendViewHolder(parent, viewType);
    }

    /**
     * The display name is used only for the share card; the name field itself shows the raw
     * nickname.
     */
    protected void bindUser(UnfriendViewHolder holder, final SearchFriendsBean.ItemsBean bean, int position) {
        // This name is fixed at bind time, while the click handler below asks getRelation again at
        // the moment of the tap.
        final String mDisplayName = getDisplayName(bean);
        holder.setText(R.id.search_unfriend_name, bean.getNickname());
        // A null user number is formatted as an empty string, so the label still renders.
        holder.setText(R.id.search_unfriend_usernum, context.getString(R.string.phone_contact_username,  bean.getBluid() == null  ? "" : bean.getBluid()));
      final  CircleImageView header = (CircleImageView) holder.getView(R.id.search_unfriend_header);
        // get_id must be non-null here. The user's own row gets no button at all.
        if(bean.get_id().equals(currentUserId)){
            holder.getView(R.id.search_unfriend_add).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.search_unfriend_add).setVisibility(View.VISIBLE);
            holder.setText(R.id.search_unfriend_add, header.getContext().getString(getRelation(bean.get_id())==relationFriend?R.string.chat:R.string.phone_contact_add));
        }
        // Clearing first cancels any request still pending for this recycled view, so an older
        // avatar load cannot replace the default image.
        if(StringUtils.isBlank(bean.getAvatar())){
            Glide.clear(header);
            header.setImageResource(R.mipmap.icon_default_head);
        }else {
            // Non-blank avatars are fetched through OssFetcherFactory, with the default head shown
            // while loading and on failure.
            Glide
                    .with(header.getContext())
                    .using(new OssFetcherFactory())
                    .load(bean.getAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(header);
        }

        // Example: if labelFriends holds id "a7" at state 3, the row for "a7" reads chat, and a
        // tap shares ("a7", its label display name, avatar). At any other state the row reads add,
        // and a tap posts ("a7", telephone).
        holder.setOnClickListener(R.id.search_unfriend_add,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRelation(bean.get_id()) == relationFriend){
                    // With no listener set, tapping a friend's button does nothing.
                    if(listener!=null)
                        listener.onShareCard(new ShareCardItem(bean.get_id(), mDisplayName, bean.getAvatar()));
                }else {
                    EventBus.getDefault().post(new KeyValuePair(bean.get_id(),bean.getTelphone()));
                }
            }
        });
    }

    /**
     * Returns the display name of the first matching state-3 entry. It falls back to the nickname
     * when nothing matches, including when the list is empty.
     */
    private String getDisplayName(SearchFriendsBean.ItemsBean user){

        for(LabelFriendsInfo info : labelFriends){
            if(user.get_id().equals(info.getId())&&info.getState()==3){
                return info.getDisplayName();
            }
        }

        return user.getNickname();
    }


    /**
     * Uses the same match rule as getDisplayName, so a label name is used exactly when the user
     * counts as a friend.
     */
    public int getRelation(String userId){
        for(LabelFriendsInfo info : labelFriends){
            if(userId.equals(info.getId())&&info.getState()==3){
                return relationFriend;
            }
        }
        return relationStranger;
    }

    public UnfriendViewHolder createUnfriendViewHolder(ViewGroup parent, int viewType) {
        return new UnfriendViewHolder(inflate(parent, R.layout.item_search_unfriend));
    }

    public class UnfriendViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public UnfriendViewHolder(View itemView) {
            super(itemView);
        }

    }


}
