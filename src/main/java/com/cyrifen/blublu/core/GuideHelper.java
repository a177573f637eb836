package com.cyrifen.blublu.core;

import android.app.Activity;
import android.view.View;

import com.cyrifen.blublu.R;
import com.telviza.widget.highlightguide.HighlightGuide;

/**
 * For highlight guides shown with intercept(false): their layer lets touches through, so the
 * guide's "I know" tip (layout tips_iknow) is what closes it.
 */
public final class GuideHelper {

    private GuideHelper() {
    }

    /**
     * Call right after guide.show(), which has put the tip views into the activity.
     */
    public static void show(Activity activity, final HighlightGuide guide) {
        activity.findViewById(R.id.guide_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.remove();
            }
        });
    }
}
