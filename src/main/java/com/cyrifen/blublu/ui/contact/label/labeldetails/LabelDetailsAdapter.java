/*
 * Feeds a label's member grid to a RecyclerView. Position 0 is always an add tile (type 2),
 * position 1 is a tile with the del layout (type 3), and positions 2 onward are friends from data
 * (type 0) at index position - 2; with no friends only the add tile exists. getItemViewType picks
 * the tile for a position, getItemData turns a position into a friend or a synthetic
 * LabelFriendsInfo, and createLabelViewHolder chooses the layout. The isEditing flag is shared by
 * all bindings: flipping it rebinds every item, which shows each friend's delete button and grays
 * the add tile.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.ArrayList;
import java.util.List;

public class LabelDetailsAdapter extends BaseRecyclerAdapter {
    /**
     * Starts off; only toggleEditMode changes it, and binding reads it to decide delete-button
     * visibility and the add tile image.
     */
    private boolean isEditing = false;
    private ChoiceListener itemDeleteListener;
    /**
     * Grayed snapshot of the add tile, built on the first pre-draw in edit mode and reused on
     * later binds; nothing resets it, so later edit sessions reuse the first snapshot.
     */
    private Bitmap grayBitmap;

    @Override
    protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        bindViewHolder((ViewHolder) holder, (LabelFriendsInfo) item, position);
    }

    @Override
    protected Object getItem(int position) {
        // Routing through getItemData means tile positions yield a type-carrying placeholder
        // instead of an out-of-range data lookup.
        return getItemData(position);
    }

    public LabelDetailsAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    public void setItemDeleteListener(ChoiceListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * A full refresh is needed because every friend's delete button and the add tile's image
     * depend on the flag.
     */
    public void toggleEditMode() {
        isEditing = !isEditing;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditing;
    }

    /**
     * Ids come out in display order; the activity compares this list position by position with the
     * label's ids and sends it when saving. Empty data gives an empty list.
     */
    public List<String> getFriendIds() {
        List<String> list = new ArrayList<>();
        for (LabelFriendsInfo info : (List<LabelFriendsInfo>) data) {
            list.add(info.getId());
        }
        return list;
    }

    /**
     * Only types 0 and 2 are bound here; the type 3 tile keeps its inflated layout unchanged.
     */
    protected void bindViewHolder(ViewHolder viewHolder, final LabelFriendsInfo info, final int position) {
        if (getItemViewType(position) == 0) {
            viewHolder.setText(R.id.label_details_item_name, info.getDisplayName());
            viewHolder.setVisibility(R.id.label_details_item_del, isEditing ? View.VISIBLE : View.GONE);
            // A new listener is attached on each bind, capturing the friend and position from this
            // bind.
            viewHolder.setOnClickListener(R.id.label_details_item_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("!!! position:" + position);
                    // Removes by object, so a stale position cannot remove the wrong friend. The
                    // listener receives position - 2, the index the friend had in data.
                    data.remove(info);
                    // A full refresh is needed because every later friend shifts up one slot and
                    // the count can collapse: with one friend the count is 3, and after removing
                    // it the count is 1.
                    notifyDataSetChanged();
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onChoice(position - 2);
                    }
                }
            });
            ImageView header = (ImageView) viewHolder.getView(R.id.label_details_item_header);
            // A blank avatar skips the network load and shows the default head.
            if (StringUtils.isBlank(info.getFri_id().getAvatar())) {
                header.setImageResource(R.mipmap.icon_default_head);
            } else {
                // Loads the avatar as a 150x150 bitmap through OssFetcherFactory, applies
                // AvatarTransformation, and shows the default head while loading and on error.
                Glide.with(context).using(new OssFetcherFactory())
                        .load(info.getFri_id().getAvatar())
                        .asBitmap()
                        .override(150, 150)
                        .transform(new AvatarTransformation(context))
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(header);
            }
        } else if (getItemViewType(position) == 2) {
            /**编辑模式下设置加号为灰色*/
            setGrayAvatar((ImageView) viewHolder.getView(R.id.label_details_item_header));
        }
    }

    /**
     * Outside edit mode it shows the plain add icon. In edit mode it shows a desaturated copy of
     * whatever the tile currently draws. It builds that copy on pre-draw because the view may not
     * be laid out yet on the first bind.
     */
    public void setGrayAvatar(final ImageView imageView) {
        if (isEditing) {
            try {
                if (grayBitmap == null) {
                /*
                * 等到绘制前再生成灰色图片
                * */
                    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The drawing cache captures the view's current rendered content,
                            // which is used as the source for the gray copy.
                            imageView.setDrawingCacheEnabled(true);
                            imageView.buildDrawingCache();
                            Bitmap imgbp = imageView.getDrawingCache();
                            if (imgbp != null) {
                                int width = imgbp.getWidth();
                                int height = imgbp.getHeight();
                                grayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(grayBitmap);
                                Paint paint = new Paint();
                                ColorMatrix colorMatrix = new ColorMatrix();
                                // 降低饱和度，变为灰色
                                colorMatrix.setSaturation(0.1F);
                                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                canvas.drawBitmap(imgbp, 0, 0, paint);
                                imageView.setImageBitmap(grayBitmap);
                                // The listener is removed only after a snapshot succeeds; while
                                // the cache is null it stays registered and retries on the next
                                // frame.
                                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            // Returning true lets the current frame draw.
                            return true;
                        }
                    });
                } else {
                    imageView.setImageBitmap(grayBitmap);
                }
            } catch (Exception ex) {
                // Any failure is printed and swallowed, and the image stays as it was.
                ex.printStackTrace();
            }
        } else {
            // This also restores the icon on a view that previously received the gray bitmap.
            imageView.setImageResource(R.drawable.ic_icon_add);
        }
    }

    /**
     * Example: 0 friends gives 1 item (add tile only); 3 friends gives 5 items (add, del, three
     * friends).
     */
    @Override
    public int getItemCount() {
        if (data.size() == 0) {
            return 1;
        } else {
            return data.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (data.size() == 0 && position == 0) ?
                2
                : (position == 0 ?
                2
                :
                (position == 1
                        ? 3
                        : 0));
    }

    protected LabelFriendsInfo getItemData(int position) {
        int type = getItemViewType(position);
        LabelFriendsInfo friendsInfo;
        if (type == 0) {
            // Friends are offset by the two fixed tiles: position 2 maps to data index 0.
            friendsInfo = (LabelFriendsInfo) data.get(position - 2);
        } else {
            // Tiles get a fresh object carrying only the type, which the activity's click listener
            // reads with getType to tell the tiles apart.
            friendsInfo = new LabelFriendsInfo();
            friendsInfo.setType(type);
        }
        return friendsInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    public ViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Type 0 uses the friend layout, type 2 the add layout, and any other type (here only 3)
        // the del layout.
        if (viewType == 0) {
            viewHolder = new ViewHolder(inflate(parent, R.layout.item_label_details));
        } else if (viewType == 2) {
            viewHolder = new ViewHolder(inflate(parent, R.layout.item_label_details_add));
        } else {
            viewHolder = new ViewHolder(inflate(parent, R.layout.item_label_details_del));
        }
        return viewHolder;
    }

    /**
     * A thin subclass so binding can cast to one concrete holder; all view helpers come from
     * BaseViewHolder.
     */
    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
