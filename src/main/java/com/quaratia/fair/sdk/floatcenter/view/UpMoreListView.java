/*
 * A ListView subclass whose constructors and touch handling pass straight through to ListView, so
 * it behaves as a plain list wherever it is placed.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;


public class UpMoreListView extends ListView {


    /**
     * The two-argument constructor used by layout inflation chains to the three-argument one with
     * no default style.
     */
    public UpMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
