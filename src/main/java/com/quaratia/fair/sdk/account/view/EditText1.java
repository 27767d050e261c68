/*
 * A compound input row that inflates its own layout around an EditText, with a left icon area, a
 * password visibility toggle on the right and a clear button. Setters configure the hint, the
 * input type and which icons show. The clear button and the text watcher work together: typing
 * shows the clear icon, and clearing the text hides it again. getText returns the trimmed
 * contents.
 */
package com.quaratia.fair.sdk.account.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class EditText1 extends LinearLayout{
    private EditText et;
    private ImageView leftBt,leftBt1,rightBt,deleteBt;
    private RelativeLayout leftLl;
    private View rootView;
    private Context mContext;
    /**
     * Only the attribute constructor inflates the layout and looks up the child views, and every
     * setter below needs those views.
     */
    public EditText1(Context context) {
        super(context);
        this.mContext = context;
    }
    public EditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // initView can find them on this.
        rootView = LayoutInflater.from(context).inflate(
                ResourcesUtils.getLayoutId(mContext, "dt_edittext_1"), this, true);
        initView();
    }

    public void setUserType() {

        // Phone-number preset: numeric keyboard, width capped at 11 ems, no visibility toggle, and
        // the second left icon shown in place of the first.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setMaxEms(11);
        hideRightImg(true);
        // INVISIBLE keeps the first icon's space reserved in the row while hiding it.
        leftBt.setVisibility(View.INVISIBLE);
        leftBt1.setVisibility(View.VISIBLE);
        setHindText("手机号");
    }

    public void setText(String text){
        et.setText(text);
    }

    /**
     * This hides the whole left container with GONE, so the row's other views take over its space.
     */
    public void hideLeftImg(boolean hide) {
        if(hide){
            leftLl.setVisibility(View.GONE);
        }else{
            leftLl.setVisibility(View.VISIBLE);
        }
    }
    public void hideRightImg(boolean hide) {
        if(hide){
            rightBt.setVisibility(View.GONE);
        }else{
            rightBt.setVisibility(View.VISIBLE);
        }
    }
    public void setHindText(int resid) {
        et.setHint(resid);
    }
    public void setHindText(String text) {
        et.setHint(text);
    }

    private void initView(){
        et = findViewById(ResourcesUtils.getId(mContext, "dt_edit_user_text"));
        leftLl = findViewById(ResourcesUtils.getId(mContext, "dt_edit_left_ll"));
        leftBt = findViewById(ResourcesUtils.getId(mContext, "dt_edit_left_bt"));
        leftBt1 = findViewById(ResourcesUtils.getId(mContext, "dt_edit_left_bt1"));
        rightBt = findViewById(ResourcesUtils.getId(mContext, "dt_edit_right_bt"));
        deleteBt = findViewById(ResourcesUtils.getId(mContext, "dt_edit_delete_bt"));
        rightBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state records whether the password is shown. Each tap flips it,
                // switching between a visible-password type and a masked one. Both are text
                // classes, so a numeric preset is replaced after the first tap.
                if(!rightBt.isSelected()){
                    rightBt.setSelected(true);
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    rightBt.setSelected(false);
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        deleteBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher below, which then hides this clear button.
                et.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){//有文字输入时 显示删除图标
                    deleteBt.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the clear icon's space reserved in the
                    // layout.
                    deleteBt.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Callers never see leading or trailing spaces; for example, "  138 " comes back as "138".
     */
    public String getText() {
        return et.getText().toString().trim();
    }

}
