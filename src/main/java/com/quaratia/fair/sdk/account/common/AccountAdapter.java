/*
 * List adapter for the login-history popup: each row shows a stored account, how long ago it last
 * logged in and a delete button. Deleting removes the entry from the database, moves the
 * "nowPhone" preference to the first remaining account if the current one was deleted, dismisses
 * the popup once no history remains, and drops the row from the adapter's own list.
 */
package com.quaratia.fair.sdk.account.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaratia.fair.sdk.account.service.DatabaseManager;
import com.quaratia.fair.sdk.account.utils.UTCTimeUtils;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

	Context mContext;
	List<AccountHistoryBean> objects;
	PopupWindow popupWindow;
	private int resourceId;

	public AccountAdapter(Context context, List<AccountHistoryBean> objects,PopupWindow popupWindow) {
		mContext = context;
		this.objects = objects;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public int getCount() {
		// A null list shows no rows.
		return objects == null ? 0 : objects.size();
	}

	@Override
	public AccountHistoryBean getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AccountHistoryBean accountHistoryBean = getItem(position);
		ViewHolder viewHolder;
		// Rows are recycled through a ViewHolder kept in the view tag; the layout and view ids are
		// looked up by name at runtime.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(ResourcesUtils.getLayoutId(mContext, "dt_acount_history_item"), null);
			viewHolder.accountNum = convertView.findViewById(ResourcesUtils.getId(mContext, "tv_title"));
			viewHolder.loginTime = convertView.findViewById(ResourcesUtils.getId(mContext, "tv_time"));
			viewHolder.imagePopShow = convertView.findViewById(ResourcesUtils.getId(mContext, "iv_pop_show"));
			viewHolder.imageDelete = convertView.findViewById(ResourcesUtils.getId(mContext, "iv_pop_delete"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.accountNum.setText(accountHistoryBean.getAccount());
		/**
		 * 消除箭头
		 */
		viewHolder.imagePopShow.setVisibility(View.GONE);
		viewHolder.imageDelete.setVisibility(View.VISIBLE);
		viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current account is read when the button is clicked, not when the row was
				// bound.
				String nowPhonenum =  Sharedpreference.getInstance().getString(mContext, "nowPhone", "");
				try {
					// Deletes first, then queries the remaining history; the adapter's list is a
					// separate object and is trimmed afterwards.
					DatabaseManager.getInstance().delete(accountHistoryBean);
					List<AccountHistoryBean> accountHistoryBeans = DatabaseManager.getInstance().getQueryAll(AccountHistoryBean.class);
					if (TextUtils.equals(accountHistoryBean.getAccount(), nowPhonenum)) {
						if (accountHistoryBeans != null &&accountHistoryBeans.size() > 0) {
							Sharedpreference.getInstance().putString(mContext, "nowPhone", accountHistoryBeans.get(0).getAccount());
						} else {
							//把历史登录框隐藏掉
							popupWindow.dismiss();
						}
					}
					// Either this check or the one above can dismiss the popup, so both may run
					// for the same click.
					if (accountHistoryBeans == null || accountHistoryBeans.size() == 0) {
						//把历史登录框隐藏掉
						popupWindow.dismiss();
					}
					// Removes by the position captured when the row was bound.
					AccountAdapter.this.objects.remove(position);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// The label shows the stored login time formatted as time ago.
		viewHolder.loginTime.setText("上次登录：" + UTCTimeUtils.formatSomeAgo(accountHistoryBean.getLoginTime()));
		return convertView;
	}

	class ViewHolder {
		TextView accountNum;
		TextView loginTime;
		ImageView imagePopShow;
		ImageView imageDelete;
	}
}
