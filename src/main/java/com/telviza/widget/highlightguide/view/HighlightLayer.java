/*
 * Dims its whole area with a mask color, punches holes over highlighted regions and places tip
 * views inflated from layout resources. Construction inflates the tips at once: all of them, or
 * only the current one in single-tip mode. Each layout that changes the bounds rebuilds the mask:
 * every highlight shape is drawn into one bitmap, that bitmap is composited onto a mask-colored
 * one, and a clickable empty view is added over each highlight. Tip margins are then reapplied,
 * and onDraw paints the mask beneath the child views.
 */
package com.telviza.widget.highlightguide.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telviza.widget.highlightguide.HighlightGuide;

import java.util.ArrayList;
import java.util.List;

public class HighlightLayer extends FrameLayout {

    private Context context;
    private LayoutInflater inflater;
    private List<HighlightGuide.HighlightTip> tips;
    private List<View> tipViews;
    private int maskColor = 0xCC000000;

    private Bitmap maskBitmap;
    private Bitmap cutoutBitmap;
    private Paint paint;
    private static final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private static final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private HighlightGuide guide;
    private OnClickListener clickListener;

    private final boolean singleTipMode;
    private HighlightGuide.HighlightTip currentTip;
    /**
     * -1 means no tip shown yet; showTips advances it before reading tips.
     */
    private int currentIndex = -1;

    public HighlightLayer(Context context, HighlightGuide guide, int maskColor, List<HighlightGuide.HighlightTip> tips, boolean singleTipMode) {
        super(context);
        this.context = context;
        this.guide = guide;
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
        this.tipViews = new ArrayList<>();
        this.maskColor = maskColor;
        this.singleTipMode = singleTipMode;

        // FrameLayout skips onDraw by default; without this the mask bitmap would never be
        // painted.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        showTips();
    }

    private void showTips() {
        clearTips();

        if (singleTipMode) {
            // Starting from -1, the first call moves to index 0. With an empty list, size - 1 is
            // also -1, so the guide is removed and no tip view is created.
            if (currentIndex < -1 || currentIndex > tips.size() -1) {
                currentIndex = 0;
            } else if(currentIndex == tips.size() -1) {
                guide.remove();
                return;
            } else {
                currentIndex++;
            }
            currentTip = tips.get(currentIndex);
            addTip(currentTip);
        } else {
            for (HighlightGuide.HighlightTip tip : tips) {
                addTip(tip);
            }
        }
    }

    private void clearTips() {
        removeAllViews();
        tipViews.clear();
    }

    private void addTip(HighlightGuide.HighlightTip tip) {
        // Inflating against this layer without attaching makes it generate FrameLayout params from
        // the XML attributes, which the cast below depends on.
        View v = inflater.inflate(tip.layoutId, this, false);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        System.out.println("!!! is lp is null " + lp);
        // A tip whose view has no params is neither added nor tracked, which would put tipViews
        // out of step with tips.
        if (lp != null) {
            lp.leftMargin = (int) tip.margin.left;
            lp.topMargin = (int) tip.margin.top;
            lp.rightMargin = (int) tip.margin.right;
            lp.bottomMargin = (int) tip.margin.bottom;

            // A non-zero right or bottom margin anchors that edge; otherwise left or top is used.
            // Example: margins (0, 50, 30, 0) give RIGHT|TOP, 30 px from the right and 50 px from
            // the top.
            if (lp.rightMargin != 0) {
                lp.gravity = Gravity.RIGHT;
            } else {
                lp.gravity = Gravity.LEFT;
            }

            if (lp.bottomMargin != 0) {
                lp.gravity |= Gravity.BOTTOM;
            } else {
                lp.gravity |= Gravity.TOP;
            }
            tipViews.add(v);
            addView(v, lp);
        }
    }

    private void drawMask() {
        // Uses the measured size; Bitmap.createBitmap throws if either dimension is zero, so this
        // must run after a real measure.
        cutoutBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutoutBitmap);
        canvas.drawColor(maskColor);

        // Picks how maskBitmap is blended onto the mask below: CLEAR for a fully transparent mask
        // color, DST_OUT otherwise, which removes mask pixels where the shapes are opaque.
        if (maskColor == 0x00000000) {
            paint.setXfermode(clearMode);
        } else {
            paint.setXfermode(dstOutMode);
        }

        // Runs before any shape is drawn into maskBitmap and before any click view is placed from
        // tip.rect.
        guide.updateTipPositions();
        maskBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        if (singleTipMode) {
            addHighlight(currentTip);
        } else {
            for (HighlightGuide.HighlightTip tip : tips) {
                addHighlight(tip);
            }
        }

        canvas.drawBitmap(maskBitmap, 0, 0, paint);
    }

    /**
     * Only click views created after this call get the listener, so set it before the first
     * layout.
     */
    public void setHighLightClickCallback(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void addHighlight(HighlightGuide.HighlightTip tip) {
        // The shape draws into the shared maskBitmap; the empty View added next covers tip.rect so
        // taps on the highlight reach clickListener.
        tip.shape.draw(maskBitmap, tip);
        View view = new View(context);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        addView(view);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) tip.rect.width(), (int) tip.rect.height());
        params.setMargins((int) tip.rect.left, (int) tip.rect.top, 0, 0);
        view.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cWidthMS = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        int cHeightMS = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        measureChildren(cWidthMS, cHeightMS);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Bitmaps are rebuilt only when the bounds changed, so they match the new size.
        if (changed) {
            drawMask();
            updateTipLayouts();
        }
    }

    private void updateTipLayouts() {
        if (singleTipMode) {
            // Assumes the single tip view sits at index 0; an empty tipViews makes get(0) throw.
            View v = tipViews.get(0);
            FrameLayout.LayoutParams lp = layoutParamsFor(v, currentTip);
            if (lp != null) {
                v.setLayoutParams(lp);
            }
        } else {
            System.out.println("!!! mTips.size " + tipViews.size());
            for (int i = 0; i < tipViews.size(); ++i) {
                View v = tipViews.get(i);
                FrameLayout.LayoutParams lp = layoutParamsFor(v, tips.get(i));
                System.out.println("!!! position wrong " + lp);
                if (lp != null) {
                    v.setLayoutParams(lp);
                }
            }
        }
    }

    // Returns null when the view's margins already match the tip's margins
    private FrameLayout.LayoutParams layoutParamsFor(View v, HighlightGuide.HighlightTip tip) {
        // Edits the view's existing params in place; the caller re-sets them so the change is laid
        // out. The gravity rule matches addTip.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (lp.leftMargin == (int) tip.margin.left && lp.topMargin == (int) tip.margin.top &&
                lp.rightMargin == (int) tip.margin.right && lp.bottomMargin == (int) tip.margin.bottom) {
            lp = null;
        } else {
            lp.leftMargin = (int) tip.margin.left;
            lp.topMargin = (int) tip.margin.top;
            lp.rightMargin = (int) tip.margin.right;
            lp.bottomMargin = (int) tip.margin.bottom;

            if (lp.rightMargin != 0) {
                lp.gravity = Gravity.RIGHT;
            } else {
                lp.gravity = Gravity.LEFT;
            }

            if (lp.bottomMargin != 0) {
                lp.gravity |= Gravity.BOTTOM;
            } else {
                lp.gravity |= Gravity.TOP;
            }
        }

        return lp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Needs cutoutBitmap from an earlier changed layout; the mask is drawn first so child tip
        // views appear above it.
        canvas.drawBitmap(cutoutBitmap, 0, 0, null);
        super.onDraw(canvas);
    }
}
