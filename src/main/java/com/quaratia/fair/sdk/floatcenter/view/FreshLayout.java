/*
 * Adds pull-to-refresh to a LinearLayout whose first child is an inflated header and whose second
 * child must be a ListView or ScrollView. The header is hidden by a negative top margin equal to
 * its measured height. onInterceptTouchEvent claims downward drags once the content is at its top,
 * and onTouchEvent moves the header by a third of the drag. ACTION_UP posts a runnable that steps
 * the margin back each frame, either hiding the header or parking it at zero and calling
 * onFreshing. cancelRefresh later restarts the runnable to collapse the header.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class FreshLayout extends LinearLayout {

	private LinearLayout headView;
	/**
	 * Negative measured header height; a topMargin of this value puts the header fully above the
	 * layout's top edge.
	 */
	private int hideHeaderHeight;
	private LayoutParams headerLayoutParams;
	private float iyDown;
	private Handler handler = new Handler();
	private MyOnFreshListener myOnFreshListener;
	private ListView listView;
	/**
	 * True while the header animates or sits parked for a refresh; both touch methods then consume
	 * every event. Only the runnable clears it.
	 */
	private boolean isRuning;
	/**
	 * Keeps cancelRefresh from posting more than one collapse per refresh; reset when onFreshing
	 * is called.
	 */
	private boolean isCancel;
	private ScrollView scrollView;
	private float yDown;
	private float xDown;
	private boolean ableToPul;

	public FreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(
				ResourcesUtils.getLayoutId(context,"leftslip_view_head"), null);
		// Measure specs of 0 are UNSPECIFIED, so the header reports its natural height before any
		// layout pass.
		headView.measure(0, 0);
		hideHeaderHeight = -headView.getMeasuredHeight();
		addView(headView);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs init once, after the XML children exist, because init reads the child at index 1.
		if (headerLayoutParams == null) {
			init();
		}
	}

	/**
	 * 下拉刷新必须回调的方法
	 */
	public void setOnFreshListener(MyOnFreshListener myOnFreshListener) {
		this.myOnFreshListener = myOnFreshListener;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isRuning)
			return true;
		if (listView != null)
			initAbleToPul();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			iyDown = event.getRawY();
			yDown = event.getRawY();
			xDown = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			float yMove = event.getRawY();
			float xMove = event.getRawX();
			int moveY = (int) (yMove - iyDown);
			int moveX = (int) (xMove - xDown);
			boolean pul;
			if (listView != null) {
				if (listView instanceof LeftSlipListView&&((LeftSlipListView) listView).isScrolling()) {
					return false;
				}
				pul = ableToPul;
			} else {
				pul = scrollView.getScrollY() == 0;
			}
			// Intercept only a downward drag that is more vertical than horizontal while the
			// content sits at its top.
			if (moveY > 0 && pul && moveY > Math.abs(moveX))
				return true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRuning)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			handler.postDelayed(runnable, 100);
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) (event.getRawY() - iyDown);
			if (moveY < 0) {//手动松手打断
				// Dragging back above the start point while the header is within 5 px of hidden
				// snaps it hidden and consumes the move.
				if (headerLayoutParams.topMargin > hideHeaderHeight - 5
						&& headerLayoutParams.topMargin < hideHeaderHeight + 5) {
					headerLayoutParams.topMargin = hideHeaderHeight;
					headView.setLayoutParams(headerLayoutParams);
					event.setAction(MotionEvent.ACTION_UP);
					return true;
				}
			}
			// The header follows a third of the drag: with a 60 px header, a 300 px drag gives a
			// margin of 100 - 60 = 40.
			headerLayoutParams.topMargin = moveY * 4 / 12 + hideHeaderHeight;
			headView.setLayoutParams(headerLayoutParams);
			break;
		}
		return false;
	}
	

	private void init() {
		headerLayoutParams = (LayoutParams) headView.getLayoutParams();
		headerLayoutParams.topMargin = hideHeaderHeight;
		headView.setLayoutParams(headerLayoutParams);
		if (getChildAt(1) instanceof ScrollView) {
			scrollView = (ScrollView) getChildAt(1);
		} else if (getChildAt(1) instanceof ListView) {
			listView = (ListView) getChildAt(1);
		} else {
			throw new IllegalArgumentException(
					"下拉刷新只能包含一个子控件，而且该子控件必须为listview或者scrollView");
		}
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (headerLayoutParams == null)
				return;
			// Set so touches are swallowed while the header animates.
			isRuning = true;
			if(headerLayoutParams.topMargin == hideHeaderHeight){
				headView.setLayoutParams(headerLayoutParams);
				isRuning = false;
				return;
			}
			int distance ;
			// Steps shrink as the margin drops: 40 px above three header heights, 20 px above one,
			// otherwise 10 px.
			if (headerLayoutParams.topMargin >= -hideHeaderHeight*3) {
				distance = 40;
			}else if (headerLayoutParams.topMargin < -hideHeaderHeight*3 && headerLayoutParams.topMargin > -hideHeaderHeight) {
				distance = 20;
			}else {
				distance = 10;
			}

			// Continuing the example, 40 steps to 30, 20, 10 and then 0, which falls inside the
			// window below and starts the refresh. A release at -30 instead steps down to -60 and
			// stops at the hidden check above.
			if (distance == 10&&(headerLayoutParams.topMargin-distance)<hideHeaderHeight) {
				isRuning = false;
				headerLayoutParams.topMargin = hideHeaderHeight;
				headView.setLayoutParams(headerLayoutParams);
			} else {
				headerLayoutParams.topMargin = headerLayoutParams.topMargin
						- distance;
				headView.setLayoutParams(headerLayoutParams);
				if (headerLayoutParams.topMargin > -distance
						&& headerLayoutParams.topMargin < distance) {
					// isRuning stays true here, so touches remain blocked until cancelRefresh
					// reposts the runnable, which then steps the header from zero back to hidden.
					headerLayoutParams.topMargin = 0;
					headView.setLayoutParams(headerLayoutParams);
					if (myOnFreshListener != null) {
						myOnFreshListener.onFreshing();
						isCancel = false;
					}

				} else {
					handler.post(runnable);
				}
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops pending animation steps so they never run on a detached view.
		handler.removeCallbacks(runnable);
	}

	/**
	 * 取消刷新的时候要调用
	 */
	public void cancelRefresh() {
		if(!isCancel){
			Log.e("tttext", "cabn");
			handler.postDelayed(runnable, 500);
			isCancel = true;
		}
	}

	private void initAbleToPul() {
		headView.setVisibility(View.VISIBLE);
		View c = listView.getChildAt(0);
		if(c == null){
			ableToPul = true;
			return;
		}
		// Pulling is allowed for an empty list, when the first item sits flush at the top, or
		// while the header is already out.
		if (listView.getFirstVisiblePosition() == 0 && c.getTop() == 0) {
			ableToPul = true;
		} else if (hideHeaderHeight
				!= headerLayoutParams.topMargin) {
			ableToPul = true;
		} else {
			ableToPul = false;
		}
	}

	public interface MyOnFreshListener {
		public void onFreshing();
	}
}
