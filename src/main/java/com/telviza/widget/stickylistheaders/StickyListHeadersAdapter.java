package com.telviza.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter whose rows are grouped into sections, each with a header view. Consecutive rows
 * with the same header id form one section.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * The header view of the section that the row at position belongs to. convertView is a header
     * view this adapter returned before, to reuse, or null.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * The id of the section of the row at position.
     */
    long getHeaderId(int position);
}
