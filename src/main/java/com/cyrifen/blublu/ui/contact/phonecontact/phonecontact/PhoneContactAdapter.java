/*
 * Feeds a sticky-header list of phone contacts, drawing each contact as one of three row layouts
 * chosen by its user type: friend, registered non-friend with an add button, or unregistered with
 * an invite button. getView picks the layout through getItemViewType, reuses a recycled row
 * through the holder kept in its tag, and fills name, nickname and avatar. Avatars come either
 * from the device contact photo or from a remote avatar string loaded with Glide. Button taps
 * report only the row position to the ChoiceListener given to setChoiceListener. Headers group
 * rows by the uppercased pinyin first letter of the contact name, while the SectionIndexer methods
 * read section arrays.
 */
package com.cyrifen.blublu.ui.contact.phonecontact.phonecontact;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StreamUtils;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.stickylistheaders.StickyListHeadersAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.PhoneContactBean;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.io.InputStream;
import java.util.List;

/**
 * 通讯录联系人
 */
public class PhoneContactAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Held by reference, so the adapter reflects whatever list the caller passed and later
     * changes.
     */
    private List<PhoneContactBean> beans;
    /**
     * Nothing in this class assigns these two arrays after the constructor, so the section lookups
     * always see empty arrays.
     */
    private Character[] sectionLetters;
    private int[] sectionPositions;

    /**
     * Overwritten on each getView call; it only holds the type of the row most recently built.
     */
    private int viewType;
    /**
     * May stay null; clicks then do nothing because the check happens at tap time.
     */
    private ChoiceListener listener;

    /**
     * The list starts with no sections, so the index lookups below find none.
     */
    public PhoneContactAdapter(Context context, List<PhoneContactBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.sectionLetters = new Character[0];
        this.sectionPositions = new int[0];
    }

    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        PhoneContactBean bean = beans.get(position);
        // User type 0, 1 and 2 map directly to view types 0, 1 and 2, matching the three layouts
        // in getView.
        if (bean.getUserType() == 0) {//好友
            return 0;
        } else if (bean.getUserType() == 1) {//已注册但非好友
            return 1;
        } else if (bean.getUserType() == 2) {//未注册
            return 2;
        }
        // Any other user type falls back to the friend layout, keeping the result inside the range
        // given by getViewTypeCount.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0 to 2) so the list keeps a separate
        // recycle pool per layout.
        return 3;
    }
    
    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a contact if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewType = getItemViewType(position);
        if (viewType == 2) {
            ViewHolder_unuser holder;
            // The cast of the tag below depends on the list recycling a row only for a position of
            // the same view type.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_phonecontact_unuser, null);
                holder = new ViewHolder_unuser(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_unuser) convertView.getTag();
            }
            PhoneContactBean bean = beans.get(position);
            holder.phone_contact_unuser_name.setText(bean.getContactName());
            // A non-zero photo id marks a device contact with a photo; the photo is read from the
            // contacts provider by contact id, turned into bytes, and handed to Glide.
            if (bean.getPhotoId() != 0) {
                Uri contactUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        bean.getContactId());
                InputStream photoDataStream = ContactsContract.Contacts
                        .openContactPhotoInputStream(
                                context.getContentResolver(),
                                contactUri);
                Glide.with(context).load(StreamUtils.toByteArray(photoDataStream))
                        .centerCrop().transform(new AvatarTransformation(context)).crossFade()
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(holder.phone_contact_unuser_header);
            } else {
                holder.phone_contact_unuser_header.setImageResource(R.mipmap.icon_default_head);
            }
            /** 邀请好友 */
            bindClickListener(holder.phone_contact_unuser_invite, position);
        } else if (viewType == 1) {
            ViewHolder_unfriend holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_phonecontact_unfriend, null);
                holder = new ViewHolder_unfriend(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_unfriend) convertView.getTag();
            }
            PhoneContactBean bean = beans.get(position);
            holder.phone_contact_unfriend_name.setText(bean.getContactName());
            // The nickname is inserted into the phone_contact_nikename string resource format.
            holder.phone_contact_unfriend_username.setText(
                    String.format(context.getString(R.string.phone_contact_nikename), bean.getNickname()));
            // 设置头像
            String avatar = bean.getAvatar();
            // A blank avatar skips the Glide request and shows the default head right away.
            if (StringUtils.isBlank(avatar)) {
                holder.phone_contact_unfriend_header.setImageResource(R.mipmap.icon_default_head);
            } else {
                // Loads the avatar string through the OssFetcherFactory fetcher, showing the
                // default head while loading and on error.
                Glide.with(context)
                        .using(new OssFetcherFactory()).load(avatar)
                        .transform(new AvatarTransformation(context))
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(holder.phone_contact_unfriend_header);
            }
            /** 添加好友 */
            bindClickListener(holder.phone_contact_unfriend_add, position);
        } else {
            // Friend rows, including unknown user types, have no button, so no click listener is
            // bound here.
            ViewHolder_friend holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_phonecontact_friend, null);
                holder = new ViewHolder_friend(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_friend) convertView.getTag();
            }
            PhoneContactBean bean = beans.get(position);
            holder.phone_contact_friend_name.setText(bean.getContactName());
            holder.phone_contact_friend_username.setText(
                    String.format(context.getString(R.string.phone_contact_nikename), bean.getNickname()));
            // 设置头像
            String avatar = bean.getAvatar();
            if (StringUtils.isBlank(avatar)) {
                holder.phone_contact_friend_header.setImageResource(R.mipmap.icon_default_head);
            } else {
                Glide.with(context)
                        .using(new OssFetcherFactory()).load(avatar)
                        .transform(new AvatarTransformation(context))
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(holder.phone_contact_friend_header);
            }
        }
        return convertView;
    }

    /**
     * The final position is captured per call, and listener is read only at tap time, so setting
     * it after binding still works.
     */
    private void bindClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onChoice(position);
            }
        });
    }

    /**
     * Caches the header's TextView in the header view's tag to avoid repeated findViewById calls.
     */
    class SectionHeaderHolder {
        TextView headerText;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderHolder();
            convertView = inflater.inflate(R.layout.item_choosecountry_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        String headerStr = null;
        // Any exception here, for example from a null or empty contact name, leaves headerStr
        // null, and the header then shows empty text.
        try {
            headerStr = PinyinUtils.toPinyin(
                    beans.get(position).getContactName().subSequence(0, 1).toString()).toUpperCase();
        } catch (Exception e) {
        }
        holder.headerText.setText(headerStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        long headerId = 0;
        try {
            headerId = PinyinUtils.toPinyin(beans.get(position)
                    .getContactName().subSequence(0, 1).toString()).toUpperCase().charAt(0);
        } catch (Exception e) {
        }
        return headerId;
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections every section maps to the first row.
        if (sectionPositions.length == 0) {
            return 0;
        }
        // Out-of-range sections are clamped. With positions {0, 5, 9}, section 7 becomes 2 and
        // returns 9, and section -1 becomes 0 and returns 0.
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section starting after position and returns the one before it. With {0,
        // 5, 9}, position 6 returns 1, and position 12 falls through to return 2. With an empty
        // array, or a position before the first section, the result is -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the field itself, so callers share the same array.
        return sectionLetters;
    }

    /**
     * Fields are left package-private so the matching binding class in this package can assign
     * them.
     */
    static class ViewHolder_unuser {
        @BindView(R.id.phone_contact_unuser_header)
        ImageView phone_contact_unuser_header;
        @BindView(R.id.phone_contact_unuser_name)
        TextView phone_contact_unuser_name;
        @BindView(R.id.phone_contact_unuser_invite)
        PressTranslateButton phone_contact_unuser_invite;

        /**
         * ButterKnife.bind fills the annotated fields from this row view when the holder is first
         * created for an inflated row.
         */
        public ViewHolder_unuser(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_unfriend {
        @BindView(R.id.phone_contact_unfriend_header)
        ImageView phone_contact_unfriend_header;
        @BindView(R.id.phone_contact_unfriend_name)
        TextView phone_contact_unfriend_name;
        @BindView(R.id.phone_contact_unfriend_username)
        TextView phone_contact_unfriend_username;
        @BindView(R.id.phone_contact_unfriend_add)
        PressTranslateButton phone_contact_unfriend_add;

        public ViewHolder_unfriend(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder_friend {
        @BindView(R.id.phone_contact_friend_header)
        ImageView phone_contact_friend_header;
        @BindView(R.id.phone_contact_friend_name)
        TextView phone_contact_friend_name;
        @BindView(R.id.phone_contact_friend_username)
        TextView phone_contact_friend_username;

        public ViewHolder_friend(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
