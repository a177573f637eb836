/*
 * A vertical index of 28 cells, a "*" icon followed by A to Z and #, drawn over an ImageButton.
 * initOverlay wires the overlay TextView, creates the Handler and sets the text size. setListView,
 * setAlphaIndexer and setHight supply the list, the label-to-position map and the height used to
 * split touches into cells. onTouchEvent maps the touch y to a cell, scrolls the list to that
 * label's mapped position minus one, shows the label in the overlay and highlights it. An up or
 * cancel clears the highlight and hides the overlay.
 */
package com.telviza.widget.stickylistheaders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 增加搜索字母索引时, 通过图标提示用户
 */
public class StickyQuickAlphabeticBar_search extends ImageButton {
    /**
     * alphabeta table view
     */
    private String[] letters = {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * Height used to split touches into cells; it should equal the drawn height, which onDraw
     * takes from getHeight().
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
    private HashMap<String, Integer> alphaIndex;
    private Handler handler;
    private StickyListHeadersListView listView;


    public StickyQuickAlphabeticBar_search(final Context context) {
        super(context);
    }

    public StickyQuickAlphabeticBar_search(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyQuickAlphabeticBar_search(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before a touch hits a mapped label, since onTouchEvent sets the overlay text
     * without checking for null.
     */
    public void initOverlay(Activity activity, int overlayID) {
        overlayText = (TextView) activity.findViewById(overlayID);
        overlayText.setVisibility(View.INVISIBLE);
        handler = new Handler();
        // Overrides the 30-pixel default with 11 dp converted to pixels by DensityUtils.
        textSize = DensityUtils.dp2px(activity, 11.0F);
    }

    public void setListView(StickyListHeadersListView sectionlist) {
        listView = sectionlist;
    }

    public void setAlphaIndexer(HashMap<String, Integer> param) {
        alphaIndex = param;
    }

    public void setHight(float hight) {
        height = hight;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Without a map the touch is consumed, and ImageButton's own handling is skipped.
        if (alphaIndex == null)
            return true;
        int action = event.getAction();
        float y = event.getY();
        int oldSelected = selectedIndex;
        // With 28 cells, a height of 560 gives 20-pixel cells, so y = 45 gives cell 2, the label
        // B.
        int c = (int) (y / (height / letters.length));
        if ((c > -1) && (c < letters.length)) {
            String letter = letters[c];
            if (alphaIndex.containsKey(letter)) {
                int selectedPosition = alphaIndex.get(letter);
                if (listView.getHeaderViewsCount() > 0) {// 如果有head,列表高度要补充一下
                    // With header views the target is the position plus the header count minus
                    // one; e.g. B mapped to 10 with 2 headers scrolls to 11.
                    listView.setSelectionFromTop(selectedPosition + listView.getHeaderViewsCount() - 1, 0);
                } else {
                    // Without headers the target is the mapped position minus one; e.g. 10 scrolls
                    // to 9.
                    if ("*".equals(letter)) {
                        listView.setSelectionFromTop(selectedPosition - 1, 0);
                    } else {
                        listView.setSelectionFromTop(selectedPosition - 1, 0);
                    }
                }
                overlayText.setText(letters[c]);
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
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
            // Cancel is handled like up, so an interrupted gesture also clears the highlight and
            // hides the overlay.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                if (handler != null) {
                    // Hiding is posted to the handler created in initOverlay, so it runs on that
                    // handler's looper.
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
        // Integer division, so any remainder below 28 pixels stays blank at the bottom.
        int cellHeight = viewHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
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
            float xPosition = viewWidth / 2 - paint.measureText(letters[i])
                    / 2;
            // The baseline sits at the bottom of cell i.
            float yPosition = cellHeight * i + cellHeight;
            if (letters[i].equals("*")) {
                // The icon is decoded from the raw resource on every draw, and the stream is
                // closed in finally even if decoding throws.
                InputStream is = this.getContext().getResources()
                        .openRawResource(R.drawable.quick_alpha_search);
                Bitmap bm;
                try {
                    bm = new BitmapDrawable(is).getBitmap();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                // Centres the bitmap horizontally and places its middle 15 pixels above the cell's
                // bottom edge.
                canvas.drawBitmap(bm, (viewWidth / 2 - bm.getWidth() / 2),
                        yPosition - bm.getHeight() / 2 - 15, paint);
            } else {
                canvas.drawText(letters[i], xPosition, yPosition, paint);
            }
            // Resetting clears the colour, size and typeface, which the next iteration sets again.
            paint.reset();

        }
    }
}
