/*
 * Forwards each call of StickyListHeadersAdapter and ListAdapter unchanged to the adapter it was
 * built with, and keeps no state besides that reference. Counts, ids, views and observer
 * registrations therefore always reflect the delegate at the time of the call. A subclass can
 * override single methods and still get every other answer from the delegate.
 */
package com.telviza.widget.stickylistheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that passes every call on to the adapter it wraps.
 */
public class StickyListHeadersAdapterWrapper implements StickyListHeadersAdapter {

    /**
     * Set once and never checked for null, so a null delegate makes every later call throw
     * NullPointerException.
     */
    private final StickyListHeadersAdapter delegate;

    public StickyListHeadersAdapterWrapper(StickyListHeadersAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return delegate.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return delegate.getHeaderId(position);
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
     * The observer is held by the delegate, so the delegate's own change notifications reach it
     * directly.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(position, convertView, parent);
    }

    /**
     * Forwarded together with getViewTypeCount, so the delegate's types stay within the range it
     * declares.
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
    public boolean isEmpty() {
        return delegate.isEmpty();
    }
}
