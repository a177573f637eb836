/*
 * Provides a drawing panel. It inflates R.layout.canvas_view and wires a PaintView to undo and
 * complete buttons, a pen-size button that toggles a vertical seek bar, and a row of colour
 * swatches, all dispatched through onClick. Edit mode shows the controls and lets PaintView take
 * strokes. toggleEditMode also brings the panel to the front of its RelativeLayout parent and
 * remembers its earlier depth. Completing turns editing off, posts a DraftEvent on the default
 * EventBus and returns the panel to that depth. addToGroup adds the panel to a parent, shifted by
 * a translation.
 */
package com.cyrifen.blublu.widget.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.telviza.widget.basewidget.CircleImageView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.event.DraftEvent;
import com.cyrifen.blublu.widget.ShadowBGImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义画布，带画笔
 * */
public class CanvasView extends LinearLayout implements View.OnClickListener {
	
	private PaintView paintView; // 画布
	private ShadowBGImageView undoButton;// 撤销键
	private Button completeButton; // 完成--
	private CircleImageView sizeButton; // 画笔大小的显示
	private LinearLayout paintLinearLayout;
	
	//画笔颜色
	private ImageView 
	blueShadowView, 
	redShadowView, 
	yellowShadowView, 
	navyShadowView, 
	pinkView, 
	yellowGreenView, 
	navyBlueView,
	whiteView;
	
	private VerticalSeekBar sizeSeekBar; // 调节画笔大小
	
	/**
	 * Tracks the seek bar's visibility, so both the size button and the draw listener can toggle
	 * it.
	 */
	private boolean sizeBarShown = false; // SeekBar是否正在显示中
	
	private Context context;
	
	private int offsetX, offsetY; // 偏移
	
	/**
	 * Index of this view among its parent's children, recorded before it is brought to front.
	 * raiseAboveSiblings uses it to restore that depth.
	 */
	private int currentDisplayIndex = 0;

