/*
 * Shows a friend list sorted by display name in a RecyclerView with sticky letter headers and a
 * side letter bar. setData sorts the list, then derives section start indexes and section letters
 * from the pinyin initial of each display name, mapping anything that is not an ASCII letter to
 * '#'. The same pass hands a letter-to-position map to the alpha bar. The SectionIndexer methods
 * read those two arrays, while the sticky-header methods recompute the initial for each row.
 * Negative item ids mark header and footer rows, which get their own view types and skip friend
 * binding.
 */
package com.cyrifen.blublu.ui.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.sort.DisplayNameComparator;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactFriendsAdapter extends BaseRecyclerAdapter<LabelFriendsInfo, BaseRecyclerAdapter.BaseViewHolder> implements SectionIndexer, StickyRecyclerHeadersAdapter {
    private RecyclerAlphaBar alphaBar;
    /**
     * Start index in data of each section; slot 0 is always 0 for the "*" section, and the array
     * stays empty until setData receives a non-empty list.
     */
    private int[] sectionPositions = {};
    /**
     * One letter per sectionPositions entry, in the same order; getSections returns this array as
     * it is.
     */
    private Character[] sectionLetters = {};

    public ContactFriendsAdapter(Context context, List<LabelFriendsInfo> data, RecyclerAlphaBar alphaBar) {
        super(context, data);
        // Must be assigned before setData, because building the sections pushes the letter index
        // map into the alpha bar; if the bar were still unset, that call would fail.
        this.alphaBar = alphaBar;
        setData(data);
    }


    @Override
    protected void onBindItem(BaseViewHolder holder, LabelFriendsInfo item, int position) {
        bindFriendItem((ItemViewHolder) holder, item, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    /**
     * Null or empty input is ignored, so the previous list and sections stay. The caller's list is
     * sorted in place and then kept as data.
     */
    @Override
    public void setData(List data) {
        if (data != null && data.size() > 0) {
            Collections.sort(data, new DisplayNameComparator());
            this.data = data;
            // Order matters: buildSectionLetters reads data at the indexes held in
            // sectionPositions.
            this.sectionPositions = buildSectionPositions();
            this.sectionLetters = buildSectionLetters();
        }
    }

    private int[] buildSectionPositions() {
        HashMap<String, Integer> alphaIndexer = new HashMap<>();
        List<Integer> sectionPositionList = new ArrayList<Integer>();
        // Starts from the upper-cased first character of the pinyin of "*", so the first friend
        // normally opens a new section.
        String currentSectionName = PinyinUtils.toPinyin("*").toUpperCase().charAt(0) + "";
        // 头部单独处理
        int position = 0;
        // The "*" entry always maps to 0 and occupies section 0, so letter sections start at
        // section 1.
        alphaIndexer.put("*", position);
        sectionPositionList.add(0);

        // 遍历所有的 item, 构造群组索引和群组位置数组
        for (int i = 0; i < data.size(); i++) {
            // 获取 item 首字母
            LabelFriendsInfo item = (LabelFriendsInfo) data.get(i);
            // Each display name needs at least one character, or subSequence throws.
            String displayName = item.getDisplayName().subSequence(0, 1).toString();
            String upperCase = PinyinUtils.toPinyin(displayName).toUpperCase();
            String sectionName = upperCase.charAt(0) + "";
            // 如果不是 ASCII字母 则进行分类, 如 '#'
            if (!StringUtils.isAsciiLetter(upperCase.charAt(0))) {
                sectionName = "#";
            }
            // Only a change of section name opens a section, so items must arrive grouped by
            // initial; the sort in setData gives that order.
            if (!currentSectionName.equals(sectionName)) {
                currentSectionName = sectionName;
                // 分类完成，位置统计
                position = i + 1;
                alphaIndexer.put(currentSectionName, position);
                sectionPositionList.add(i);
            }
        }

        // 根据 sectionPositionList 生成 sectionPositions
        int[] sectionPositions = new int[sectionPositionList.size()];
        for (int j = 0; j < sectionPositionList.size(); j++) {
            sectionPositions[j] = sectionPositionList.get(j).intValue();
        }

        // Side effect of building positions: the alpha bar is refreshed every time setData accepts
        // new data.
        alphaBar.setAlphaIndexer(alphaIndexer);
        return sectionPositions;
    }

    private Character[] buildSectionLetters() {
        Character[] sectionLetters;
        if (data.size() == 0) {
            sectionLetters = new Character[0];
        } else {
            sectionLetters = new Character[sectionPositions.length];
            for (int j = 0; j < sectionPositions.length; j++) {
                // Entry 0, the "*" slot, also reads index 0, so it repeats the first friend's
                // letter.
                LabelFriendsInfo item = (LabelFriendsInfo) data.get(sectionPositions[j]);
                String displayName = item.getDisplayName().subSequence(0, 1).toString();
                String upperCase = PinyinUtils.toPinyin(displayName).toUpperCase();
                sectionLetters[j] = upperCase.charAt(0);
                if (!StringUtils.isAsciiLetter(sectionLetters[j])) {
                    sectionLetters[j] = "#".charAt(0);
                }
            }
        }
        return sectionLetters;
    }


    @Override
    public int getItemCount() {
        // One extra row each for the header and the footer when they are present.
        return data.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }


    /**
     * 判断当前位置的viewType
     */
    @Override
    public int getItemViewType(int position) {
        // Negative ids are returned unchanged as view types, -1 for the header and -2 for the
        // footer, which createItemViewHolder matches.
        return getItemId(position) < 0 ? (int) getItemId(position) : super.getItemViewType(position);
    }

    protected void bindFriendItem(final ItemViewHolder holder, LabelFriendsInfo item, int position) {
        // -1 为头部, -2 为尾部
        if (getItemId(position) == -1L) {
            System.out.println("!!! head");
        } else if (getItemId(position) == -2L) {
            System.out.println("!!! foot");
        } else {
            // A blank remark shows the nickname as the name and hides the username line; otherwise
            // the remark is the name and the nickname goes underneath. Visibility is set on both
            // branches because holders are recycled.
            if (StringUtils.isBlank(item.getRemark())) {
                holder.setText(R.id.contact_friend_name, item.getFri_id().getNickname());
                holder.setVisibility(R.id.contact_friend_username, View.GONE);
            }
            else{
                holder.setText(R.id.contact_friend_name, item.getRemark());
                holder.setText(R.id.contact_friend_username, item.getFri_id().getNickname());
                holder.setVisibility(R.id.contact_friend_username, View.VISIBLE);
            }

            final ImageView imgView = (ImageView) holder.getView(R.id.contact_friend_header);
            // A blank avatar uses the default icon; otherwise Glide loads it through
            // OssFetcherFactory with the avatar transformation, using the default icon as both
            // placeholder and error image.
            if (StringUtils.isBlank(item.getFri_id().getAvatar())) {
                imgView.setImageResource(R.mipmap.icon_default_head);
            } else {
                Glide.with(context).using(new OssFetcherFactory()).load(item.getFri_id().getAvatar()).transform(new BitmapTransformation[]{
                        new AvatarTransformation(context)}).placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(imgView);
            }
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder localViewHolder = null;
        // Types -1 and -2 fall back to the friend row layout when the header or footer view is
        // null.
        if (viewType == -1 && this.headerView != null) {
            localViewHolder = new ItemViewHolder(this.headerView);
            return localViewHolder;
        } else if (viewType == -2 && footerView != null) {
            localViewHolder = new ItemViewHolder(footerView);
            return localViewHolder;
        } else {
            localViewHolder = new ItemViewHolder(inflate(parent, R.layout.item_contact_friends));
            return localViewHolder;
        }
    }

    public class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections this returns 0; an out-of-range section is clamped, so section 5 with
        // three sections returns sectionPositions[2].
        if (sectionPositions.length == 0) {
            return 0;
        } else if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    /**
     * Get the section for a given position in the data set.
     *
     * @param position The position in the list.
     * @return the section for the position.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Header and footer rows report section 0.
        if (getItemViewType(position) < 0) {
            return 0;
        }
        // Finds the first section start greater than the position and returns the section before
        // it; with [0, 0, 2], position 1 stops at i = 2 and returns 1, while position 2 finds none
        // and returns 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Sections that this instance knows about.
     *
     * @return The sections.
     */
    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the lower-cased initial, so consecutive rows with the same initial share one
        // sticky header and non-letters share '#'; header and footer rows use their negative view
        // type as the id.
        if (getItemViewType(position) >= 0) {
            String displayName = ((LabelFriendsInfo) getItem(position)).getDisplayName().subSequence(0, 1).toString();
            String upperCase = PinyinUtils.toPinyin(displayName).toLowerCase();
            char headerId = upperCase.charAt(0);
            if (!StringUtils.isAsciiLetter(headerId)) {
                headerId = '#';
            }
            return headerId;
        } else {
            return getItemViewType(position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) >= 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String displayName = ((LabelFriendsInfo) getItem(position)).getDisplayName().subSequence(0, 1).toString();
            // The header shows the whole pinyin of the first character without upper-casing it,
            // unlike the header ids and sections, or '#' when it does not start with an ASCII
            // letter.
            String upperCase = PinyinUtils.toPinyin(displayName);
            upperCase = StringUtils.isAsciiLetter(upperCase.charAt(0)) ? upperCase : "#";
            headerViewHolder.setText(R.id.text, upperCase.toString());
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Uses the item_choosecountry_header layout; onBindHeaderViewHolder writes into its
        // R.id.text view.
        return new HeaderViewHolder(this.inflate(parent, R.layout.item_choosecountry_header));
    }

    public class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
