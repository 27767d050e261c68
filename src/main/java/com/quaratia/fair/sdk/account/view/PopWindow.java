/*
 * A dropdown of past accounts. It inflates a layout holding a ListView and fills it through
 * AccountAdapter from the given history list. On selection it writes the account and its relative
 * last-login time into the caller's two TextViews, saves the account as "nowPhone" in
 * Sharedpreference, and closes. The popup is focusable and closes on outside touches, and taps on
 * its own root view close it too while clickOutSideClose is true.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaratia.fair.sdk.account.common.AccountAdapter;
import com.quaratia.fair.sdk.account.common.AccountHistoryBean;
import com.quaratia.fair.sdk.account.utils.UTCTimeUtils;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.Sharedpreference;

import java.util.ArrayList;
import java.util.List;

public class PopWindow extends PopupWindow {
    private View view;
    private ListView listView;
    private View.OnClickListener listener;
    private boolean clickOutSideClose = true;
    private List<AccountHistoryBean> accountHistoryBeans=new ArrayList<AccountHistoryBean>();
    private TextView title;
    private TextView time;
    private AccountAdapter accountAdapter;
    public PopWindow(Context context, View view, int layout,TextView title,TextView time,List<AccountHistoryBean> accountHistoryBeans) {
        super(context);
        this.time=time;
        this.title = title;
        this.view = View.inflate(context, layout, null);
        // Here view is the constructor parameter, which shadows the field, so the popup takes the
        // passed-in view's current width. That width is 0 if the view has not been laid out yet.
        setWidth(view.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x44000000));
        setAnimationStyle(ResourcesUtils
                .getStyle(context, "popwin_anim_style"));
        listView = this.view.findViewById(ResourcesUtils
                .getId(context, "lv"));
        // The item listener indexes this list by the clicked position, so it must stay in the same
        // order as the rows the adapter displays.
        this.accountHistoryBeans=accountHistoryBeans;
        accountAdapter = new AccountAdapter(context, this.accountHistoryBeans,PopWindow.this);
        listView.setAdapter(accountAdapter);
        //为list的ItemClick事件注册监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
                Log.i("onItemClick",position+"-------"+accountHistoryBeans.get(position).getAccount());
                title.setText(accountHistoryBeans.get(position).getAccount());
                // The label is "上次登录：" followed by the text UTCTimeUtils.formatSomeAgo produces
                // from the entry's login time.
                time.setText("上次登录："+UTCTimeUtils.formatSomeAgo(accountHistoryBeans.get(position).getLoginTime()));

                // The chosen account is saved under the "nowPhone" key before the popup closes.
                Sharedpreference.getInstance().putString(context, "nowPhone",accountHistoryBeans.get(position).getAccount());
                dismiss();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(this.view);
        update();
        setClickDismiss();
    }

    /**
     * 外部点击是否关闭窗口
     */
    public void clickOutSideClose(boolean clickOutSideClose) {
        // This flag only governs taps on the popup's root view; touches outside the popup still
        // dismiss it because setOutsideTouchable is true.
        this.clickOutSideClose = clickOutSideClose;
    }

    /**
     * 点击背景关闭window
     */
    public void setClickDismiss() {
        // The listener reads the flag at click time, so changing it later through
        // clickOutSideClose takes effect without re-registering.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickOutSideClose) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public View getView() {
        return view;
    }
}