	/**
	 * Only this constructor stores context and calls initViews, which inflates the layout and
	 * binds every child field.
	 */
	public CanvasView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化画笔布局
	 * */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.canvas_view,
				this);
		findViews();
		// Each stroke makes undo available and closes the size bar if it is open.
		paintView.setOnDrawLisenterg(new OnDrawListener() {

			@Override
			public void onDraw() {
				undoButton.setVisibility(View.VISIBLE);
				if (sizeBarShown) {
					sizeSeekBar.setVisibility(View.GONE);
					sizeBarShown = !sizeBarShown;
				}
			}
		});
		// 监听画笔粗细
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A progress of 0 or 1 is raised to 2, so the pen is never thinner than 2.
				if (progress < 2) {
					progress = 2;
				}
				paintView.setPaintSize(progress);
			}
		});
		// The size button doubles as a colour preview. It starts black, and setPaintColor updates
		// it.
		sizeButton.setImageResource(R.color.black);
	}

	/**
	 * The buttons and swatches all use this view as their click listener; onClick tells them apart
	 * by id.
	 */
	private void findViews() {
		// 撤销键
		undoButton = (ShadowBGImageView) findViewById(R.id.paint_undo);
		undoButton.setOnClickListener(this);
		// 完成填充
		completeButton = (Button) findViewById(R.id.paint_complete);
		completeButton.setOnClickListener(this);
		// 画笔
		paintView = (PaintView) findViewById(R.id.paint_layout);
		paintLinearLayout=(LinearLayout) findViewById(R.id.paint_linearLayout);
		// 画笔大小按钮
		sizeButton = (CircleImageView) findViewById(R.id.paint_size);
		sizeButton.setOnClickListener(this);
		// 画笔颜色
		blueShadowView=(ImageView) findViewById(R.id.paint_blueshadow);
		blueShadowView.setOnClickListener(this);
		navyShadowView=(ImageView)findViewById(R.id.paint_navyshadow);
		navyShadowView.setOnClickListener(this);
		redShadowView=(ImageView)findViewById(R.id.paint_redshadow);
		redShadowView.setOnClickListener(this);
		yellowShadowView=(ImageView)findViewById(R.id.paint_yellowshadow);
		yellowShadowView.setOnClickListener(this);
		
		pinkView=(ImageView)findViewById(R.id.paint_pink);
		pinkView.setOnClickListener(this);
		yellowGreenView=(ImageView)findViewById(R.id.paint_yellow_green);
		yellowGreenView.setOnClickListener(this);
		navyBlueView=(ImageView)findViewById(R.id.paint_navyblue);
		navyBlueView.setOnClickListener(this);
		whiteView=(ImageView)findViewById(R.id.paint_white);
		whiteView.setOnClickListener(this);
		// 画笔大小滚动条
		sizeSeekBar = (VerticalSeekBar) findViewById(R.id.seekBar);
	}

	public boolean isEmpty() {
		return paintView.isEmpty();
	}
	
	//设置是否可编辑
	public void toggleEditMode() {
		// Edit mode is read from the undo button: if undo is hidden, this call turns editing on,
		// and if it is visible, off.
		boolean isEditor = undoButton.getVisibility() != View.VISIBLE;
		undoButton.setVisibility(isEditor ? View.VISIBLE : View.GONE);
		completeButton.setVisibility(isEditor ? View.VISIBLE : View.GONE);
	
		paintLinearLayout.setVisibility(isEditor ? View.VISIBLE:View.GONE);
		paintView.setCanEdit(isEditor);
		// The index is read before bringChildToFront moves this view to the end. The cast requires
		// the parent to be a RelativeLayout.
		currentDisplayIndex = ((RelativeLayout)getParent()).indexOfChild(this);
		
		this.getParent().bringChildToFront(this);
		
		System.out.println("!!! currentDisplayIndex:" + currentDisplayIndex + " top:" + ((RelativeLayout)getParent()).indexOfChild(this));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Unlike toggleEditMode, this leaves the z-order and currentDisplayIndex unchanged.
		undoButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		completeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		paintLinearLayout.setVisibility(enabled ? View.VISIBLE:View.GONE);
		paintView.setCanEdit(enabled);
	}
	
	//点击空白处
	public void setEmptyClick(EmptyClickListener clickListener){
		paintView.setEmptyClick(clickListener);
		// Also records the current depth for raiseAboveSiblings, so the view must already have a
		// RelativeLayout parent.
		currentDisplayIndex = ((RelativeLayout)getParent()).indexOfChild(this);
		System.out.println("!!! currentDisplayIndex:" + currentDisplayIndex + " top:" + ((RelativeLayout)getParent()).indexOfChild(this));
	}

	public Bitmap getDraw() {
		return paintView.getDrawBitmap();
	}
	
	/**
	 * 按偏移添加到父布局
	 * */
	public void addToGroup(ViewGroup group, int offsetX, int offsetY) {
		// Uses translation rather than layout params: the parent still lays the view out at its
		// normal place, and the offset shifts where it is drawn and touched.
		setOffset(offsetX, offsetY);
		group.addView(this);
	}

	private void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		setTranslationX(this.offsetX);
		setTranslationY(this.offsetY);
	}
	
	/**
	 * Undoes the bringChildToFront in toggleEditMode by moving each sibling that was above
	 * currentDisplayIndex back on top, in order. Example: the children are A, this, B, D with
	 * index 1; after toggling they are A, B, D, this; the loop brings B and then D forward, giving
	 * A, this, B, D.
	 */
	private void raiseAboveSiblings() {
		ViewGroup parent = (ViewGroup) getParent();
		int childCount = parent.getChildCount();
		parent.indexOfChild(this);
		
		// Each bringChildToFront moves that child to the end and shifts the later ones down by
		// one. The loop therefore always takes the child now at currentDisplayIndex.
		for (int i = currentDisplayIndex; i < childCount - 1; i++) {
			View child = parent.getChildAt(currentDisplayIndex);
			parent.bringChildToFront(child);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paint_undo:
			paintView.undo();
			// The preview is reset from PaintView's colour after the undo.
			sizeButton.setImageResource(paintView.getPaintColor());
			if (isEmpty()) {
				undoButton.setVisibility(View.GONE);
			}
			break;
		case R.id.paint_complete:
			// setEnabled(false) hides the controls and stops editing. raiseAboveSiblings then
			// returns the panel to the depth recorded before it was brought to front.
			this.setEnabled(false);
			EventBus.getDefault().post(new DraftEvent());
			raiseAboveSiblings();
			break;
		case R.id.paint_size:
			sizeSeekBar
					.setVisibility(sizeBarShown ? View.GONE : View.VISIBLE);
			sizeBarShown = !sizeBarShown;
			break;
			
		case R.id.paint_blueshadow:
			setPaintColor(R.color.paint_blueshadow);
			break;
			
		case R.id.paint_navyshadow:
			setPaintColor(R.color.paint_navyshadow);
			break;
			
		case R.id.paint_redshadow:
			setPaintColor(R.color.paint_redshadow);
			break;
		case R.id.paint_yellowshadow:
			setPaintColor(R.color.paint_yellowshadow);
			break;
		case R.id.paint_pink:
			setPaintColor(R.color.paint_pink);
			break;
		case R.id.paint_yellow_green:
			setPaintColor(R.color.paint_yellow_green);
			break;
		case R.id.paint_navyblue:
			setPaintColor(R.color.paint_navyblue);
			break;
		case R.id.paint_white:
			setPaintColor(R.color.white);
			break;
		}
	}
	
	/**
	 * The same colour resource id goes to PaintView and to the size button's preview image.
	 */
	private void setPaintColor(int color){
		paintView.setPaintColor(color);
		sizeButton.setImageResource(color);
	}
	
	public String getPainEmployColor(){
		return paintView.getPainEmployColor();
	}
}
