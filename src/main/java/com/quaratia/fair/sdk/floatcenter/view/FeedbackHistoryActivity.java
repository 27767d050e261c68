/*
 * Shows the feedback history as a bottom-anchored list backed by FeedbackListAdapter, with
 * pull-down refresh on FreshLayout and a load-more footer from AddMoreLayout. onCreate binds the
 * views and listeners, then calls initData, which creates the shared list and adapter and calls
 * loadData. onResume then resets mPage to 1 and calls loadData again, so on first launch loadData
 * runs twice.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.floatcenter.bean.FeedbackListBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryActivity extends Activity {
	public static final String MOVIE_ID_EXTRA = "com.gevek.appstore.MOVIE_ID";

	UpMoreListView mCollectListView;
	private FeedbackListAdapter mDetailAdapter;
	FreshLayout mFreshLayout;
	TextView mFeedback;
	LinearLayout mNoRecordLl;
	private AddMoreLayout addMoreLayout;
	/**
	 * Passed to AddMoreLayout as the page size that its footer trigger checks the row count
	 * against.
	 */
	private static final int mPerPage = 10;
	private List<FeedbackListBean> list;
	private int mPage = 1;
	TextView tvBack;
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtils.getLayoutId(this,
				"activity_feedback_history"));

		mCollectListView = findViewById(ResourcesUtils.getId(
				this, "lslistview"));
		mFeedback = findViewById(ResourcesUtils.getId(this,
				"fendback_tv"));
		mFreshLayout = findViewById(ResourcesUtils.getId(this,
				"freshlayout"));
		mNoRecordLl = findViewById(ResourcesUtils.getId(this,
				"no_record"));
		tvBack = findViewById(ResourcesUtils.getId(this, "tv_back"));
		tvTitle = findViewById(ResourcesUtils.getId(this, "tv_title"));

		mFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 下拉刷新
		mFreshLayout.setOnFreshListener(new FreshLayout.MyOnFreshListener() {
			@Override
			public void onFreshing() {
				// The refresh waits 300 ms on the main thread before moving to the next page and
				// loading it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPage++;
						loadData();
					}
				}, 300);
			}
		});

		// 上拉加载
		addMoreLayout = new AddMoreLayout(mPerPage, mCollectListView, this,
				new AddMoreLayout.OnPullListener() {
					// The footer is reset as soon as it triggers, so AddMoreLayout's status
					// returns to idle and the footer hides right away.
					@Override
					public void loading() {
						// 重置底部监听事件
						addMoreLayout.cancelPull();
					}
				});
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
	}

	public void initData() {
		tvTitle.setText("意见反馈");
		// The same list object is handed to the adapter, so rows added to it are exactly the rows
		// the adapter reports.
		list = new ArrayList<FeedbackListBean>();
		mDetailAdapter = new FeedbackListAdapter(this, list, mCollectListView,
				mNoRecordLl);
		mCollectListView.setAdapter(mDetailAdapter);
		mCollectListView.setSelection(list.size() - 1);
		// Rows are anchored to the bottom of the list, so a short history sits against the bottom
		// edge rather than the top.
		mCollectListView.setStackFromBottom(true);

		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPage = 1;
		loadData();
	}

	private void loadData() {
	}

	private void showNoRecord() {
		mNoRecordLl.setVisibility(View.VISIBLE);
	}
}
