/*
 * A ListView with two modes chosen by setExpand. Collapsed, it treats each touch as a tap on one
 * fixed position unless the finger moved past a slop. Expanded, it measures tall enough for all
 * rows, uses ListView's own touch handling and tells a ChildTouchListener when a touch begins and
 * ends. onInterceptTouchEvent always returns true, so item views never receive touches.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cyrifen.blublu.base.listener.ChildTouchListener;
import com.cyrifen.blublu.base.listener.ItemClickListener;

public class ChildListView extends ListView {
    private float downX;
    private float downY;
    private boolean moved = false;
    private ItemClickListener itemClickListener;
    private int clickPosition;
    /**
     * A fixed 15 px slop, independent of screen density.
     */
    private float touchSlop = 15;
    /**
     * Switches both measuring and the touch path.
     */
    private boolean expanded;
    private ChildTouchListener childTouchingListener;

    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpand(boolean b) {
        expanded = b;
    }

    public void setChildTouchingListener(ChildTouchListener childTouchingListener) {
        this.childTouchingListener = childTouchingListener;
    }

    /**
     * The position given here is what every collapsed tap reports, whichever row was touched.
     */
    public void setItemClickListener(ItemClickListener itemClickListener, int position) {
        clickPosition = position;
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because the mode
        // takes the top two bits. AT_MOST lets the list grow to its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded ? expandSpec : heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println("!!! msg's listview " + event.getAction());
        // Down, move, up and cancel return true so this view keeps receiving the rest of the
        // gesture; other actions go to ListView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (expanded) {
                    super.onTouchEvent(event);
                    // When expanded, childTouchingListener must be set, or ACTION_DOWN,
                    // ACTION_UP and ACTION_CANCEL throw.
                    childTouchingListener.onChildTouching(true);
                } else {
                    downX = event.getX();
                    downY = event.getY();
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (expanded) {
                    super.onTouchEvent(event);
                } else {
                    checkMoved(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (expanded) {
                    super.onTouchEvent(event);
                    childTouchingListener.onChildTouching(false);
                } else {
                    // Example: down at (100, 200) and up at (110, 210) give offsets of 10 and 10,
                    // both within 15, so the click fires. Up at (120, 200) gives 20, which counts
                    // as moved, so there is no click.
                    if (checkMoved(event)) {
                        break;
                    }
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(clickPosition);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (expanded) {
                    childTouchingListener.onChildTouching(false);
                }
                break;
            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    /**
     * Once moved is true it stays true until the next ACTION_DOWN resets it.
     */
    private boolean checkMoved(MotionEvent event) {
        if (!moved && (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop))
            moved = true;
        return moved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        System.out.println("!!! msg's listview 拦截 " + event.getAction());
        // In expanded moves the log line calls super.onInterceptTouchEvent so ListView's scroll
        // tracking still sees the event. The result is ignored either way.
        if (event.getAction() == MotionEvent.ACTION_MOVE && expanded) {
            System.out.println("!!! msg's listview 拦截 " + event.getAction()+super.onInterceptTouchEvent(event));
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean dispatched;
        // An expanded move is fed straight to this onTouchEvent and reported as not dispatched.
        // Every other event follows the normal dispatch path.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && expanded) {
            System.out.println("!!! msg's listview 分发 " + ev.getAction()+"false");
            dispatched = false;
            onTouchEvent(ev);
        } else {
            dispatched = super.dispatchTouchEvent(ev);
        }
        return dispatched;
    }

}
