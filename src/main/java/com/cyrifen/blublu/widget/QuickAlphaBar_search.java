/*
 * Draws a vertical index of 28 slots (a search icon for "*", then A to Z and "#") and turns a
 * touch into a list jump. The touch Y picks a slot, alphaIndexer maps its label to a list
 * position, and the StickyListHeadersListView scrolls there while the hint view shows the label.
 * Before use, init, setListView, setAlphaIndexer and setHight must be called. The touched slot
 * stays highlighted until the finger lifts.
 */
package com.cyrifen.blublu.widget;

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

import com.telviza.widget.stickylistheaders.StickyListHeadersListView;
import com.cyrifen.blublu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class QuickAlphaBar_search extends AppCompatImageButton{
	private String[] letters = 
            {"*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", 
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
	/**
	 * Pixel text size until init replaces it with 11dp.
	 */
	private int textSize = 30;
	private HashMap<String, Integer> alphaIndexer;
	private StickyListHeadersListView listView;
	private Handler handler;
	private TextView hintView;
	//字母栏高度
	private float barHeight;
	Paint paint = new Paint();
	//是否按压
	boolean touching = false;
	/**
	 * -1 means no slot is highlighted.
	 */
	int selectedIndex = -1;

	public QuickAlphaBar_search(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public QuickAlphaBar_search(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphaBar_search(Context context) {
		super(context);
	}
	
	public void init(Activity activity, int hintTextId) {
		hintView = (TextView) activity.findViewById(hintTextId);
		hintView.setVisibility(View.INVISIBLE);

		handler = new Handler();
		textSize = com.telviza.widget.stickylistheaders.DensityUtils.dp2px(activity, 11f);
	}
	
	public void setListView(StickyListHeadersListView _list) {
		this.listView = _list;
	}
	
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setHight(float barHeight) {
		this.barHeight = barHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until an indexer is set, touches are consumed and ignored.
		if (this.alphaIndexer == null) {
			return true;
		}
		final int action = event.getAction();
		final float y = event.getY();
		final int oldselectedIndex = selectedIndex;
         // The slot comes from the Y position using barHeight, not the drawn height. With
         // barHeight 560 each of the 28 slots is 20 px, so y 45 gives slot 2, "B".
         int c = (int) (y / (barHeight / letters.length));
		// 点击Bar内部，指定listview
		if (c > -1 && c < letters.length) {
			String contentId = letters[c];
			// Labels missing from the indexer leave the list and the hint unchanged.
			if (alphaIndexer.containsKey(contentId)) {
				int position = alphaIndexer.get(contentId);
				if (listView.getHeaderViewsCount() > 0) {
					// With header views the target is position + header count - 1; without them,
					// both branches below select position - 1.
					listView.setSelectionFromTop(position + listView.getHeaderViewsCount() - 1, 0);
				} else {
					if ("*".equals(contentId)) { 
						listView.setSelectionFromTop(position - 1, 0);
					} else {
						listView.setSelectionFromTop(position - 1, 0); 
						
					}
				}
				hintView.setText(letters[c]);
			}
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// 选中项变化时重绘
			if (oldselectedIndex != c) {
				if (c >= 0 && c < letters.length) {
					selectedIndex = c;
					invalidate();
				}
			}
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (hintView!=null && hintView.getVisibility() == View.INVISIBLE) {
						}
					}
				});
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 选中项变化时重绘
			if (oldselectedIndex != c) {
				if (c >= 0 && c < letters.length) {
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// Lifting clears the highlight and hides the hint through the handler's queue.
			selectedIndex = -1;
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (hintView!=null && hintView.getVisibility() == View.VISIBLE) {
							hintView.setVisibility(View.INVISIBLE);	
						}
					}
				});
			}
			invalidate();
			break;
		default:
			break;
		}
		// Returning the superclass result keeps the button's normal press and click handling.
		return super.onTouchEvent(event);
	}
	
	@Override 
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth(); 
		//每条的高度
		final int singleHight = height / letters.length; 
		for (int i = 0; i < letters.length; i++) {
			paint.setTextSize(this.textSize); 
			//字体加粗
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			//抗锯齿
			paint.setAntiAlias(true); 
			if (i == selectedIndex) { 
				paint.setColor(Color.parseColor("#00BFFF")); 
				paint.setFakeBoldText(true); 
			} else {
				paint.setColor(Color.parseColor("#95afdf")); 
				paint.setFakeBoldText(true); 
				 
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 -  paint.measureText(letters[i])/2;
			
			// The baseline sits at the bottom of slot i: with 20 px slots, "A" (i 1) is drawn at
			// 40.
			float yPos = singleHight * i +singleHight;
			if(letters[i].equals("*")){
				// The icon is decoded from the raw resource on every draw and centred on the
				// baseline, lifted 15 px.
				int resId = R.drawable.alphabar_search;
				Bitmap bmp;         
				InputStream is = getContext().getResources().openRawResource( resId ); 
				BitmapDrawable bmpDraw;
				try {
					bmpDraw = new BitmapDrawable(is);    
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				bmp = bmpDraw.getBitmap();   
				canvas.drawBitmap(bmp, width / 2 - bmp.getWidth()/2, yPos - bmp.getHeight()/2 -15, paint);
					
			}else{   
				canvas.drawText(letters[i], xPos, yPos, paint); 
			}
			// Reset clears size, typeface and color, which is why the loop sets them again for
			// each slot.
			paint.reset();// 重置画笔
		}

	}
	
}
