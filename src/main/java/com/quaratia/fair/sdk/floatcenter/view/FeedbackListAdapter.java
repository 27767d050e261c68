/*
 * Binds FeedbackListBean items to two row layouts: replies use the left layout with Holder, and
 * user messages use the right layout with ViewHolderNoImg. getItemViewType picks the type from
 * isReply, and getViewTypeCount tells the ListView there are two types. getView inflates or reuses
 * a row and fills in the time and text. It shows the picture frame only when a picture URL is
 * present, and a tap on the image opens EnlargeImageDetailActivity.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ImageHelper;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.floatcenter.bean.FeedbackListBean;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list; the adapter then holds that same
	 * object, not a copy.
	 */
	List<FeedbackListBean> list = new ArrayList<FeedbackListBean>();
	UpMoreListView mCollectListView;
	LinearLayout mNoRecordLl;
	Activity mContext;

	public FeedbackListAdapter(Activity context, List<FeedbackListBean> list,
			UpMoreListView collectListView, LinearLayout noRecordLl) {
		this.list = list;
		mCollectListView = collectListView;
		mNoRecordLl = noRecordLl;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FeedbackListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}

	// 一共有多少个布局
	@Override
	public int getViewTypeCount() {
		// Must match the number of values getItemViewType returns (0 and 1). The ListView keeps
		// recycled views per type, so a row is only reused for a row of the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (list.get(position).isReply()) {// 回复消息的类型
			return 0;
		} else {// 用户反馈的类型
			return 1;
		}
	}

	/**
	 * The type decides both the layout and the holder class. Each call sets only one of the two
	 * holder variables; the other stays null and is never touched.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;
		ViewHolderNoImg viewHolderNoImg = null;
		final FeedbackListBean historyItem = getItem(position);
		int type = getItemViewType(position);
		// A new row stores its holder as the tag, so later reuse of the row skips the findViewById
		// lookups.
		if (null == convertView) {
			if (type == 0) {
				viewHolder = new Holder();
				convertView = View.inflate(mContext, ResourcesUtils
						.getLayoutId(mContext, "item_feedback_left_list"), null);
				viewHolder.mFBTime = convertView
						.findViewById(ResourcesUtils.getId(mContext,
								"consume_time"));
				viewHolder.mFBContent = convertView
						.findViewById(ResourcesUtils.getId(mContext,
								"consume_content"));
				viewHolder.iv_img = convertView
						.findViewById(ResourcesUtils.getId(mContext, "iv_img"));
				viewHolder.fl_img = convertView
						.findViewById(ResourcesUtils
								.getId(mContext, "fl_img"));
				convertView.setTag(viewHolder);
			} else {
				viewHolderNoImg = new ViewHolderNoImg();
				convertView = View
						.inflate(mContext, ResourcesUtils.getLayoutId(mContext,
								"item_feedback_right_list"), null);
				viewHolderNoImg.mFBTime = convertView
						.findViewById(ResourcesUtils.getId(mContext,
								"consume_time"));
				viewHolderNoImg.mFBContent = convertView
						.findViewById(ResourcesUtils.getId(mContext,
								"consume_content"));
				viewHolderNoImg.iv_img = convertView
						.findViewById(ResourcesUtils.getId(mContext, "iv_img"));
				viewHolderNoImg.fl_img = convertView
						.findViewById(ResourcesUtils
								.getId(mContext, "fl_img"));
				convertView.setTag(viewHolderNoImg);

			}
		} else {// 复用之前的布局
			// The cast matches the tag because the ListView only passes back a convertView of the
			// same view type.
			if (type == 0) {
				viewHolder = (Holder) convertView.getTag();
			} else {
				viewHolderNoImg = (ViewHolderNoImg) convertView.getTag();
			}
		}

		if (type == 0) {
			viewHolder.mFBTime.setText(historyItem.getDates());
			viewHolder.mFBContent.setText(historyItem.getInfo());
			// Visibility is set in both branches because a reused row may still show the image
			// frame of the item it displayed before.
			if (historyItem.getPicture_url() != null
					&& !historyItem.getPicture_url().isEmpty()) {
				viewHolder.fl_img.setVisibility(View.VISIBLE);
				ImageHelper iamgeHelper = new ImageHelper(mContext);
				iamgeHelper.display(viewHolder.iv_img,
						historyItem.getPicture_url());
			} else {
				viewHolder.fl_img.setVisibility(View.GONE);
			}

			// The listener is set again on every bind so it captures this position's item, not the
			// one the recycled row showed earlier.
			viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,
							EnlargeImageDetailActivity.class);
					// 点击图片预览大图
					intent.putExtra("images", historyItem.getPicture_url());
					int[] location = new int[2];
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);
					mContext.overridePendingTransition(0, 0);
					mContext.startActivity(intent);
				}
			});

		} else {
			// Same binding as the reply branch, applied to the right-hand layout's views.
			viewHolderNoImg.mFBTime.setText(historyItem.getDates());
			viewHolderNoImg.mFBContent.setText(historyItem.getInfo());
			if (historyItem.getPicture_url() != null
					&& !historyItem.getPicture_url().isEmpty()) {
				viewHolderNoImg.fl_img.setVisibility(View.VISIBLE);
				ImageHelper iamgeHelper = new ImageHelper(mContext);
				iamgeHelper.display(viewHolderNoImg.iv_img,
						historyItem.getPicture_url());
			} else {
				viewHolderNoImg.fl_img.setVisibility(View.GONE);
			}
			viewHolderNoImg.iv_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					Intent intent = new Intent(mContext,
							EnlargeImageDetailActivity.class);
					// 点击图片预览大图
					intent.putExtra("images", historyItem.getPicture_url());
					int[] location = new int[2];
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);
					mContext.overridePendingTransition(0, 0);
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds the views of a reply row. Both layouts use the same view ids, so the two holder
	 * classes have the same fields.
	 */
	class Holder {
		TextView mFBTime;
		TextView mFBContent;
		ImageView iv_img;
		FrameLayout fl_img;

	}

	class ViewHolderNoImg {
		TextView mFBTime;
		TextView mFBContent;
		ImageView iv_img;
		FrameLayout fl_img;
	}

}
