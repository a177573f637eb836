/*
 * Recycler adapter for face resources grouped under subtype headings. setData sorts the beans,
 * inserts a title bean before each new subtype and hands the flattened list to the base adapter.
 * getItemViewType tells titles from faces by a blank file URL and returns a layout id, which
 * createItemViewHolder inflates directly. Face rows load thumbnails through Glide with the OSS
 * fetcher and, on tap, report the bean's file URL, display size and alignment to the listener.
 */
package com.cyrifen.blublu.ui.main.camera.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.MainResourceBean;
import com.cyrifen.blublu.sort.MainResourceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceAdapter extends BaseRecyclerAdapter {
    /**
     * Layout ids double as view types, so createItemViewHolder inflates the view type directly.
     */
    private final int titleLayoutRes = R.layout.item_face_title;
    private final int itemLayoutRes = R.layout.item_face;
    /**
     * Receives taps on face images; taps are ignored while it is null.
     */
    private ExpressionAdapter.OnExpressionListener listener;

    @Override
    protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder viewHolder, Object data, int position) {
        FaceAdapter.FaceViewHolder holder = (FaceAdapter.FaceViewHolder) viewHolder;
        MainResourceBean grid = (MainResourceBean) data;
        bindFace(holder, grid, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FaceAdapter(Context context, List<MainResourceBean> data) {
        super(context, data);
    }

    @Override
    public void setData(List data) {
        if(data.size()>0){
            // Headers are inserted at every change of subtype in sorted order, so a subtype gets a
            // single header only when the comparator keeps its beans together.
            Collections.sort(data, new MainResourceComparator());
            List<MainResourceBean> newData = new ArrayList<>();
            String lastSubType = "";
            for(int i=0;i<data.size();i++){
                MainResourceBean resourceBean = (MainResourceBean) data.get(i);
                // Example: sorted subtypes A, A, B give an A title, A1, A2, a B title, B1.
                // lastSubType starts empty, so the first bean gets a header unless its subtype is
                // empty.
                if(!lastSubType.equals(resourceBean.getSubtype())){
                    lastSubType = resourceBean.getSubtype();
                    newData.add(new MainResourceBean(lastSubType));
                }
                newData.add(resourceBean);
            }
            super.setData(newData);
        }
    }

    /**
     * 设置事件监听
     */
    public void setListener(ExpressionAdapter.OnExpressionListener listener) {
        this.listener = listener;
    }

    protected void bindFace(final FaceAdapter.FaceViewHolder holder, final MainResourceBean bean, int index) {
        // Branching on the view type keeps binding in step with the layout that
        // createItemViewHolder inflated for this position.
        if(getItemViewType(index) == titleLayoutRes){
            holder.setText(R.id.face_title, bean.getSubtype());
        }else{
            final ImageView image = (ImageView) holder.getView(R.id.face_image);
            // The placeholder shows until the thumbnail bitmap has loaded through the OSS fetcher.
            Glide.with(context).using(new OssFetcherFactory()).load(bean.getThumbnail()).asBitmap().placeholder(R.mipmap.icon_default_head).into(new BitmapImageViewTarget(image) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    image.setImageBitmap(resource);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null) {
                        ImageView iv = (ImageView) v;
                        // The drawing cache is copied with createBitmap before the cache is
                        // disabled, since disabling it discards the cached bitmap.
                        iv.setDrawingCacheEnabled(true);
                        iv.buildDrawingCache();
                        Bitmap bmp = iv.getDrawingCache();
                        bmp = Bitmap.createBitmap(bmp);
                        iv.setDrawingCacheEnabled(false);
                        // The type is 0 here; the display percent, xy size and x/y alignment come
                        // from the bean's display settings, which must be non-null.
                        listener.onExpressionSelected(0, bean.getFileurl(), bean.getDisplay().getSize().getPercent(),
                                bean.getDisplay().getSize().getXy(), bean.getDisplay().getAlign().getX(), bean.getDisplay().getAlign().getY());
                        System.out.println("@@@@@@@  " + bean.getDisplay().getSize().getPercent() + " -- "+
                                bean.getDisplay().getSize().getXy()+" -- "+bean.getDisplay().getAlign().getX()+" -- "+
                                bean.getDisplay().getAlign().getY());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        MainResourceBean bean = (MainResourceBean) getItem(position);
        // Header beans are recognized only by a blank file URL, so any face bean without one would
        // also render as a title.
        if(StringUtils.isBlank(bean.getFileurl())){
            return titleLayoutRes;
        }else{
            return itemLayoutRes;
        }
    }

    public FaceAdapter.FaceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id, as returned by getItemViewType.
        View view = inflate(parent, viewType);
        FaceAdapter.FaceViewHolder holder = new FaceAdapter.FaceViewHolder(view);
        return holder;
    }

    public class FaceViewHolder extends BaseRecyclerAdapter.BaseViewHolder{
        public FaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
