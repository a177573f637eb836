/*
 * Shows a list of color strings as rows: each row's layout_parent view is painted with its parsed
 * color, and its btn_chose view, when clicked, passes that same string to the OssDateCallback
 * given through setListener. onCreateViewHolder builds a ColorViewHolder from the item_bookbag
 * layout, which is what lets onBindItem cast the holder it receives.
 */
package com.cyrifen.blublu.ui.takephoto;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.callback.OssDateCallback;

import java.util.List;

public class ColorChooseAdapter extends BaseRecyclerAdapter<String, BaseRecyclerAdapter.BaseViewHolder> {
    private OssDateCallback listener;


    public void setListener(OssDateCallback listener) {
        this.listener=listener;
    }

    public class ColorViewHolder extends BaseViewHolder {
        public ColorViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, final String data, int position) {
        // The cast relies on onCreateViewHolder returning a ColorViewHolder for every view type.
        bindColor((ColorViewHolder) holder,data,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    protected void bindColor(ColorViewHolder holder, final String color, int position) {
        // A blank color leaves the row unbound: its background and click listener are cleared.
        if(StringUtils.isBlank(color)){
            holder.getView(R.id.layout_parent).setBackgroundColor(Color.TRANSPARENT);
            holder.getView(R.id.btn_chose).setOnClickListener(null);
            return;
        }
        View item = holder.getView(R.id.layout_parent);
        // Color.parseColor throws for text it cannot read; the error is only printed, the row
        // keeps the background it had before, and the click listener below is still attached.
        try {
            item.setBackgroundColor(Color.parseColor(color));
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.setOnClickListener(R.id.btn_chose,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener field is read when the click happens, so a listener set after
               // binding still gets the color; with none set the click does nothing.
               if(listener!=null){
                   listener.onOssDate(color);
               }
            }
        });
    }

    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.item_bookbag);
        return new ColorViewHolder(view);
    }

    public ColorChooseAdapter(List<String> datas) {
        super(datas);
    }
}
