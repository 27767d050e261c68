/*
 * A ListView whose rows slide left under a horizontal drag to reveal a second child, such as a
 * delete button, while vertical drags still scroll the list. Each row must be a ViewGroup whose
 * child 0 sits in a LinearLayout and whose child 1 has a fixed layout width. Down picks the
 * touched row, move shifts child 0 by a negative left margin, and up either snaps the row open or
 * resets it. The last touched row and its params are kept between events, so events must arrive in
 * down, move, up order.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;


public class LeftSlipListView extends ListView {
    /**
     * Width of child 1 of the touched row; it caps how far the content can slide and sets the
     * halfway snap threshold.
     */
    private int mDeleteBtnWidth;

    private int mDownX;
    private int mDownY;

    private int mScreenWidth;

    private ViewGroup mPointChild;
    private LinearLayout.LayoutParams mLayoutParams;

    private boolean isDeleteShown;
    /**
     * Last nonzero slide distance seen on a finger lift; it is not reset to 0 when the row closes.
     */
    int mMarginHistory = 0;
    /**
     * False after a rightward close drag that followed an earlier open, so the next lift is
     * consumed instead of acting as a click.
     */
    private boolean isClick = true;

    public LeftSlipListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSlipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                performActionDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                return performActionMove(ev);
            case MotionEvent.ACTION_UP:
                boolean isReturn = performActionUp();
                // Returning false skips ListView's own handling, so opening or closing a row
                // doesn't also fire an item click.
                if (!isReturn) return false;
                break;
        }
        return super.onTouchEvent(ev);
    }


    private void performActionDown(MotionEvent ev) {
        // Any open row closes on a new touch. This uses the params kept from the previous gesture,
        // which turnToNormal needs to be non-null.
        if (isDeleteShown) {
            turnToNormal();
        }
        mDownX = (int) ev.getX();
        mDownY = (int) ev.getY();
        // Row views are indexed from the first visible position, so the adapter position is
        // shifted to a child index; a touch off any row yields a null child.
        mPointChild = (ViewGroup) getChildAt(pointToPosition(mDownX, mDownY) - getFirstVisiblePosition());

        if (mPointChild != null) {
            mDeleteBtnWidth = mPointChild.getChildAt(1).getLayoutParams().width;
            mLayoutParams = (LinearLayout.LayoutParams) mPointChild.getChildAt(0).getLayoutParams();
            // Child 0 is widened to the full screen so that a negative margin pushes it left and
            // uncovers child 1 instead of squeezing it.
            mLayoutParams.width = mScreenWidth;
            mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
        } else {
            mLayoutParams = null;
        }
    }

    private boolean performActionMove(MotionEvent ev) {
        int moveX = (int) ev.getX();
        int moveY = (int) ev.getY();

        // Only drags more horizontal than vertical, on a row, are handled here; others go to
        // ListView so the list scrolls.
        if (mLayoutParams != null && Math.abs(moveX - mDownX) > Math.abs(moveY - mDownY)) {
            if (moveX < mDownX) {
                // The row moves half as far as the finger, capped at the button width: with a 200
                // px button, a 300 px drag gives -150 and a 500 px drag gives -200.
                int deletaX = (moveX - mDownX) / 2;

                if (-deletaX >= mDeleteBtnWidth) {
                    deletaX = -mDeleteBtnWidth;
                }
                mLayoutParams.leftMargin = deletaX;
                if (mPointChild != null) {
                    mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
                }
            } else {
                turnToNormal();
                if (mMarginHistory != 0) {
                    isClick = false;
                } else {
                    isClick = true;
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean performActionUp() {

        if (mLayoutParams != null && -mLayoutParams.leftMargin > 0) {
            mMarginHistory = -mLayoutParams.leftMargin;
        }
        if ( mLayoutParams != null ){
            // A slide of at least half the button opens the row fully; with a 200 px button, 100
            // px snaps open and 99 px does not.
            if (-mLayoutParams.leftMargin >= mDeleteBtnWidth / 2) {
                mLayoutParams.leftMargin = -mDeleteBtnWidth;
                isDeleteShown = true;
                return false;
            } else if (-mLayoutParams.leftMargin > 0 && -mLayoutParams.leftMargin < 2) {

                isDeleteShown = true;
                return false;
            }
            else {
                turnToNormal();
                if (!isClick) {
                    isClick = true;
                    isDeleteShown = true;
                    return false;
                }

                // Only a lift with no meaningful slide returns true, letting ListView treat it as
                // a normal tap.
                return true;
            }
        }else{
            if (mPointChild != null) {
                mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
            }
            return false;
        }

    }

    /**
     * Requires mLayoutParams to be non-null; it clears the margin and marks no row as open.
     */
    public void turnToNormal() {
        mLayoutParams.leftMargin = 0;
        if (mPointChild != null) {
            mPointChild.getChildAt(0).setLayoutParams(mLayoutParams);
        }
        isDeleteShown = false;
    }

    /**
     * Reports whether a row's button is currently exposed.
     */
    public boolean isScrolling() {
        return isDeleteShown;
    }
}
