package com.telviza.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.telviza.widget.recyclerview.listener.OnItemLongClickListener;
import com.telviza.widget.recyclerview.listener.OnItemPositionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T with an optional header row, footer row and empty row. Subclasses
 * create their holders in onCreateViewHolder and fill them in onBindItem.
 * <p>
 * Item ids: -1 is the header row, -2 the footer row, -3 the empty row; any other row's id is its
 * index in data (the adapter position minus one when the header is shown). Subclasses use the
 * negative ids as view types.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    public static final int TYPE_EMPTY = -3;

    /**
     * Null when the adapter was built from a list only, until it is attached to a RecyclerView.
     */
    protected Context context;
    protected List<T> data;

    protected View headerView;
    protected View footerView;
    protected View emptyView;
    protected boolean hasHeader;
    protected boolean hasFooter;
    protected boolean hasEmpty;

    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private OnItemPositionClickListener<T> onItemPositionClickListener;

    public BaseRecyclerAdapter(List<T> data) {
        this(null, data);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list starts the adapter empty.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills the row at position. item is getItem(position): null for the header, footer and empty
     * rows, whose ids the subclass can check with getItemId.
     */
    protected abstract void onBindItem(VH holder, T item, int position);

    /**
     * Keeps the given list itself (callers may keep changing it); rows are redrawn only when the
     * caller notifies.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The item at an adapter position, or null for the header, footer and empty rows.
     */
    protected T getItem(int position) {
        long id = getItemId(position);
        return id < 0 ? null : data.get((int) id);
    }

    @Override
    public long getItemId(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        int index = hasHeader ? position - 1 : position;
        if (hasEmpty && data.isEmpty() && index == 0) {
            return TYPE_EMPTY;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        int count = data.size();
        if (hasEmpty && count == 0) {
            count = 1;
        }
        return count + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        long id = getItemId(position);
        return id < 0 ? (int) id : super.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener != null || onItemPositionClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    T item = getItem(pos);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item);
                    }
                    if (onItemPositionClickListener != null) {
                        onItemPositionClickListener.onItemPositionClick(v, item, pos);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    onItemLongClickListener.onItemLongClick(v, getItem(pos));
                    return true;
                }
            });
        }
        onBindItem((VH) holder, getItem(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (context == null) {
            context = recyclerView.getContext();
        }
    }

    /**
     * Inflates a row layout against parent without attaching it.
     */
    protected View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Sets the view of the header row and shows that row; setHeaderEnabled(false) hides it again.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.hasHeader = true;
    }

    public void setHeaderEnabled(boolean enabled) {
        this.hasHeader = enabled;
    }

    /**
     * The view of the row shown while data is empty, once setEmptyEnabled(true) is called.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyEnabled(boolean enabled) {
        this.hasEmpty = enabled;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * The position passed on is the adapter position, counting the header row.
     */
    public void setOnItemPositionClickListener(OnItemPositionClickListener<T> listener) {
        this.onItemPositionClickListener = listener;
    }

    /**
     * Holder that finds a row's child views by id once and keeps them.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }

        public void setText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
        }

        public void setVisibility(int viewId, int visibility) {
            getView(viewId).setVisibility(visibility);
        }

        public void setImageResource(int viewId, int resId) {
            ((ImageView) getView(viewId)).setImageResource(resId);
        }

        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
        }
    }
}
