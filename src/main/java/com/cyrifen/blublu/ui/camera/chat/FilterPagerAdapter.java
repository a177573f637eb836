/*
 * Supplies a ViewPager with four filter overlay pages, built once when the adapter is created with
 * a Context. The views are kept in a list, and the same instances are added to and removed from
 * the container as the pager asks, instead of being inflated on each call. Page 1 shows the
 * current day of month and weekday computed for a fixed GMT+8 offset.
 */
package com.cyrifen.blublu.ui.camera.chat;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.widget.IconFont;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FilterPagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position; only fillPages changes its contents.
     */
    private List<View> pages;
    private LayoutInflater inflater;
    private Context context;
    private Resources resources;
    private String packageName;

    public FilterPagerAdapter() {
    }

    /**
     * Only this constructor sets the fields and builds the pages; the no-argument one leaves them
     * unset.
     */
    public FilterPagerAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        packageName = context.getPackageName();

        fillPages();
    }

    public void fillPages() {
        // Cleared first, so calling this again replaces the four pages instead of appending.
        pages.clear();
        for (int i = 0; i <= 3; i++) {
            pages.add(createPage(i));
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so key and view are compared by
        // identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view without discarding it, so instantiateItem can add the same
        // instance back.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);

        return page;
    }

    private View createPage(int position) {
        View view = null;

        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.base_root_view, null);
                break;
            case 1: {
                    RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.camera_filter1, null);
                    view = layout;
                    IconFont week = (IconFont) layout.findViewById(R.id.text_week);
                    IconFont day = (IconFont) layout.findViewById(R.id.text_day);
                    // Day and weekday both use GMT+8 rather than the device zone, so near midnight
                    // they can differ from the local date.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                    dayFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    day.setText(dayFormat.format(new Date()));
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekdayNames is indexed
                    // from 1 and needs at least eight entries.
                    week.setText(ResourceTables.weekdayNames[dayOfWeek]);
                }
                break;
            case 2:
                view = inflater.inflate(R.layout.camera_filter2, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.camera_filter3, null);
                break;
            default:
                break;
        }

        // Returns null for any position outside 0 to 3.
        return view;
    }
}
