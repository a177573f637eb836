/*
 * Backs the friend picker list: it sorts friends by display name, keeps a list of chosen ids and
 * tells a listener how many are chosen. setData sorts the list, then builds the section start
 * positions (which also hands a letter-to-index map to the alpha bar), then the section letters
 * from those positions, so all three follow the sorted order. Each row shows a name, an optional
 * remark, an avatar and a checkbox whose state is read from the chosen ids. The row click and
 * checkbox listeners both go through toggleSelection, which refreshes the whole list. Sticky
 * headers and SectionIndexer lookups group rows by the first letter of the name's pinyin, with
 * every non-letter under '#'.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.cyrifen.blublu.ui.contact.label.LabelSelectListener;
import com.cyrifen.blublu.sort.DisplayNameComparator;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LabelChooseFriendsAdapter extends BaseRecyclerAdapter
        implements SectionIndexer, StickyRecyclerHeadersAdapter {
    private final Context context;
    private LayoutInflater inflater;

    /**
     * Letter for each entry of sectionPositions, in the same order and of the same length;
     * getSections returns it.
     */
    private Character[] sectionLetters;
    private RecyclerAlphaBar alphaBar;
    /**
     * Data positions where each section starts, built by setData; entry 0 is always the star
     * section at position 0.
     */
    private int[] sectionPositions;
    private LabelSelectListener selectListener;
    /**
     * Ids of chosen friends. setData stores the caller's list itself, not a copy, so toggles here
     * change the caller's list as well.
     */
    private List<String> selectedIds;

    /**
     * The alpha bar is kept so buildSectionPositions can hand it the letter index. selectedIds
     * stays null until setData runs with a non-empty list, and binding and toggling read it.
     */
    public LabelChooseFriendsAdapter(Context context, List<LabelFriendsInfo> friends, RecyclerAlphaBar alphaBar) {
        super(context, friends);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.alphaBar = alphaBar;
    }

    public void setSelectListener(LabelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(List<LabelFriendsInfo> friends, List<String> ids){
        // A null or empty list returns here, leaving the data, the chosen ids and the sections as
        // they were.
        if(friends==null || friends.size()==0) return;
        // Sorts the caller's list in place; this must come first because the section positions are
        // indexes into the sorted list.
        Collections.sort(friends, new DisplayNameComparator());
        this.data = friends;
        this.selectedIds = ids == null ? new ArrayList<String>() : ids;
        // Order matters: buildSectionLetters reads sectionPositions.
        sectionPositions = buildSectionPositions();
        sectionLetters = buildSectionLetters();
    }

    /**
     * A new listener is set on each bind, so it holds the row's latest position.
     */
    private void setClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("!!! in adapter's view click.");
                toggleSelection((LabelFriendsInfo) data.get(position));
            }
        });
    }

    private void bindCheckListener(CheckBox cb, final int position){
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleSelection((LabelFriendsInfo) data.get(position));
            }
        });
    }

    /**
     * Adds the id if it is absent and removes it if present, but refuses to add a new id once 99
     * are held. Example: with 99 chosen and a new id, isFull is true, nothing is added and the
     * listener gets (true, 99); removing an id at 99 gives isFull false. The listener hears of
     * every call, then the whole list redraws so the checkboxes match.
     */
    public void toggleSelection(LabelFriendsInfo data) {
        String id = data.getId();
        boolean isFull = selectedIds.size() == 99 && !selectedIds.contains(id);
        if (!selectedIds.contains(id)) {
            if (!isFull)
                selectedIds.add(id);
        } else {
            selectedIds.remove(id);
        }

        if (selectListener != null) selectListener.onItemChanged(isFull, selectedIds.size());
        notifyDataSetChanged();
    }

    /**
     * Walks data in its sorted order and keeps friends whose fri_id's _id is in the chosen ids, so
     * the result follows list order, not click order.
     */
    public ArrayList<LabelFriendsInfo> getSelectedFriends() {
        ArrayList<LabelFriendsInfo> friends = new ArrayList<>();
        for (LabelFriendsInfo fi : (List<LabelFriendsInfo>) data) {
            if (selectedIds.contains(fi.getFri_id().get_id())) {
                friends.add(fi);
            }
        }
        return friends;
    }

    @Override
    public int getItemCount() {
        // hasHeader and hasFooter come from the base adapter; each adds one position beyond the
        // friends.
        int count = data.size();
        return count + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        bindFriend((ItemViewHolder) holder, (LabelFriendsInfo) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A negative item id (-1 header, -2 footer, as createItemHolder reads them) becomes the
        // view type; every other row uses the base type.
        return getItemId(position) < 0 ? (int) getItemId(position) : super.getItemViewType(position);
    }
    
    protected void bindFriend(ItemViewHolder holder, LabelFriendsInfo friend, int pos) {
        if (getItemId(pos) == -1) {
            System.out.println("!!! head");
        } else if (getItemId(pos) == -2) {
            System.out.println("!!! foot");
        } else {
            holder.setText(R.id.label_choose_friends_name, friend.getDisplayName());
            // bindings
            CheckBox cb = (CheckBox) holder.getView(R.id.label_choose_friends_checkbox);
            // The listener is cleared before setChecked. Otherwise setting the state of a recycled
            // row would fire the old listener and toggle a friend.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(selectedIds.contains(friend.getId()));
            boolean hasRemark = !StringUtils.isBlank(friend.getRemark());
            // GONE when the remark is blank, so a recycled row does not keep another friend's
            // remark.
            holder.setVisibility(R.id.label_choose_friends_username, hasRemark ? View.VISIBLE : View.GONE);
            if (hasRemark)
                holder.setText(R.id.label_choose_friends_username, friend.getRemark());
            String header = friend.getFri_id().getAvatar();
            ImageView iv = (ImageView) holder.getView(R.id.label_choose_friends_header);
            // A blank avatar uses the default head directly. Otherwise Glide loads it through the
            // OssFetcherFactory loader and shows the same default image as placeholder and on
            // error.
            if (StringUtils.isBlank(header)) {
                iv.setImageResource(R.mipmap.icon_default_head);
            } else {
                Glide.with(context).using(new OssFetcherFactory())
                        .load(friend.getFri_id().getAvatar())
                        .centerCrop()
                        .crossFade()
                        .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(iv);
            }
            // Listeners are attached last, after the checkbox state has been set.
            setClickListener((View) holder.getView(R.id.label_choose_friends_layout), pos);
            bindCheckListener(cb, pos);
        }

    }

    /**
     * 创建item的viewHolder
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int type) {
        // Type -1 or -2 gives the header or footer view only when that view exists; otherwise a
        // normal friend row is inflated.
        if (type == -1 && this.headerView != null)
            return new ItemViewHolder(this.headerView);
        else if (type == -2 && footerView != null)
            return new ItemViewHolder(footerView);
        return new ItemViewHolder(inflate(parent, R.layout.item_label_choose_friends));
    }

    private int[] buildSectionPositions() {
        // hm maps a section key to an index for the alpha bar; sectionList holds the section start
        // positions in data.
        HashMap<String, Integer> hm = new HashMap<>();
        ArrayList<Integer> sectionList = new ArrayList<>();
        char lastSection = PinyinUtils.toPinyin("*").toUpperCase().charAt(0); // 星号在#之前
        hm.put("*", 0);
        // The star section always comes first at position 0.
        sectionList.add(0); // 星号放在首位
        char c;
        // Opens a section each time the first letter changes. Example: first letters A, B, B and a
        // digit give hm {*:0, A:1, B:2, #:4} and sections [0, 0, 1, 3], if A differs from the
        // star's starting letter. The map index is one more than the data position.
        for (int i = 0; i < data.size(); i++) {
            String name = ((LabelFriendsInfo) data.get(i)).getDisplayName().subSequence(0, 1).toString();
            c = PinyinUtils.toPinyin(name).toUpperCase().charAt(0);
            if (!StringUtils.isAsciiLetter(c))
                c = '#';  // 将所有非字母的分到#下面去
            if (c != lastSection) {
                // If a letter appears again in a later, separate run, put replaces its index with
                // the later one.
                hm.put(String.valueOf(c), i + 1);
                sectionList.add(i);
                lastSection = c;
            }
        }

        int[] sections = new int[sectionList.size()];
        for (int j = 0; j < sectionList.size(); j++)
            sections[j] = sectionList.get(j);

        alphaBar.setAlphaIndexer(hm);

        return sections;
    }

    /**
     * Takes the letter of the friend at each section start, so the sections [0, 0, 1, 3] from the
     * example give A, A, B, #.
     */
    private Character[] buildSectionLetters() {
        Character[] sections = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            sections[i] = PinyinUtils.toPinyin(((LabelFriendsInfo) data.get(sectionPositions[i])).getDisplayName()).toUpperCase().charAt(0);
            if (!StringUtils.isAsciiLetter(sections[i])) {
                sections[i] = "#".charAt(0);
            }
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections, position 0 is returned.
        if (sectionPositions.length == 0)
            return 0;

        // Out-of-range sections are clamped: with four sections, 7 reads sectionPositions[3] and
        // -2 reads sectionPositions[0].
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return sectionPositions[section];
    }

    /*
     * Returns the section of the list the passed position is in.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is at or before the position. With [0, 0, 1, 3],
        // position 2 stops at i=3 and returns 2, position 0 stops at i=2 and returns 1, and
        // position 5 finds none and returns 3.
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
        // Rows with the same id share one sticky header. A data row's id is its lower-cased first
        // letter as a char value, so 'b' gives 98, and every non-letter maps to '#'. Header and
        // footer rows return their negative type, so they never join a letter group.
        if (getItemViewType(position) >= 0) {
            String s = ((LabelFriendsInfo) data.get(position)).getDisplayName().subSequence(0, 1).toString();
            s = PinyinUtils.toPinyin(s).toLowerCase();
            char c = s.charAt(0);
            if (!StringUtils.isAsciiLetter(c))
                c = '#';  // 将所有非字母的分到#下面去
            return c;
        } else {
            return getItemViewType(position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Shows toPinyin's result for the first character unchanged, or '#' when that result
        // starts with a non-letter; header and footer rows get no text.
        if (getItemViewType(position) >= 0) { // 不是头也不是脚，那就是数据的位置
            String str = PinyinUtils.toPinyin(((LabelFriendsInfo) getItem(position)).getDisplayName().subSequence(0, 1).toString());
            char c = str.charAt(0);
            if (!StringUtils.isAsciiLetter(c))
                str = "#";  // 将所有非字母的分到#下面去
            HeaderViewHolder holder = (HeaderViewHolder) viewholder;
            holder.setText(R.id.text, str);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    /**
     * 创建header的viewHolder
     */
    public HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflate(parent, R.layout.item_choosecountry_header));
    }

    /**
     * Holder for friend rows, and for the header and footer views in createItemHolder.
     */
    public class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the sticky letter header that createHeaderHolder inflates.
     */
    public class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

}
