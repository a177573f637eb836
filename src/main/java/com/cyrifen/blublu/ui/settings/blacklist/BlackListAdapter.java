/*
 * Feeds blacklist rows to a RecyclerView, with first-letter sections for the sticky header
 * decoration and the alphabet bar. setData sorts the given list in place with NicknameComparator,
 * keeps that list as data, and rebuilds sectionPositions and sectionLetters from it. The
 * SectionIndexer methods map between section numbers and rows through sectionPositions. Rows with
 * negative ids from getItemId are treated as header or footer and are skipped by binding and
 * section lookups.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.sort.NicknameComparator;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BlackListAdapter extends BaseRecyclerAdapter implements SectionIndexer, StickyRecyclerHeadersAdapter {
    /**
     * Row index where each section starts, in ascending order. computeSectionPositions always puts
     * 0 first, even for an empty list.
     */
    private int[] sectionPositions = new int[]{};
    /**
     * Display letter for each entry of sectionPositions, or an empty array when there is no data.
     */
    private Character[] sectionLetters = new Character[]{};
    private RecyclerAlphaBar alphaIndexBar;

    @Override
    protected void onBindItem(BaseViewHolder holder, Object data, int position) {
        bindItem((ItemViewHolder) holder, (LabelFriendsInfo) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BlackListAdapter(Context context, List<LabelFriendsInfo> list, RecyclerAlphaBar alphaIndexBar) {
        super(context, list);
        // Assigned before setData because computeSectionPositions hands its letter map to this
        // bar.
        this.alphaIndexBar = alphaIndexBar;
        setData(list);
    }

    @Override
    public void setData(List list) {
        // A null list is ignored, and the previous data and sections stay. The caller's list is
        // kept by reference, but sections are rebuilt only here.
        if (list != null) {
            Collections.sort(list, new NicknameComparator());
            this.data = list;
            sectionPositions = computeSectionPositions();
            sectionLetters = buildSectionLetters();
        }
    }

    //计算出section的个数，并把第一个字母的position存放在sectionPositions集合中
    private int[] computeSectionPositions() {
        HashMap<String, Integer> alphaIndexer = new HashMap<>();
        List<Integer> sectionPositionList = new ArrayList<>();
        // Seeds a "*" section at 0. The first row's letter reuses that start, so index 0 is stored
        // once: Amy, Ben, Bob, 9x gives [0, 1, 3].
        char lastFirstChar = PinyinUtils.toPinyin("*").toUpperCase().charAt(0);
        // Maps each letter to the row where it starts; with Amy, Ben, Bob, 9x the map ends as
        // {*:0, A:0, B:1, #:3}.
        alphaIndexer.put("*", 0);
        sectionPositionList.add(0);
        int count = 0;
        while (count < data.size()) {
            // A row's letter is the upper-cased first character of PinyinUtils.toPinyin of the
            // nickname's first character. Anything that is not an ASCII letter becomes '#'.
            char firstChar = PinyinUtils.toPinyin(((LabelFriendsInfo) data.get(count)).getFri_id().getNickname().subSequence(0, 1).toString()).toUpperCase().charAt(0);
            if (!StringUtils.isAsciiLetter(firstChar)) firstChar = '#';
            if (firstChar != lastFirstChar) {
                lastFirstChar = firstChar;
                alphaIndexer.put(String.valueOf(firstChar), count);
                if (count > 0) sectionPositionList.add(count);
            }
            count++;
        }
        int[] sections = new int[sectionPositionList.size()];
        for (int i = 0; i < sectionPositionList.size(); i++)
            sections[i] = (sectionPositionList.get(i));
        alphaIndexBar.setAlphaIndexer(alphaIndexer);
        return sections;
    }

    //获取对应位置字母的列表
    private Character[] buildSectionLetters() {
        Character[] letters = new Character[]{};
        // Guards data.get on an empty list, since sectionPositions still holds 0 in that case.
        if (data.size() == 0) return letters;
        letters = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            letters[i] = PinyinUtils.toPinyin(((LabelFriendsInfo) data.get(sectionPositions[i])).getFri_id().getNickname().subSequence(0, 1).toString()).toUpperCase().charAt(0);
            if (!StringUtils.isAsciiLetter(letters[i])) letters[i] = "#".charAt(0);
        }
        return letters;
    }

    @Override
    public int getItemCount() {
        int count = data.size();
        return count + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Negative ids (-1 header, -2 footer, as bindItem checks) become the view type directly;
        // other rows use the base type.
        return getItemId(position) < 0 ? (int) getItemId(position) : super.getItemViewType(position);
    }

    protected void bindItem(ItemViewHolder holder, LabelFriendsInfo model, int position) {
        if (getItemId(position) == -1L) System.out.println("!!! head");
        else if (getItemId(position) == -2L) System.out.println("!!! foot");
        else {
            System.out.println("!!! item");
            holder.setText(R.id.contact_friend_name, model.getFri_id().getNickname());
            holder.setText(R.id.contact_friend_username, context.getString(R.string.phone_contact_username,
                    StringUtils.isBlank(model.getFri_id().getBluid()) ? model.getFri_id().getSeqid() : model.getFri_id().getBluid()));
            ImageView imgView = (ImageView) holder.getView(R.id.contact_friend_header);
            // A blank avatar uses the default image directly. Otherwise Glide loads it through
            // OssFetcherFactory, with the default image as placeholder and error fallback.
            if (StringUtils.isBlank(model.getFri_id().getAvatar())) {
                imgView.setImageResource(R.mipmap.icon_default_head);
            } else {
                Glide.with(context).using(new OssFetcherFactory())
                        .load(model.getFri_id().getAvatar()).transform(new AvatarTransformation(context))
                        .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(imgView);
            }

        }
    }

    //默认的都返回header和footer，需根据自己的需求重写
    public ItemViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
        // Types -1 and -2 use the stored header or footer view only if one is set; otherwise they
        // also get a normal contact row.
        if (viewType == -1 && null != headerView)
            return new ItemViewHolder(headerView);
        else if (viewType == -2 && null != footerView)
            return new ItemViewHolder(footerView);
        else
            return new ItemViewHolder(inflate(parent, R.layout.item_contact_friends));
    }

    public class ItemViewHolder extends BaseViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // No sections gives 0. Out-of-range indices are clamped, so with [0, 1, 3] index 5 returns
        // 3 and -1 returns 0.
        if (sectionPositions.length == 0) {
            return 0;
        }

        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        int positionViewType = getItemViewType(position);
        if (positionViewType < 0) return 0;

        // Returns the last section starting at or before position. With [0, 1, 3], position 2
        // stops at 3 and returns 1, and position 7 falls through to 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public long getHeaderId(int position) {
        long hashCode;
        int positionViewType = getItemViewType(position);
        // Item rows use the lower-cased first letter's code as the id, so rows starting with "a"
        // share header 97 and non-letters share '#' (35). Header and footer rows use their
        // negative view type.
        if (positionViewType >= 0) {
            String name = ((LabelFriendsInfo) getItem(position)).getFri_id().getNickname();
            CharSequence firstLetters = PinyinUtils.toPinyin(name.subSequence(0, 1).toString());
            hashCode = firstLetters.toString().toLowerCase().charAt(0);
            if (!StringUtils.isAsciiLetter((char) hashCode)) {
                hashCode = '#';
            }
        } else {
            hashCode = positionViewType;
        }
        return hashCode;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        int positionViewType = getItemViewType(position);
        if (positionViewType < 0) return;
        String name = ((LabelFriendsInfo) getItem(position)).getFri_id().getNickname();
        CharSequence firstLetters = PinyinUtils.toPinyin(name.subSequence(0, 1).toString());
        // The header shows the whole toPinyin result for the first character, with its case
        // unchanged, or '#' for a non-letter.
        if (!StringUtils.isAsciiLetter(firstLetters.charAt(0))) {
            firstLetters = "#";
        }
        HeaderViewHolder holder2 = (HeaderViewHolder) holder;
        holder2.setText(R.id.text, firstLetters.toString());
    }

    //默认返回这个，需根据自己的需求重写
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflate(parent, R.layout.item_choosecountry_header));
    }

    public class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
