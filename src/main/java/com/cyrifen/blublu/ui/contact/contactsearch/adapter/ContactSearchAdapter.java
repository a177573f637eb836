/*
 * Shows contact-search results in a RecyclerView, choosing a row layout from each
 * ContactSearchBean's type: 1 for a friend, 2 for a group, and the stranger-search layout for any
 * other type, which is filled in only when the type is 3. getItemViewType reads the type,
 * createSearchViewHolder inflates the matching layout, and onBindItem passes each item to
 * bindSearchResult to fill it. The keyword from setKeyword is shared state: friend names are
 * highlighted with it, and the stranger row shows it and forwards it to SearchActivity. A tap on a
 * friend's chat button goes to the ChoiceListener by position, and other taps start activities
 * from the stored context.
 */
package com.cyrifen.blublu.ui.contact.contactsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.basewidget.CircleImageView;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.ContactGroupBean;
import com.cyrifen.blublu.entity.ContactSearchBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.search.SearchActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Read at bind time by highlight and the stranger row, so setKeyword must run before rows are
     * bound, and a new keyword shows only after the rows rebind.
     */
    private String keyword;
    /**
     * Gets the position of a tapped chat button on a friend row. It may stay null, and then those
     * taps do nothing.
     */
    private ChoiceListener clickListener;

    /**
     * ctx is kept for Glide loads, string lookups and starting activities. datas goes to
     * BaseRecyclerAdapter.
     */
    public ContactSearchAdapter(Context ctx, List datas) {
        super(datas);
        this.context = ctx;
    }

    public void setOnItemChildClickListener(ChoiceListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * These casts hold because every item is a ContactSearchBean and every holder comes from
     * createSearchViewHolder.
     */
    @Override protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object data, int position) {
        bindSearchResult((ViewHolder) holder, (ContactSearchBean) data, position);
    }

    /**
     * Type 1 expects a LabelFriendsInfo payload and type 2 a ContactGroupBean. The cast throws
     * ClassCastException if the payload does not match the type.
     */
    protected void bindSearchResult(final ViewHolder holder, final ContactSearchBean contactSearchBean, final int position) {
        if (getItemViewType(position) == 1) {
            final LabelFriendsInfo labelFriendsInfo = (LabelFriendsInfo) contactSearchBean.getData();
            // With no remark, the highlighted nickname is the only line and the second line is
            // hidden. With a remark, the remark leads and the nickname moves to the second line,
            // both highlighted.
            if (TextUtils.isEmpty(labelFriendsInfo.getRemark())) {
                // Html.fromHtml turns the font tags added by highlight into coloured spans.
                holder.setText(R.id.search_unfriend_name, Html.fromHtml(highlight(labelFriendsInfo.getFri_id().getNickname())));
                holder.setVisibility(R.id.search_unfriend_usernum, View.GONE);
            } else {
                holder.setText(R.id.search_unfriend_name, Html.fromHtml(highlight(labelFriendsInfo.getRemark())));
                holder.setVisibility(R.id.search_unfriend_usernum, View.VISIBLE);
                holder.setText(R.id.search_unfriend_usernum, Html.fromHtml(highlight(labelFriendsInfo.getFri_id().getNickname())));
            }
            final CircleImageView headerView = (CircleImageView) holder.getView(R.id.search_unfriend_header);
            // The avatar is fetched through OssFetcherFactory and shaped by AvatarTransformation.
            // The default head image shows while loading and if the load fails.
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(labelFriendsInfo.getFri_id().getAvatar())
                    .asBitmap()
                    .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                    .error(R.mipmap.icon_default_head)
                    .placeholder(R.mipmap.icon_default_head)
                    // The loaded avatar bitmap goes straight into this row's header view.
                    .into(headerView);
            holder.setText(R.id.search_unfriend_add, context.getString(R.string.chat));
            // position is captured when the row is bound, so the listener reports the row's index
            // as of its last bind.
            holder.setOnClickListener(R.id.search_unfriend_add, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onChoice(position);
                    }
                }
            });
            holder.setOnClickListener(R.id.parent_view, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent();
                    // The extra "fid" carries labelFriendsInfo's own id, not the fri_id object.
                    intent.putExtra("fid", labelFriendsInfo.getId());
                    intent.setClass(context, FriendDetails2Activity.class);
                    context.startActivity(intent);
                }
            });

        } else if (getItemViewType(position) == 2) {
            final ContactGroupBean contactGroupBean = (ContactGroupBean) contactSearchBean.getData();
            holder.setText(R.id.contact_search_group_name, contactGroupBean.getChatGroupName());
            holder.setOnClickListener(R.id.contact_search_group_layout, new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        } else if (getItemViewType(position) == 3) {
            // Worked cases: "abc" is hidden (length 3). "1234567" is hidden (length 7, starts with
            // a digit). "12345678" is shown (length 8). "abcdef" is shown (length 6, starts with a
            // letter).
            if (keyword.length() > 5) {
                String key = keyword.substring(0, 1);
                // key is a single character, so the pattern only tests whether the keyword starts
                // with a digit.
                Pattern pattern = Pattern.compile("[0-9]");
                Matcher matcher = pattern.matcher(key);
                if (matcher.matches() && keyword.length() <= 7) {
                    holder.setVisibility(R.id.contact_search_stranger_layout, View.GONE);
                } else {
                    holder.setVisibility(R.id.contact_search_stranger_layout, View.VISIBLE);
                }
            } else {
                holder.setVisibility(R.id.contact_search_stranger_layout, View.GONE);
            }
            // The text is set even when the layout is hidden, so it is current if a later bind
            // shows it.
            holder.setText(R.id.contact_search_stranger_txt, keyword);
            holder.setOnClickListener(R.id.contact_search_stranger_layout, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent();
                    // This reads the keyword field when the click happens, not the value it had
                    // when the row was bound.
                    intent.putExtra("searchContent", keyword);
                    intent.setClass(context, SearchActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Both strings are HTML-escaped before matching, so a keyword with & or < matches its escaped
     * form in the text. For example, text "Anna" with keyword "nn" gives "A<font
     * color='#cc0000'>nn</font>a".
     */
    private String highlight(String text) {
        String safeText = TextUtils.htmlEncode(text);
        String safeKey = TextUtils.htmlEncode(keyword);
        // String.replace is literal and case-sensitive, and it wraps every occurrence, not just
        // the first.
        return safeText.replace(safeKey, "<font color='#cc0000'>" + safeKey + "</font>");
    }

    /**
     * The view type is the item's own type field, which both createSearchViewHolder and bindSearchResult
     * switch on.
     */
    @Override public int getItemViewType(int position) {
        return ((ContactSearchBean) getData().get(position)).getType();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSearchViewHolder(viewGroup, viewType);
    }

    /**
     * Any type other than 1 or 2 gets the stranger layout, so the layout always matches what
     * bindSearchResult expects for types 1 and 2.
     */
    public ViewHolder createSearchViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(inflate(viewGroup, R.layout.item_search_unfriend));
        } else if (viewType == 2) {
            return new ViewHolder(inflate(viewGroup, R.layout.item_contact_search_group));
        } else {
            return new ViewHolder(inflate(viewGroup, R.layout.item_contact_search_stranger));
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
