/*
 * Shows a ListView inside a FrameLayout, with one pinned header view added on top of it.
 * setAdapter wraps the caller's adapter in a SectionAdapter, whose rows are SectionItemViews that
 * carry the section header above each section's first row. The ListView's scroll listener calls
 * updateStickyHeader, which turns the first visible list position into an adapter position,
 * rebuilds the pinned header when the section id changes, and moves it up as the next section
 * arrives. stickyHeader and stickyHeaderId are shared by these paths; setAdapter and the adapter's
 * change notifications clear them so the next update rebuilds the header.
 */
package com.telviza.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * List whose rows are grouped into sections by StickyListHeadersAdapter.getHeaderId. The first row
 * of each section shows the section header above it, and the header of the section at the top of
 * the list stays pinned there while its rows scroll under it; the next section's header pushes it
 * up. Header views added with addHeaderView come before the first row and hide the pinned header
 * while they are at the top.
 * <p>
 * Positions passed to the item click listener and to setSelectionFromTop count the header views,
 * like a ListView's.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * Added first, so the pinned header added later draws above it.
     */
    private final ListView list;
    /**
     * The caller's adapter, which getAdapter returns; while it is null, updateStickyHeader does
     * nothing.
     */
    private StickyListHeadersAdapter adapter;
    /**
     * Holds this view's observer registration on the adapter until the next setAdapter releases
     * it.
     */
    private SectionAdapter sectionAdapter;

    /**
     * Reused as the convertView of the next getHeaderView call.
     */
    private View stickyHeader;
    /**
     * Section id of the pinned header, null when it must be rebuilt.
     */
    private Long stickyHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the ListView's header views.
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Release comes first so the old adapter stops notifying this view.
        if (sectionAdapter != null) {
            sectionAdapter.release();
        }
        this.adapter = adapter;
        // The old header view came from the old adapter and must not be passed as convertView to
        // the new one.
        removeStickyHeader();
        if (adapter == null) {
            sectionAdapter = null;
            list.setAdapter(null);
        } else {
            sectionAdapter = new SectionAdapter(adapter);
            list.setAdapter(sectionAdapter);
        }
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        list.addHeaderView(view);
    }

    public int getHeaderViewsCount() {
        return list.getHeaderViewsCount();
    }

    /**
     * With one header view, position 1 is adapter row 0.
     */
    public void setSelectionFromTop(int position, int y) {
        list.setSelectionFromTop(position, y);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    private boolean isSectionStart(int position) {
        // Takes adapter positions, so position must be below getCount. For example, with ids 5, 5,
        // 7 rows 0 and 2 start sections.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        if (adapter == null) {
            return;
        }
        int headerCount = list.getHeaderViewsCount();
        // With two header views and firstVisibleItem 3, this is adapter row 1.
        int position = firstVisibleItem - headerCount;
        if (position < 0 || position >= adapter.getCount()) {
            if (stickyHeader != null) {
                // Hidden rather than removed, so the view and its id stay for reuse.
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }

        long id = adapter.getHeaderId(position);
        // stickyHeaderId is checked for null first because the comparison with id unboxes it and
        // then compares values.
        if (stickyHeader == null || stickyHeaderId == null || stickyHeaderId != id) {
            View header = adapter.getHeaderView(position, stickyHeader, this);
            // When the adapter rebinds the same view, it stays attached and only its contents
            // change.
            if (header != stickyHeader) {
                if (stickyHeader != null) {
                    removeView(stickyHeader);
                }
                stickyHeader = header;
                // Added after the list, so it draws on top of it.
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
            stickyHeaderId = id;
        }
        // Undoes the GONE set while a header view or a position past the rows was at the top.
        stickyHeader.setVisibility(View.VISIBLE);

        // The first row of the next section on screen pushes the pinned header up once it reaches
        // the header's bottom.
        int translation = 0;
        // Child 0 is the row under the pinned header, whose section is the pinned one. The loop
        // stops at the first section start it finds.
        for (int i = 1; i < list.getChildCount(); i++) {
            int childPosition = firstVisibleItem + i - headerCount;
            if (childPosition >= adapter.getCount()) {
                break;
            }
            // A negative childPosition is a header view and is skipped.
            if (childPosition >= 0 && isSectionStart(childPosition)) {
                // For a header 40 px high, a section start at top 25 gives -15, which lifts the
                // header until its bottom meets that row. At top 60 the result is min(0, 20) = 0,
                // so the header stays in place.
                translation = Math.min(0, list.getChildAt(i).getTop() - stickyHeader.getHeight());
                break;
            }
        }
        // When no section start is on screen this is 0, which brings back a header that an earlier
        // scroll pushed up.
        stickyHeader.setTranslationY(translation);
    }

    private void removeStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        // Cleared even without a view, so the next update always rebuilds the header.
        stickyHeaderId = null;
    }

    /**
     * Wraps each row of the adapter in a SectionItemView that shows the section header above the
     * first row of each section.
     */
    private class SectionAdapter extends BaseAdapter {
        /**
         * Inner class: isSectionStart reads the outer adapter field, which setAdapter sets to this
         * same adapter.
         */
        private final StickyListHeadersAdapter delegate;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Forces updateStickyHeader to fetch the header again from the changed data.
                stickyHeaderId = null;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                stickyHeaderId = null;
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            // Registered as soon as it is built, so each instance needs release before it is
            // dropped.
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        /**
         * Forwarded unchanged, so a recycled wrapper holds an item of the same type and is a valid
         * convertView for the delegate.
         */
        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SectionItemView wrapper = convertView instanceof SectionItemView
                    ? (SectionItemView) convertView : new SectionItemView(getContext());
            // The wrapper's current item is passed as convertView, with the wrapper as parent.
            View item = delegate.getView(position, wrapper.item, wrapper);
            View header = null;
            // Rows that do not start a section get a null header, which hides any header a
            // recycled wrapper still holds.
            if (isSectionStart(position)) {
                header = delegate.getHeaderView(position, wrapper.header, wrapper);
            }
            wrapper.update(item, header);
            return wrapper;
        }
    }

    /**
     * One list row: an optional section header above the adapter's row view.
     */
    private static class SectionItemView extends LinearLayout {
        /**
         * Null until this wrapper has shown a section start. After that it is kept, GONE when
         * unused.
         */
        View header;
        View item;

        SectionItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void update(View newItem, View newHeader) {
            // Swapped only when the delegate returned a different view.
            if (item != newItem) {
                if (item != null) {
                    removeView(item);
                }
                item = newItem;
                // addView throws IllegalStateException for a view that already has a parent.
                detach(newItem);
                addView(newItem);
            }
            if (newHeader != null) {
                if (header != newHeader) {
                    if (header != null) {
                        removeView(header);
                    }
                    header = newHeader;
                    detach(newHeader);
                    // Index 0 places the header above the item in the vertical layout.
                    addView(newHeader, 0);
                }
                // Shows a header that an earlier bind to a non-start row had hidden.
                header.setVisibility(VISIBLE);
            } else if (header != null) {
                header.setVisibility(GONE);
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
