/*
 * A vertical letter index drawn over an ImageButton. onDraw paints A to Z and # in equal cells and
 * highlights the selected one. onTouchEvent maps the touch y to a cell, looks that label up in the
 * alphaIndex map and scrolls listView so the mapped position sits at the top. setHight must be
 * called before touches arrive, and setListView and setAlphaIndexer before a touch lands on a
 * label. A down or move marks the touched cell as selected and redraws; an up clears the
 * selection.
 */
package com.telviza.widget.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrifen.blublu.R;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 增加搜索字母索引时, 通过图标提示用户
 */
public class StickyQuickAlphabeticBar extends ImageButton {
    /**
     * alphabeta table view
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * height of the whole bar
     */
    private float height;

    /**
     * text size
     */
    private int textSize = 30;

    /**
     * alphabeta table grid
     */
    Paint paint = new Paint();

    /**
     * touch event
     */
    boolean touching = false;

    /**
     * selected item index
     */
    int selectedIndex = -1;

    private TextView overlayText;
    /**
     * Maps a label to the list position that is scrolled to when that label is touched.
     */
    private HashMap<String, Integer> alphaIndex;
    private Handler handler;
    private StickyListHeadersListView listView;


    public StickyQuickAlphabeticBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(StickyListHeadersListView sectionlist) {
        listView = sectionlist;
    }

    public void setAlphaIndexer(HashMap<String, Integer> param) {
        alphaIndex = param;
    }

    /**
     * Should match the drawn height: touches are split into cells using this value, while onDraw
     * uses getHeight().
     */
    public void setHight(float hight) {
        height = hight;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // With a height of 540 and 27 labels each cell is 20 px, so y = 65 gives 3, the label D.
        // The cast truncates toward zero, so a y just above the bar, between -20 and 0, still
        // gives A.
        int c = (int) (y / (height / letters.length));
        if ((c > -1) && (c < letters.length)) {
            String letter = letters[c];
            // A label missing from the map leaves the list where it is, but the switch below still
            // moves the highlight.
            if (alphaIndex.containsKey(letter)) {
                int selectedPosition = alphaIndex.get(letter);
                // The mapped position is offset by the header count; e.g. position 10 with 2
                // headers scrolls to 12.
                if (listView.getHeaderViewsCount() > 0) {// 如果有head,列表高度要补充一下
                    listView.setSelectionFromTop(selectedPosition + listView.getHeaderViewsCount(), 0);
                } else {
                    if ("搜".equals(letter)) {
                        listView.setSelectionFromTop(selectedPosition, 0);
                    } else {
                        listView.setSelectionFromTop(selectedPosition, 0);
                    }
                }
                if (overlayText != null) {
                    overlayText.setText(letters[c]);
                }
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Redraws only when the cell changed and lies inside the bar.
                if (oldSelected != c) {
                    if (c >= 0 && c < letters.length) {
                        selectedIndex = c;
                        invalidate();
                    }
                }
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (overlayText != null) {
                                if (overlayText.getVisibility() == View.INVISIBLE) {
                                }
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != c) {
                    if (c >= 0 && c < letters.length) {
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
            // Releasing clears the highlight and, when a handler exists, posts the hiding of the
            // overlay to it.
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (overlayText != null) {
                                if (overlayText.getVisibility() == View.VISIBLE) {
                                    overlayText.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // Integer division: a 550-pixel view gives 20-pixel cells and leaves 10 pixels unused at
        // the bottom.
        int cellHeight = viewHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // These settings are reapplied on every pass because the reset at the end of the loop
            // clears them.
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#00BFFF"));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(Color.parseColor("#95afdf"));
                paint.setFakeBoldText(true);
            }
            // Centres the text horizontally; viewWidth / 2 is an integer division done before the
            // float subtraction.
            float xPosition = viewWidth / 2 - paint.measureText(letters[i])
                    / 2;
            // The baseline sits at the bottom edge of cell i; e.g. cell 0 of a 20-pixel grid draws
            // at y = 20.
            float yPosition = cellHeight * i + cellHeight;
            if (letters[i].equals("搜")) {

                InputStream is = this.getContext().getResources()
                        .openRawResource(R.drawable.quick_alpha_search);
                canvas.drawBitmap(
                        new BitmapDrawable(is).getBitmap(),
                        (xPosition + 2),
                        yPosition - 15,
                        paint);
            } else {
                canvas.drawText(letters[i], xPosition, yPosition, paint);
            }
            paint.reset();

        }
    }
}
