/*
 * Adds a hidden loading footer to a ListView. When the user stops scrolling with the last row
 * fully in view, it shows the footer and calls OnPullListener.loading. It only fires when the row
 * count lines up with a page boundary. The status field then blocks further triggers until the
 * owner calls cancelPull, which also hides the footer again.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class AddMoreLayout implements AbsListView.OnScrollListener {

	private int PULLING = 1;
	private ListView lv;
	private LinearLayout foot;
	private Context context;
	private OnPullListener onPullListener;
	/**
	 * Equals PULLING from a trigger until cancelPull sets it back to 0, which means idle.
	 */
	private int status;
	private LinearLayout footerParent;
	int mPerPage;

	public AddMoreLayout(int mPerPage, ListView lv, Context context,
			OnPullListener onPullListener) {
		this.lv = lv;
		this.context = context;
		this.onPullListener = onPullListener;
		this.mPerPage = mPerPage;
		init();
	}

	private void init() {
		// A zero page size would make the modulo in onScrollStateChanged divide by zero, so 8 is
		// used instead.
		if (this.mPerPage == 0) {
			this.mPerPage = 8;
		}
		lv.setOnScrollListener(this);
		// The inflated footer sits inside a plain wrapper, so hiding it with GONE collapses its
		// height while the wrapper stays registered as the list's footer.
		footerParent = new LinearLayout(context);
		foot = (LinearLayout) LayoutInflater.from(context).inflate(
				ResourcesUtils.getLayoutId(context, "leftslip_view_foot"),
				null);
		footerParent.addView(foot, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lv.addFooterView(footerParent);
		foot.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (lv.getChildCount() == 0) {
			return;
		}
		// getCount includes the footer row. With mPerPage 10, a list of 20 items gives 21 % 10 ==
		// 1 and may load more, while 15 items gives 16 % 10 == 6 and stops here.
		if (lv.getCount() % mPerPage != 1) {
			return;
		}
		if (status == PULLING) {
			return;
		}
		if (scrollState == SCROLL_STATE_IDLE
				&& lv.getLastVisiblePosition() == lv.getCount() - 1) {
			View v = lv.getChildAt(lv.getLastVisiblePosition()
					- lv.getFirstVisiblePosition());
			// The bottom of the last visible child must lie within the list's height, so a last
			// row that is partly cut off does not trigger loading.
			if (lv.getHeight() >= v.getBottom()) {
				// 执行刷新
				foot.setVisibility(View.VISIBLE);
				lv.setSelection(lv.getCount() - 1);// 滚动到底部
				status = PULLING;
				onPullListener.loading(); // 回调
			}
		}
	}

	public void cancelPull() {
		status = 0;
		foot.setVisibility(View.GONE);
	}

	public interface OnPullListener {
		void loading();
	}
}
