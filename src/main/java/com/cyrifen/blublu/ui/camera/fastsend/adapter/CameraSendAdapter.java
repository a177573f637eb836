/*
 * Backs a contact picker with sticky headers and a letter index. setContacts stores the list,
 * builds the section start positions and letters, gives a letter-to-position map to the alphabet
 * bar, and marks every contact unchecked. Rows and headers group items by the uppercase pinyin
 * initial of the title, with ConversationItem entries under a recent-contacts header and
 * non-letters under '#'. Selection lives in checkedStates, keyed by target id, which toggleContact
 * caps at 20 and reports through a LabelSelectEvent on EventBus. The filter narrows contacts from
 * originalContacts by title, and selections survive filtering because they live in the map, not
 * the list.
 */
package com.cyrifen.blublu.ui.camera.fastsend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.stickylistheaders.StickyQuickAlphabeticBar_search;
import com.telviza.widget.stickylistheaders.StickyListHeadersAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.event.LabelSelectEvent;
import com.cyrifen.blublu.ui.camera.fastsend.CameraSendContactsFragment;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CameraSendAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * 联系人
     */
    private List<CameraSendContactsFragment.SendItem> contacts;
    /**
     * The full list given to setContacts; filtering always starts from it, while contacts may hold
     * a filtered subset.
     */
    private List<CameraSendContactsFragment.SendItem> originalContacts;
    /**
     * Section key used for ConversationItem entries instead of a title initial; getHeaderView
     * swaps it for the recent-contact string.
     */
    private String recentTag = "@";
    /**
     * Selection per target id across every contact ever set, not just the visible ones;
     * getCheckedStates hands out this same live map.
     */
    private Map<String, Boolean> checkedStates;
    /**
     * Conversation type per target id, filled by setContacts and read only by getSelectedContacts.
     */
    private Map<String, Conversation.ConversationType> conversationTypes;
    /**
     * 记录每个section第一个item位置 的数组
     */
    private int[] sectionPositions;
    /**
     * Parallel to sectionPositions: entry i is the header letter of the item at
     * sectionPositions[i], returned by getSections.
     */
    private Character[] sectionLetters;
    /**
     * 索引条
     */
    private StickyQuickAlphabeticBar_search alphabeticBar;

    /**
     * setContacts must run before the list is shown, since getCount reads contacts without a null
     * check.
     */
    public CameraSendAdapter(Context context, StickyQuickAlphabeticBar_search alphabeticBar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.alphabeticBar = alphabeticBar;
        checkedStates = new HashMap<>();
        conversationTypes = new HashMap<>();
    }

    /**
     * 全选
     */
    public void setAllSelected(boolean isSelectAll) {
        // count starts from every checked id in the map, including ids outside the current list,
        // and grows by one for each newly checked item.
        int count = getSelectedContacts().size();
        if (isSelectAll) {
            // Selection stops once the total would pass 1000000; with 3 already checked, at most
            // 999997 more are added.
            int remaining = 1000000 - count;
            for (CameraSendContactsFragment.SendItem item : contacts) {
                if (remaining <= 0) {
                    break;
                }
                // Unboxing needs a map entry for each id in contacts, which setContacts supplies
                // by putting false for every item.
                if (!checkedStates.get(item.getTargetId())) {
                    checkedStates.put(item.getTargetId(), true);
                    count++;
                    remaining--;
                }
            }
        } else {
            for (CameraSendContactsFragment.SendItem item : contacts) {
                checkedStates.put(item.getTargetId(), false);
            }
            count = 0;
        }
        // Reports the resulting count with isOut false.
        EventBus.getDefault().post(new LabelSelectEvent(false, count, 1));
        notifyDataSetChanged();
    }

    public void setContacts(List<CameraSendContactsFragment.SendItem> contacts) {
        this.contacts = contacts;
        // Both fields start as the same list; a later filter replaces only contacts.
        this.originalContacts = contacts;
        // A null or empty list skips the rebuild and leaves the section arrays from any earlier
        // list.
        if (this.contacts != null && this.contacts.size() != 0) {
            // Positions must be built first, because buildSectionLetters reads the
            // sectionPositions field.
            this.sectionPositions = buildSectionPositions();
            this.sectionLetters = buildSectionLetters();
            for (CameraSendContactsFragment.SendItem item : contacts) {
                conversationTypes.put(item.getTargetId(), item.getConversationType());
                // Every item, including any that was already checked, is reset to unchecked when a
                // list is set.
                checkedStates.put(item.getTargetId(), false);
            }
        }
    }

    /**
     * 记录section的位置
     */
    private int[] buildSectionPositions() {
        // The alphabet bar's map stores i + 1 for each letter, while the returned array stores i.
        // For titles Anna, Amy and Bob, assuming their initials come back as A, A and B and differ
        // from that of '*', the array is [0, 0, 2] and the map is {*:0, A:1, B:3}.
        HashMap<String, Integer> indexer = new HashMap<>();
        ArrayList<Integer> indexList = new ArrayList<>();
        char lastLetter = PinyinUtils.getPinyin("*").toUpperCase().charAt(0);
        indexer.put("*", 0);
        indexList.add(0);
        for (int i = 0; i < contacts.size(); i++) {
            String curString;
            if (contacts.get(i) instanceof CameraSendContactsFragment.ConversationItem) {
                curString = recentTag;
            } else {
                // Only the first character is converted, so a title must be non-empty or
                // subSequence throws.
                curString = contacts.get(i).getTitle().subSequence(0, 1).toString();
            }
            char curLetter = PinyinUtils.getPinyin(curString).toUpperCase().charAt(0);
            if (!StringUtils.isAsciiLetter(curLetter)) {
                curLetter = '#';
            }
            // A section starts only where the letter changes from the previous item, so each
            // letter appears once only if the list is already sorted by these letters.
            if (curLetter != lastLetter) {
                indexer.put(String.valueOf(curLetter), i + 1);
                indexList.add(i);
                lastLetter = curLetter;
            }
        }
        int[] sectionPos = new int[indexList.size()];
        for (int i = 0; i < indexList.size(); i++) {
            sectionPos[i] = indexList.get(i);
        }
        alphabeticBar.setAlphaIndexer(indexer);
        return sectionPos;
    }

    /**
     * 索引条
     */
    private Character[] buildSectionLetters() {
        // Needs sectionPositions already built for the current list.
        Character[] tmpSection = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            //section Letter
            if (contacts.get(sectionPositions[i]) instanceof CameraSendContactsFragment.ConversationItem) {
                tmpSection[i] = recentTag.charAt(0);
            } else {
                // Uses the pinyin of the whole title rather than only its first character, then
                // applies the same '#' rule.
                tmpSection[i] = PinyinUtils.getPinyin(contacts.get(sectionPositions[i]).getTitle()).
                        toUpperCase().charAt(0);
                if (!StringUtils.isAsciiLetter(tmpSection[i])) {
                    tmpSection[i] = '#';
                }
            }
        }
        return tmpSection;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CamersSendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_camera_send_child, null);
            holder = new CamersSendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            try {
                // A recycled view whose tag is not a CamersSendViewHolder fails the cast and is
                // replaced by a freshly inflated row.
                holder = (CamersSendViewHolder) convertView.getTag();
            } catch (Exception e) {
                convertView = inflater.inflate(R.layout.item_camera_send_child, null);
                holder = new CamersSendViewHolder(convertView);
                convertView.setTag(holder);
            }
        }
        CameraSendContactsFragment.SendItem item = contacts.get(position);
        holder.camera_send_item_name.setText(item.getTitle());
        // An id with no map entry shows as unchecked.
        holder.camera_send_item_checkbox.setChecked(checkedStates.get(contacts.get(position).getTargetId()) == null ?
                false : checkedStates.get(contacts.get(position).getTargetId()));
        if (!StringUtils.isBlank(item.getPortraitUrl())) {
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(item.getPortraitUrl())
                    .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head).into(holder.camera_send_item_header);
        } else {
            // Setting the default head here replaces any avatar left in a recycled row.
            holder.camera_send_item_header.setImageResource(R.mipmap.icon_default_head);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.item_choosecountry_header, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String headerStr;
        if (contacts.get(position) instanceof CameraSendContactsFragment.ConversationItem) {
            headerStr = recentTag;
        } else {
            headerStr = PinyinUtils.getPinyin(contacts.get(position).getTitle().
                    subSequence(0, 1).toString()).toUpperCase();
            if (!StringUtils.isAsciiLetter(headerStr.charAt(0))) {
                headerStr = "#";
            }
        }
        // The recent key is swapped for the recent-contact label; only ConversationItem entries
        // can produce it, since other headers start with an ASCII letter or are '#'.
        if (headerStr.equals(recentTag)) {
            headerStr = context.getString(R.string.camera_send_recent_contact);
        }
        holder.headerText.setText(headerStr);
        return convertView;
    }

    /**
     * Returns the section character widened to long, so neighbouring items with the same initial
     * share one sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        if (contacts.get(position) instanceof CameraSendContactsFragment.ConversationItem) {
            return PinyinUtils.getPinyin(recentTag).toUpperCase().charAt(0);
        }
        String headerStr = contacts.get(position).getTitle().subSequence(0, 1).toString();
        char headerChar = PinyinUtils.getPinyin(headerStr).toUpperCase().charAt(0);
        if (!StringUtils.isAsciiLetter(headerChar)) {
            headerChar = '#';
        }
        return headerChar;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        if (sectionPositions.length != 0) {
            // Out-of-range indexes are clamped: with three sections, index 5 maps to section 2 and
            // -1 to section 0; with no sections the result is 0.
            if (sectionIndex >= sectionPositions.length) {
                sectionIndex = sectionPositions.length - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            position = sectionPositions[sectionIndex];
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the last section whose start is not after position. With sectionPositions [0, 0,
        // 2], position 1 stops at i = 2 and returns 1, and position 5 falls through to 2.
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

    public void toggleItem(int position) {
        // Maps the position through the current, possibly filtered, list to a target id.
        toggleContact(contacts.get(position).getTargetId());
    }

    /**
     * 切换联系人选择状态
     */
    public boolean toggleContact(String userId) {
        boolean isChecked = false;
        // A missing entry counts as unchecked, so the first toggle of an unknown id checks it.
        if (checkedStates.get(userId) == null || !checkedStates.get(userId)) {
            isChecked = true;
        }
        checkedStates.put(userId, isChecked);
        int count = 0;
        boolean isOut = false;
        // Counts checked ids in the whole map, not just the visible list.
        for (Map.Entry<String, Boolean> item : checkedStates.entrySet()) {
            if (item.getValue()) {
                count++;
            }
        }
        // More than 20 checked rolls this toggle back. With 20 already checked, checking one more
        // gives count 21, the id is reset to false, and the event carries isOut true with count
        // 21.
        if (count > 20) {
            isOut = true;
        }
        if (isOut) {
            checkedStates.put(userId, false);
            isChecked = false;
        }
        EventBus.getDefault().post(new LabelSelectEvent(isOut, count, 1));
        notifyDataSetChanged();
        // After a rollback this is false, matching the state actually stored.
        return isChecked;
    }

    public Map<String, Boolean> getCheckedStates() {
        // Returns the live map, not a copy, so changes made through either adapter are visible to
        // both.
        return checkedStates;
    }

    public Filter createFilter() {
        // Per android.widget.Filter, performFiltering runs on a worker thread and publishResults
        // on the main thread.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only contacts; originalContacts keeps the full list, so a later, wider
                // query can widen the results again.
                contacts = (ArrayList<CameraSendContactsFragment.SendItem>) results.values;
                if (contacts != null && contacts.size() > 0) {
                    sectionPositions = buildSectionPositions();
                    sectionLetters = buildSectionLetters();
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result invalidates the list instead of notifying a change.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String content = constraint.toString();
                FilterResults results = new FilterResults();
                ArrayList<CameraSendContactsFragment.SendItem> filterContacts = new ArrayList<>();
                if (originalContacts != null && originalContacts.size() != 0) {
                    for (CameraSendContactsFragment.SendItem contact : originalContacts) {
                        // Case-sensitive substring match on the title; an empty constraint matches
                        // every contact.
                        if (contact.getTitle().contains(content)) {
                            filterContacts.add(contact);
                        }
                    }
                }
                results.values = filterContacts;
                results.count = filterContacts.size();
                return results;
            }
        };
    }

    /**
     * 已经选中的联系人
     */
    public class SelectedContact {
        private String userId;
        private Conversation.ConversationType conversationType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }
    }

    public List<SelectedContact> getSelectedContacts() {
        List<SelectedContact> selectedContacts = new ArrayList<SelectedContact>();
        // Walks the whole map, so the result follows HashMap order rather than list order and
        // includes ids checked outside the current filter. An id that setContacts never saw gets a
        // null conversation type.
        for (Map.Entry<String, Boolean> item : checkedStates.entrySet()) {
            if (item.getValue()) {
                SelectedContact sc = new SelectedContact();
                sc.setUserId(item.getKey());
                sc.setConversationType(conversationTypes.get(item.getKey()));
                selectedContacts.add(sc);
            }
        }
        return selectedContacts;
    }

    /**
     * ViewHolder
     */
    static class CamersSendViewHolder {
        public CamersSendViewHolder(View view) {
            // ButterKnife.bind fills the three fields through
            // CameraSendAdapter$CamersSendViewHolder_ViewBinding, which writes to them directly
            // from the same package.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.camera_send_item_name)
        TextView camera_send_item_name;
        @BindView(R.id.camera_send_item_header)
        ImageView camera_send_item_header;
        @BindView(R.id.camera_send_item_checkbox)
        CheckBox camera_send_item_checkbox;
    }

    //sticky
    class HeaderViewHolder {
        /**
         * Cached header label, set once when the header view is inflated.
         */
        TextView headerText;
    }

}
