/*
 * Shows phone contacts in a RecyclerView, sorted with ContactNameComparator and grouped into
 * sections by the first letter of each name's pinyin. setData sorts the list in place, then builds
 * the section start rows and section letters, and hands a letter-to-row map to the alpha bar. The
 * SectionIndexer and sticky-header methods read those arrays or recompute the initial for each
 * row. Each contact's user type picks one of three row layouts, and the add and invite buttons
 * call back through the shared listener field. Header and footer rows carry negative view types,
 * and the section logic skips them.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StreamUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.PhoneContactBean;
import com.cyrifen.blublu.sort.ContactNameComparator;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PhoneContactAdapter extends BaseRecyclerAdapter<PhoneContactBean, BaseRecyclerAdapter.BaseViewHolder>
        implements SectionIndexer, StickyRecyclerHeadersAdapter {
    /**
     * Package-private so AddClickListener and InviteClickListener can read it at tap time; it
     * stays null until setListener is called.
     */
    OnContactActionListener listener;
    /**
     * Start row of each section in the sorted data; once computed, its first entry is 0 from the
     * "*" seed. It is empty until setData receives a non-empty list.
     */
    private int[] sectionPositions = new int[]{};
    /**
     * Letter for each entry of sectionPositions, in the same order and of the same length;
     * getSections returns it.
     */
    private Character[] sectionLetters = new Character[]{};
    /**
     * Receives the initial-to-row map, so it must be non-null whenever setData gets a non-empty
     * list.
     */
    private RecyclerAlphaBar alphaBar;

    @Override
    protected void onBindItem(BaseViewHolder holder, PhoneContactBean object, int position) {
        // Every view type is built as a ContactViewHolder in createContactViewHolder, so this cast
        // holds for contact rows.
        bindContact((ContactViewHolder) holder, object, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    /**
     * alphaBar must be assigned before setData, because computing sections pushes the letter map
     * to it.
     */
    public PhoneContactAdapter(Context ctx, List<PhoneContactBean> items, RecyclerAlphaBar alphaBar) {
        super(ctx, items);
        this.alphaBar = alphaBar;
        // setData sorts the caller's own list object, so the caller sees that list reordered after
        // construction.
        setData(items);
    }

    public void setListener(OnContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<PhoneContactBean> items) {
        this.data = items;
        // With an empty list, sorting and section building are skipped and the section arrays from
        // before are kept.
        if (items.size() > 0) {
            // Sorting must come first, because both section passes walk the data in order and
            // expect equal initials to be next to each other.
            Collections.sort(items, new ContactNameComparator());
            this.sectionPositions = computeSectionPositions();
            // Must run after computeSectionPositions, because it reads the sectionPositions field
            // that the line above just assigned.
            this.sectionLetters = computeSectionLetters();
        }
    }

    /**
     * Walks the sorted data once and opens a new section whenever a row's initial differs from the
     * one before; the map from initial to start row goes to alphaBar. Example: for initials A, A,
     * B, # (with the seed's initial differing from A), the positions are 0 for the seed, then 0, 2
     * and 3, and the map keys are *, A, B and #.
     */
    private int[] computeSectionPositions() {
        HashMap<String, Integer> alphaIndexer = new HashMap<>();
        ArrayList<Integer> sectionPositions = new ArrayList<>();
        // Seeds the comparison with the initial of "*", so the first contact normally opens its
        // own section.
        char lastInitial = PinyinUtils.toPinyin("*").toUpperCase().charAt(0);
        // The "*" entry at row 0 is always added, so neither the map nor the positions are empty
        // after a non-empty setData.
        alphaIndexer.put("*", 0);
        sectionPositions.add(0);
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).getContactName();
            // Contact names must be non-empty, because subSequence(0, 1) throws on an empty name.
            char firstChar = PinyinUtils.toPinyin(name.subSequence(0, 1).toString()).toUpperCase().charAt(0);
            // Every initial that fails StringUtils.isAsciiLetter falls into the single '#'
            // section.
            if (!StringUtils.isAsciiLetter(firstChar)) {
                firstChar = '#';
            }

            if (firstChar != lastInitial) {
                lastInitial = firstChar;
                alphaIndexer.put(String.valueOf(lastInitial), i);
                sectionPositions.add(i);
            }
        }

        // Unboxes the list into the plain int array that the indexer methods read.
        int[] sections = new int[sectionPositions.size()];
        for (int i = 0; i < sectionPositions.size(); i++) {
            sections[i] = sectionPositions.get(i);
        }

        alphaBar.setAlphaIndexer(alphaIndexer);
        return sections;
    }

    /**
     * Reads the contact at each section start and applies the same initial rule, so the letters
     * line up index by index with sectionPositions. In the example above, positions 0, 0, 2, 3
     * give the letters A, A, B, #, because the seed section also points at row 0.
     */
    private Character[] computeSectionLetters() {
        Character[] letters;
        // setData only calls this for non-empty data, so this branch is not reached from there.
        if (data.size() == 0) {
            letters = new Character[]{};
        } else {
            letters = new Character[sectionPositions.length];
            for (int i = 0; i < sectionPositions.length; i++) {
                String name = data.get(sectionPositions[i]).getContactName();
                char firstChar = PinyinUtils.toPinyin(name.subSequence(0, 1).toString()).toUpperCase().charAt(0);
                if (!StringUtils.isAsciiLetter(firstChar)) {
                    firstChar = "#".charAt(0);
                }

                letters[i] = firstChar;
            }
        }

        return letters;
    }


    @Override
    public int getItemCount() {
        // Counts the data rows plus one row each for an enabled header and footer; for example, 10
        // contacts with both enabled gives 12.
        int itemCount = data.size();
        if (hasHeader) {
            itemCount += 1;
        }
        if (hasFooter) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative item id marks a header or footer row and is reused as its view type, matching
        // the -2 and -1 cases in createContactViewHolder; contact rows use the bean's user type.
        if (getItemId(position) < 0) {
            return (int) getItemId(position);
        }
        return getItem(position).getUserType();
    }

    /**
     * Fills one row according to its view type: type 0 uses the friend layout with an added
     * marker, type 1 the unfriend layout with an add button, and type 2 the unuser layout with an
     * invite button. Any other type is left unbound.
     */
    protected void bindContact(ContactViewHolder holder, PhoneContactBean object, int position) {
        switch (getItemViewType(position)) {
            case 0:
                holder.setText(R.id.phone_contact_friend_name, object.getContactName());
                holder.setText(R.id.phone_contact_friend_username, String.format(
                        context.getString(R.string.phone_contact_nikename),
                        object.getNickname()));
                ImageView imageView = (ImageView) holder.getView(R.id.phone_contact_friend_header);
                String avatorKey = object.getAvatar();
                // A blank avatar key skips the load and shows the default head. Otherwise Glide
                // fetches the key through OssFetcherFactory, using the same default image as
                // placeholder and error fallback.
                if (StringUtils.isBlank(avatorKey)) {
                    imageView.setImageResource(R.mipmap.icon_default_head);
                } else {
                    Glide.with(context)
                            .using(new OssFetcherFactory()).load(avatorKey)
                            .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                            .placeholder(R.mipmap.icon_default_head)
                            .error(R.mipmap.icon_default_head)
                            .into(imageView);
                }

                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // marker shows.
                holder.setVisibility(R.id.phone_contact_friend_added, object.isMatched() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 1:
                holder.setText(R.id.phone_contact_unfriend_name, object.getContactName());
                holder.setText(R.id.phone_contact_unfriend_username, String.format(
                        context.getString(R.string.phone_contact_nikename),
                        object.getNickname()));
                ImageView unfriendheader = (ImageView) holder.getView(R.id.phone_contact_unfriend_header);
                String headerKey = object.getAvatar();
                if (StringUtils.isBlank(headerKey)) {
                    unfriendheader.setImageResource(R.mipmap.icon_default_head);
                } else {
                    Glide.with(context)
                            .using(new OssFetcherFactory()).load(headerKey)
                            .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                            .placeholder(R.mipmap.icon_default_head)
                            .error(R.mipmap.icon_default_head)
                            .into(unfriendheader);
                }
                PressTranslateButton addBtn = (PressTranslateButton)
                        holder.getView(R.id.phone_contact_unfriend_add);
                addBtn.setVisibility(object.isMatched() ? View.VISIBLE : View.INVISIBLE);
                // A fresh listener is attached on each bind, because a recycled holder would
                // otherwise keep firing for the contact it showed before.
                addBtn.setOnClickListener(AddClickListener.create(this, object));
                break;
            case 2:
                holder.setText(R.id.phone_contact_unuser_name, object.getContactName());
                ImageView unuserheader = (ImageView) holder.getView(R.id.phone_contact_unuser_header);
                // With a photo id of 0 the default head is set directly. Otherwise the photo
                // stream is opened from the contacts provider by contact id, and its bytes are
                // passed to Glide.
                if (object.getPhotoId() != 0) {
                    Uri uri = ContentUris.
                            withAppendedId(ContactsContract.Contacts.CONTENT_URI, object.getContactId());
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
                    Glide.with(context)
                            .load(StreamUtils.readBytes(input))
                            .centerCrop()
                            .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                            .placeholder(R.mipmap.icon_default_head)
                            .crossFade()
                            .error(R.mipmap.icon_default_head)
                            .into(unuserheader);
                } else {
                    unuserheader.setImageResource(R.mipmap.icon_default_head);
                }

                PressTranslateButton inviteBtn = (PressTranslateButton)
                        holder.getView(R.id.phone_contact_unuser_invite);
                inviteBtn.setVisibility(object.isMatched() ? View.VISIBLE : View.INVISIBLE);
                inviteBtn.setOnClickListener(InviteClickListener.create(this, object));
                break;
        }
    }


    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The sticky header reuses the item_choosecountry_header layout; onBindHeaderViewHolder
        // writes the letter into its R.id.text view.
        View view = inflate(parent, R.layout.item_choosecountry_header);
        return new HeaderViewHolder(view);
    }

    /**
     * Maps view types to layouts. Types -2 and -1 wrap the existing headerView and footerView
     * instead of inflating, and any unknown type falls back to the unuser layout.
     */
    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ContactViewHolder(
                        inflate(parent, R.layout.item_phonecontact_friend));
                break;
            case 1:
                holder = new ContactViewHolder(
                        inflate(parent, R.layout.item_phonecontact_unfriend));
                break;
            case 2:
                holder = new ContactViewHolder(
                        inflate(parent, R.layout.item_phonecontact_unuser));
                break;
            case -2:
                holder = new ContactViewHolder(headerView);
                break;
            case -1:
                holder = new ContactViewHolder(footerView);
                break;
            default:
                holder = new ContactViewHolder(
                        inflate(parent, R.layout.item_phonecontact_unuser));
                break;
        }
        return holder;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps an out-of-range section to the nearest end; with four sections, section 9 returns
        // the start of section 3 and -1 returns the start of section 0. Before any data is set,
        // every section maps to row 0.
        if (sectionPositions.length == 0) {
            return 0;
        }
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index of the last section that starts at or before the position. With starts
        // 0, 0, 2, 3, position 1 stops at start 2 and yields 1, and position 5 passes every start
        // and yields 3. Header and footer rows map to section 0.
        if (getItemViewType(position) >= 0) {
            for (int i = 0; i < sectionPositions.length; i++) {
                if (position < sectionPositions[i]) {
                    return i - 1;
                }
            }
            return sectionPositions.length - 1;
        }

        return 0;
    }

    @Override
    public Object[] getSections() {
        // This is the same array that setData built, so its length matches sectionPositions.
        return sectionLetters;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same initial get the same id, and the sticky-header adapter starts a new
        // header where the id changes. The id is the char code of the lowercase initial, e.g. 'a'
        // gives 97 and '#' gives 35, so it is never negative and can't match a header or footer
        // id.
        if (getItemViewType(position) >= 0) {
            String name = getItem(position).getContactName();
            char firstChar = PinyinUtils.toPinyin(name.subSequence(0, 1).toString()).toLowerCase().charAt(0);
            if (!StringUtils.isAsciiLetter(firstChar)) {
                firstChar = '#';
            }
            return firstChar;
        }
        // header and footer rows use their negative view type as id
        return getItemViewType(position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows get no text. Contact rows show the pinyin of the name's first
        // character, or '#' when that pinyin fails the letter check.
        if (getItemViewType(position) >= 0) {
            String name = getItem(position).getContactName();
            CharSequence firstChar = PinyinUtils.toPinyin(name.subSequence(0, 1).toString());
            if (!StringUtils.isAsciiLetter(firstChar.charAt(0))) {
                firstChar = "#";
            }
            ((HeaderViewHolder) viewHolder).setText(R.id.text, firstChar.toString());
        }
    }

    /**
     * Holder for every row type, including the wrapped header and footer views.
     */
    public class ContactViewHolder extends BaseViewHolder {

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the sticky section header built in createHeaderViewHolder.
     */
    public class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
