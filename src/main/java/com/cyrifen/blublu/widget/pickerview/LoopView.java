package com.cyrifen.blublu.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items that wraps around: the item in the middle row is the selected one. A drag
 * moves the wheel and it settles on the nearest item; a tap on another row brings that row to the
 * middle. Each settle tells the listener the selected index.
 * Use: setItems, then initData, then setInitPosition.
 */
public class LoopView extends View {

    private static final int VISIBLE_ROWS = 5;

    private List<String> items = new ArrayList<>();
    private Drawable selectedBackground;
    private LoopListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSizeSp = 16;
    private int itemHeight;
    /**
     * How far the wheel has moved, in pixels; row i is in the middle at i * itemHeight.
     */
    private float offset;
    private float lastY;
    private float downY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
        initData();
    }

    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
    }

    /**
     * backgroundRes is drawn behind the middle row; 0 draws none.
     */
    public void setItems(List<String> items, int backgroundRes) {
        this.items = new ArrayList<>(items);
        selectedBackground = backgroundRes == 0 ? null : ContextCompat.getDrawable(getContext(), backgroundRes);
    }

    /**
     * Applies the items and text size set before, with the first item in the middle.
     */
    public void initData() {
        paint.setTextSize(textSizeSp * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = (int) (paint.getTextSize() * 2.2f);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int position) {
        offset = position * itemHeight;
        invalidate();
    }

    private int selectedIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = Math.round(offset / itemHeight) % items.size();
        return index < 0 ? index + items.size() : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * VISIBLE_ROWS;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        int centerY = getHeight() / 2;
        int first = (int) Math.floor(offset / itemHeight);
        float shift = offset - first * itemHeight;
        if (selectedBackground != null) {
            selectedBackground.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
            selectedBackground.draw(canvas);
        }
        int rows = getHeight() / itemHeight / 2 + 1;
        for (int i = -rows; i <= rows + 1; i++) {
            float rowCenter = centerY + i * itemHeight - shift;
            int index = ((first + i) % items.size() + items.size()) % items.size();
            paint.setAlpha(Math.abs(rowCenter - centerY) < itemHeight / 2 ? 255 : 110);
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    // a tap: bring the tapped row to the middle
                    offset += Math.round((event.getY() - getHeight() / 2f) / itemHeight) * itemHeight;
                }
                offset = Math.round(offset / itemHeight) * itemHeight;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selectedIndex());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
