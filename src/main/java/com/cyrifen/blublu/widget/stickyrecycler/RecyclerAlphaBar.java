/*
 * Vertical index bar for a ViewPagerRecyclerView that draws 28 entries (a search icon, A to Z and
 * #) in equal slots. On touch it maps the finger's y to an entry, scrolls the list to that entry's
 * position from the alpha indexer map, and puts the letter into the hint view. setListView,
 * setAlphaIndexer, setHight and bindHintView must be called before touches take effect.
 * selectedIndex links touch and drawing: touches set it and onDraw highlights it.
 */
package com.cyrifen.blublu.widget.stickyrecycler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telviza.widget.stickylistheaders.DensityUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class RecyclerAlphaBar extends AppCompatImageButton {

    private ViewPagerRecyclerView listView;
    private String[] indexLetters = {"*","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
    /**
     * Letter size in pixels; the two-argument constructor and bindHintView replace the default 30
     * with 11 dp converted by DensityUtils.
     */
    private int textSize = 30;
    Paint paint = new Paint();
    boolean pressed = false;
    /**
     * Slot drawn highlighted, or -1 for none; it is set on down and move and cleared on up or
     * cancel.
     */
    int selectedIndex = -1;

    private TextView hintView;
    private Handler handler;
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Bar height used to split touches into slots, set only through setHight; onDraw uses
     * getHeight instead, so touches land on the drawn letters only when the two agree.
     */
    private float height;

    /**
     * 当手指在右边字母条上移动时，对应字母的位置
     */
    int lastIndex=0;

    public RecyclerAlphaBar(Context context) {
        super(context);
    }

    public RecyclerAlphaBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        textSize = DensityUtils.dp2px(context,11.0F);
    }

    public RecyclerAlphaBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run on a thread with a Looper, since the Handler created here posts to it; the hint
     * starts hidden.
     */
    public void bindHintView(Activity activity, int hintViewId) {
        this.hintView = (TextView) activity.findViewById(hintViewId);
        hintView.setVisibility(View.GONE);
        handler = new Handler();
        textSize = DensityUtils.dp2px(activity,11.0F);
    }

    public void setListView(ViewPagerRecyclerView listView) {
        this.listView = listView;
    }

    /**
     * 用户填充第一个字母组contact的HashMap
     */
    public void setAlphaIndexer(HashMap<String, Integer> map) {
        this.alphaIndexer = map;
    }

    public void setHight(float height){
        this.height=height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without an indexer every event is consumed and nothing scrolls or highlights.
        if (alphaIndexer == null) return true;
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        // 计算选择的字母组别
        final int force =(int) (y / (height/indexLetters.length)); // 每个字符的高度

        // The int cast truncates toward zero, so with height 560 each slot is 20 px: y 45 gives 2
        // ("B"), and any y from -19 to 19 gives 0.
        if (force>-1 && force<indexLetters.length) {
            String letter = indexLetters[force];
            // A letter missing from the map leaves the list, the hint text and lastIndex
            // unchanged.
            if (alphaIndexer.containsKey(letter)) {
                int position = alphaIndexer.get(letter);
                if (listView.needsPositionOffset()) {
                    // When the list asks for an offset, moving down the bar targets the position
                    // after the mapped one, while a move to the same or an earlier slot uses it as
                    // given.
                    if(force>lastIndex){
                        listView.moveToPosition(position + 1);
                    }else{
                        listView.moveToPosition(position);
                    }
                } else {
                    if ("*".equals(letter)) {
                        listView.moveToPosition(position);
                    } else {
                        listView.moveToPosition(position);
                    }
                }
                hintView.setText(indexLetters[force]);
                lastIndex=force;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (oldSelected != force) {
                    if (force >= 0 && force < indexLetters.length) {
                        selectedIndex = force;
                        invalidate();
                    }
                }
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (hintView != null && hintView.getVisibility() == View.GONE) {
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelected != force) {
                    if (force >= 0 && force < indexLetters.length) {
                        selectedIndex = force;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Release or cancel clears the highlight and posts the hiding of the hint to the
            // handler, so it runs after this event is handled.
            case MotionEvent.ACTION_UP:
                pressed = false;
                selectedIndex = -1;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
                                hintView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer slot height, so leftover pixels gather at the bottom; e.g. a height of 570 gives
        // 20-px slots ending at 560.
        int singleHeight = height / indexLetters.length;

        for (int i = 0; i < indexLetters.length; i++) {

            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#00BFFF"));
                paint.setFakeBoldText(true);
            }else {
                paint.setColor(Color.parseColor("#95afdf"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;

            // Baseline at the bottom of slot i: with 20-px slots, entry 2 sits on y 60.
            float yPos = singleHeight * i + singleHeight;

            if (indexLetters[i].equals("*")) {
                // the search entry is drawn as an icon instead of text
                InputStream inputStream = getContext().getResources().openRawResource(R.drawable.quick_alpha_search);
                // The bitmap is decoded from the raw resource on every draw, then centered
                // horizontally and placed around the slot baseline raised by 15 px.
                Bitmap originBitmap = new BitmapDrawable(inputStream).getBitmap();
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore
                }
                canvas.drawBitmap(originBitmap, width / 2 - originBitmap.getWidth() / 2, yPos-originBitmap.getHeight()/2-15, paint);

            }

            else
                canvas.drawText(indexLetters[i], xPos, yPos, paint);
            // reset clears color, size and typeface, so each loop pass sets them again.
            paint.reset();
        }
    }
}
