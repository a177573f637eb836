/*
 * Wraps a caller-supplied list of views into left-to-right rows. When the views need more rows
 * than maxLines, the layout either shows only maxLines rows with an "open" view ending the last
 * row, or shows every row followed by a "close" view. onMeasure measures the open and close views,
 * decides whether the views overflow, and sizes itself with the same row rules that onLayout later
 * repeats to build rows and place children. A click on the layout, or a call to setExpanded,
 * switches between the two modes while overflowing and requests a new layout. setViews must be
 * called before the first measure, because both passes iterate the list without a null check.
 */
package com.telviza.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrifen.blublu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is its own click listener, so a tap anywhere on it toggles the mode.
 */
public class FlowLayoutExpand extends ViewGroup implements View.OnClickListener {

    /**
     * Recomputed in every onMeasure; onLayout, setExpanded and onClick all read the value from the
     * most recent measure.
     */
    private boolean overflowing;
    private ExpandMode expandMode = ExpandMode.UNEXPAND;

    /**
     * Rebuilt by each onLayout; rowHeights is parallel, so entry i holds the height of row i.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    /**
     * Inflated once and not attached; onLayout adds them as children only in the passes where it
     * places them.
     */
    private View openView;
    private View closeView;
    /**
     * The only children besides openView and closeView; onLayout detaches everything and re-adds
     * just the views it places.
     */
    private List<View> views;

    /**
     * Measured sizes including margins, set in onMeasure and read by both passes.
     */
    int closeWidth = 0;
    int closeHeight = 0;
    int openWidth = 0;
    int openHeight = 0;
    /**
     * Number of rows allowed while collapsed.
     */
    private int maxLines = 1;

