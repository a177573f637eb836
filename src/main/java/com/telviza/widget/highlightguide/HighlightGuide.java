package com.telviza.widget.highlightguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telviza.widget.highlightguide.listener.GuideListeners;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.telviza.widget.highlightguide.util.RectUtils;
import com.telviza.widget.highlightguide.view.HighlightLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over a screen: a mask laid over the anchor view with holes cut over highlighted views,
 * and beside each highlight a tip layout placed by its PositionCallback.
 * <p>
 * While the guide takes touches (intercept, the default), a tap on a highlight removes the guide,
 * and a tap on the mask removes it when autoRemove is on (the default); either tap then calls the
 * click callback. Without intercept, touches go through to the screen and the guide stays until
 * remove().
 */
public class HighlightGuide {

    /**
     * Where a tip's layout goes within the anchor, as margins from the anchor's edges. A nonzero
     * right margin places the tip from the right edge, otherwise from the left; likewise a nonzero
     * bottom margin places it from the bottom, otherwise from the top.
     */
    public static class Margins {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    /**
     * One highlighted view with its tip; rect is the view's place within the anchor.
     */
    public static class HighlightTip {
        public View view;
        public int layoutId;
        public PositionCallback callback;
        public HighlightShape shape;
        public final RectF rect = new RectF();
        public final Margins margin = new Margins();
    }

    private final Context context;
    private View anchor;
    private boolean autoRemove = true;
    private boolean intercept = true;
    private int maskColor = 0xCC000000;
    private final List<HighlightTip> tips = new ArrayList<>();

    private HighlightLayer layer;
    private boolean showing;
    private GuideListeners.OnClickCallback clickCallback;
    private GuideListeners.OnRemoveListener removeListener;

    /**
     * The anchor defaults to the activity's content view.
     */
    public HighlightGuide(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            anchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /**
     * The view the mask covers; highlights and tips are placed within it.
     */
    public HighlightGuide anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighlightGuide autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighlightGuide intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /**
     * The mask's colour (ARGB); 0 leaves the screen uncovered apart from the tips.
     */
    public HighlightGuide maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    /**
     * Highlights the view with this id, looked up in the anchor's window.
     */
    public HighlightGuide addHighlight(int viewId, int layoutId, PositionCallback callback, HighlightShape shape) {
        return addHighlight(anchor.getRootView().findViewById(viewId), layoutId, callback, shape);
    }

    public HighlightGuide addHighlight(View view, int layoutId, PositionCallback callback, HighlightShape shape) {
        HighlightTip tip = new HighlightTip();
        tip.view = view;
        tip.layoutId = layoutId;
        tip.callback = callback;
        tip.shape = shape;
        tips.add(tip);
        return this;
    }

    public HighlightGuide setClickCallback(GuideListeners.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighlightGuide setOnRemoveListener(GuideListeners.OnRemoveListener removeListener) {
        this.removeListener = removeListener;
        return this;
    }

    /**
     * Measures each highlighted view's place within the anchor and asks its callback for the tip's
     * margins. The callback may also move the highlight by changing the rect it is given. A view
     * that has left the anchor's view tree (a recycled list cell) keeps its last place.
     */
    public void updateTipPositions() {
        for (HighlightTip tip : tips) {
            if (tip.view.getRootView() != anchor.getRootView()) {
                continue;
            }
            tip.rect.set(RectUtils.getRelativeRect(anchor, tip.view));
            float rightMargin = anchor.getWidth() - tip.rect.right;
            float bottomMargin = anchor.getHeight() - tip.rect.bottom;
            tip.margin.left = 0;
            tip.margin.top = 0;
            tip.margin.right = 0;
            tip.margin.bottom = 0;
            tip.callback.getPosition(rightMargin, bottomMargin, tip.rect, tip.margin);
        }
    }

    public void show() {
        if (showing) {
            return;
        }
        ViewGroup parent = overlayParent();
        updateTipPositions();
        layer = new HighlightLayer(context, this, maskColor, tips, false);
        if (intercept) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (autoRemove) {
                        remove();
                    }
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                }
            });
            layer.setHighLightClickCallback(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                }
            });
        }
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /**
     * Takes the guide off the screen and tells the remove listener; does nothing when not showing.
     */
    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        layer = null;
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The mask is added as the anchor's last child, which covers it in a FrameLayout or
     * RelativeLayout; any other anchor is first put inside a new FrameLayout in its place.
     */
    private ViewGroup overlayParent() {
        if (anchor instanceof FrameLayout || anchor instanceof RelativeLayout) {
            return (ViewGroup) anchor;
        }
        ViewGroup grandParent = (ViewGroup) anchor.getParent();
        int index = grandParent.indexOfChild(anchor);
        ViewGroup.LayoutParams params = anchor.getLayoutParams();
        grandParent.removeView(anchor);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(anchor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        grandParent.addView(frame, index, params);
        anchor = frame;
        return frame;
    }
}
