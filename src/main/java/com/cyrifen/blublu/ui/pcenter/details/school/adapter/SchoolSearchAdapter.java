/*
 * Lists map search results (PoiItem) as school rows in a ListView. Rows are recycled through a
 * ViewHolder kept in the view's tag. Each row's choose button builds a SchoolBean from the POI's
 * city, district and title and passes it to the ChoseListener. The adapter reads the caller's list
 * directly, so it reflects later changes to that list.
 */
package com.cyrifen.blublu.ui.pcenter.details.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoseListener;
import com.cyrifen.blublu.entity.SchoolBean;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is stored, not a copy.
     */
    private ArrayList<PoiItem> items;

    private ChoseListener choseListener;

    public void setChoseListener(ChoseListener choseListener) {
        this.choseListener = choseListener;
    }

    public SchoolSearchAdapter(Context context, ArrayList<PoiItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A null contentView means no row to recycle; a new row is inflated and its holder stored
        // in the tag, and recycled rows reuse it.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_edit_school, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        PoiItem item = items.get(position);

        holder.tvShoolName.setText(item.getTitle());
        // A fresh listener is set on every bind so a recycled button reports the position it now
        // shows.
        holder.btnChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choseListener != null) {
                    // Reads the list at click time, not at bind time.
                    PoiItem poiItem = items.get(position);
                    SchoolBean schoolBean = new SchoolBean();
                    // getAdName fills region and getTitle the school, e.g. a POI titled with a
                    // school name in some district gives region = that district.
                    schoolBean.getItem0().setCity(poiItem.getCityName());
                    schoolBean.getItem0().setRegion(poiItem.getAdName());
                    schoolBean.getItem0().setSchool(poiItem.getTitle());
                    // The listener is told before the sub-POIs are printed.
                    choseListener.onChose(schoolBean);
                    List<SubPoiItem> subpois = poiItem.getSubPois();
                    if (subpois.size() > 0) {
                        System.out.println("!!! poiName:" + poiItem.getTitle());
                        for (SubPoiItem subItem : subpois) {
                            System.out.println("!!! subPoiItem " + subItem.getTitle() + " centerPoint:" + subItem.getLatLonPoint() + " distance:" + subItem.getDistance());
                        }
                    }
                }

            }
        });

        return contentView;
    }

    /**
     * Caches the two row views so recycled rows skip the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_shool_name)
        TextView tvShoolName;
        @BindView(R.id.btn_chose)
        PressTranslateButton btnChose;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