    public FlowLayoutExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setOnClickListener(this);
    }

    public FlowLayoutExpand(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutExpand(Context context) {
        this(context, null);
    }

    /**
     * The open and close views use the default layouts unless attributes supply others; maxLines
     * defaults to one line.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Default layouts, used when there are no attributes or an attribute is not set.
        int openId = R.layout.flowlayout_expand_open;
        int closeId = R.layout.flowlayout_expand_close;
        if (attrs != null) {
            // Read with no default style, and recycled after use because TypedArray instances are
            // pooled.
            final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayoutExpand, 0, 0);

            openId = styledAttrs.getResourceId(R.styleable.FlowLayoutExpand_layout_open, R.layout.flowlayout_expand_open);
            closeId = styledAttrs.getResourceId(R.styleable.FlowLayoutExpand_layout_close, R.layout.flowlayout_expand_close);
            maxLines = styledAttrs.getInteger(R.styleable.FlowLayoutExpand_default_lines, 1);

            styledAttrs.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // A parent is given but attachToRoot is false, so the view gets params from
        // generateLayoutParams; the MarginLayoutParams casts in both passes rely on that.
        openView = inflater.inflate(openId, this, false);
        closeView = inflater.inflate(closeId, this, false);
    }

    /**
     * Stores the reference only; no layout is requested, so a change shows up only on the next
     * measure.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    /**
     * The usable row width is sizeWidth minus horizontal padding, and child sizes include margins,
     * so a child wraps when lineWidth plus its width exceeds that.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Measured first because their widths are reserved inside the rows below.
        measureChild(closeView, widthMeasureSpec, heightMeasureSpec);
        measureChild(openView, widthMeasureSpec, heightMeasureSpec);

        MarginLayoutParams closeLayoutParams = (MarginLayoutParams) closeView.getLayoutParams();
        MarginLayoutParams openLayoutParams = (MarginLayoutParams) openView.getLayoutParams();

        closeWidth = closeView.getMeasuredWidth() + closeLayoutParams.leftMargin + closeLayoutParams.rightMargin;
        closeHeight = closeView.getMeasuredHeight() + closeLayoutParams.topMargin + closeLayoutParams.bottomMargin;
        openWidth = openView.getMeasuredWidth() + openLayoutParams.leftMargin + openLayoutParams.rightMargin;
        openHeight = openView.getMeasuredHeight() + openLayoutParams.topMargin + openLayoutParams.bottomMargin;

        // measureOverflow measures every child as well, so children are measured again in the loop
        // below.
        overflowing = measureOverflow(widthMeasureSpec, heightMeasureSpec, sizeWidth);

        // Counts down the rows still available while collapsed.
        int lines = maxLines;
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // Tells the last step whether to add the final row to earlier rows or, with no wrap at
        // all, take it as the whole height.
        boolean newLine = false;

        for (int i = 0; i < views.size(); i++) {
            final View childView = views.get(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            final MarginLayoutParams mp = (MarginLayoutParams) childView.getLayoutParams();
            final int childWidth = childView.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            final int childHeight = childView.getMeasuredHeight() + mp.topMargin + mp.bottomMargin;

            if (overflowing) {
                if (expandMode == ExpandMode.UNEXPAND) {
                    // Example: a usable width of 300, openWidth 60, maxLines 2 and children 100
                    // wide each. Children 1 to 3 fill row one (300 is not above 300). Child 4
                    // wraps and lines drops to 1. Child 5 reaches 200, which is not above 240.
                    // Child 6 would make 300 > 240, so width becomes max(300, 260).
                    if (lines > 1) {
                        if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                            width = Math.max(width, lineWidth);
                            height += lineHeight;
                            lineWidth = childWidth;
                            lineHeight = childHeight;
                            lines--;
                        } else {
                            lineWidth += childWidth;
                            lineHeight = Math.max(lineHeight, childHeight);
                        }
                    } else {
                        // On the last allowed row, room for openView is held back; the first child
                        // that does not fit ends measuring, and later children are not measured in
                        // this pass.
                        if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight() - openWidth) {
                            width = Math.max(width, lineWidth + openWidth);
                            height += lineHeight;
                            break;
                        } else {
                            lineWidth += childWidth;
                            lineHeight = Math.max(lineHeight, childHeight);
                        }
                    }
                } else {
                    // Expanded: plain wrapping across every view.
                    if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                        width = Math.max(width, lineWidth);
                        height += lineHeight;
                        lineWidth = childWidth;
                        lineHeight = childHeight;
                    } else {
                        lineWidth += childWidth;
                        lineHeight = Math.max(lineHeight, childHeight);
                    }

                    // At the last child, the final row is counted. closeView then either shares
                    // that row or, if it does not fit, gets a row of its own whose height is
                    // added.
                    if (i == views.size() - 1) {
                        width = Math.max(lineWidth, width);
                        height += lineHeight;
                        if (lineWidth + closeWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                            width = Math.max(width, closeWidth);
                            height += closeHeight;
                        } else {
                            width = Math.max(width, lineWidth + closeWidth);
                            height = Math.max(height, closeHeight);
                        }
                    }
                }
            } else {
                if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    lineWidth = childWidth;
                    lineHeight = childHeight;
                    newLine = true;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }

                if (i == views.size() - 1) {
                    width = Math.max(lineWidth, width);
                    if (!newLine) {
                        height = Math.max(height, lineHeight);
                    } else {
                        height += lineHeight;
                    }
                }
            }
        }

        // With EXACTLY the spec size is used as is; in any other mode the content size plus
        // padding is used.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    /**
     * Uses the measured sizes from the last onMeasure and the actual width. It rebuilds rows,
     * removes all children, and then adds back each view it places, so views beyond the collapsed
     * rows end up detached.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rows.clear();
        rowHeights.clear();
        removeAllViews();

        int width = getWidth();
        int lines = maxLines;
        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();

        for (int i = 0; i < views.size(); i++) {
            final View childView = views.get(i);
            final MarginLayoutParams mp = (MarginLayoutParams) childView.getLayoutParams();
            // Measured sizes here exclude margins; the comparisons below add them.
            final int childWidth = childView.getMeasuredWidth();
            final int childHeight = childView.getMeasuredHeight();

            if (overflowing) {
                if (expandMode == ExpandMode.UNEXPAND) {
                    if (lines > 1) {
                        // The finished row is stored and a new one starts, with the wrapping
                        // child's height as its initial height.
                        if (lineWidth + childWidth + mp.leftMargin + mp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                            rowHeights.add(lineHeight);
                            rows.add(lineViews);
                            lineViews = new ArrayList<>();
                            lineWidth = 0;
                            lineHeight = childHeight + mp.topMargin + mp.bottomMargin;
                            lines--;
                        }

                        lineWidth += childWidth + mp.leftMargin + mp.rightMargin;
                        lineHeight = Math.max(lineHeight, childHeight + mp.topMargin + mp.bottomMargin);
                        lineViews.add(childView);
                    } else {
                        // A child that does not fit beside the reserved open slot closes the last
                        // row with openView. The row height stored is that of the children only.
                        if (lineWidth + childWidth + mp.leftMargin + mp.rightMargin > width - getPaddingLeft() - getPaddingRight() - openWidth) {
                            rowHeights.add(lineHeight);
                            lineViews.add(openView);
                            rows.add(lineViews);
                            break;
                        } else {
                            lineWidth += childWidth + mp.leftMargin + mp.rightMargin;
                            lineHeight = Math.max(lineHeight, childHeight + mp.topMargin + mp.bottomMargin);
                            lineViews.add(childView);
                        }

                    }
                } else {
                    if (lineWidth + childWidth + mp.leftMargin + mp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                        rowHeights.add(lineHeight);
                        rows.add(lineViews);
                        lineViews = new ArrayList<>();
                        lineWidth = 0;
                        lineHeight = childHeight + mp.topMargin + mp.bottomMargin;
                    }

                    lineWidth += childWidth + mp.leftMargin + mp.rightMargin;
                    lineHeight = Math.max(lineHeight, childHeight + mp.topMargin + mp.bottomMargin);
                    lineViews.add(childView);


                    // If closeView does not fit after the last row, it gets a row of its own,
                    // sized to its measured height plus vertical margins.
                    if (i == views.size() - 1) {
                        MarginLayoutParams closeLayoutParams = (MarginLayoutParams) closeView.getLayoutParams();
                        if (lineWidth + closeWidth + closeLayoutParams.leftMargin + closeLayoutParams.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                            rowHeights.add(lineHeight);
                            rows.add(lineViews);
                            lineViews = new ArrayList<>();
                            lineHeight = closeView.getMeasuredHeight() + closeLayoutParams.topMargin + closeLayoutParams.bottomMargin;

                            rowHeights.add(lineHeight);
                            lineViews.add(closeView);
                            rows.add(lineViews);
                        } else {
                            lineViews.add(closeView);
                            rowHeights.add(lineHeight);
                            rows.add(lineViews);
                        }
                    }
                }
            } else {
                // When not overflowing, the last row is stored at the last child. An empty list
                // yields no rows.
                if (lineWidth + childWidth + mp.leftMargin + mp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                    rowHeights.add(lineHeight);
                    rows.add(lineViews);
                    lineViews = new ArrayList<>();
                    lineWidth = 0;
                    lineHeight = childHeight + mp.topMargin + mp.bottomMargin;
                }

                lineWidth += childWidth + mp.leftMargin + mp.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + mp.topMargin + mp.bottomMargin);
                lineViews.add(childView);

                if (i == views.size() - 1) {
                    rowHeights.add(lineHeight);
                    rows.add(lineViews);
                }
            }

        }

        // Each row starts at the left padding. Children sit side by side, offset by their margins,
        // and top advances by each row's stored height.
        int left1 = getPaddingLeft();
        int top1 = getPaddingTop();
        for (int i = 0; i < rows.size(); i++) {
            final List<View> views = rows.get(i);
            int rowHeight = rowHeights.get(i);
            for (int j = 0; j < views.size(); j++) {
                final View childView = views.get(j);
                // A GONE view takes no horizontal space and is not re-added as a child.
                if (childView.getVisibility() != GONE) {
                    final MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                    int left2 = left1 + lp.leftMargin;
                    int top2 = top1 + lp.topMargin;
                    childView.layout(left2, top2, left2 + childView.getMeasuredWidth(), top2 + childView.getMeasuredHeight());
                    // All children were removed at the start of the pass, so each placed view is
                    // added exactly once.
                    addView(childView);
                    left1 += childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            left1 = getPaddingLeft();
            top1 += rowHeight;
        }

    }

    // Whether the views need more lines than maxLines at the given width.
    private boolean measureOverflow(int widthMeasureSpec, int heightMeasureSpec, int sizeWidth) {
        int lineWidth = 0;
        int lines = 1;
        for (int i = 0; i < views.size(); i++) {
            final View childView = views.get(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            final MarginLayoutParams mp = (MarginLayoutParams) childView.getLayoutParams();
            final int childWidth = childView.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                lines++;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
            }
        }

        return lines > maxLines;
    }

    /**
     * Returns MarginLayoutParams so that inflated children match the casts in both passes. Views
     * given to setViews need MarginLayoutParams too.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ExpandMode getExpandMode() {
        return expandMode;
    }

    /**
     * Ignored unless the last measure found the views overflowing.
     */
    public void setExpanded(boolean isExpanded) {
        if (overflowing) {
            expandMode = isExpanded ? ExpandMode.EXPAND : ExpandMode.UNEXPAND;
            requestLayout();
        }
    }

    /**
     * Toggles only while overflowing. Otherwise both modes would lay out the same rows, so the
     * click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (overflowing) {
            if (expandMode == ExpandMode.EXPAND) {
                expandMode = ExpandMode.UNEXPAND;
            } else {
                expandMode = ExpandMode.EXPAND;
            }
            requestLayout();
        }
    }

    /**
     * UNEXPAND shows at most maxLines rows ending in openView; EXPAND shows every row plus
     * closeView.
     */
    enum ExpandMode {
        EXPAND,
        UNEXPAND
    }
}
