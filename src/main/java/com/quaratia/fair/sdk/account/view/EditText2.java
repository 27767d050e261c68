/*
 * A compound input row like EditText1 but without left icons; it inflates its own layout holding a
 * text field, a visibility toggle and a clear button. Preset methods set it up as a phone, SMS
 * code, name or ID-card field. Each preset hides the toggle and sets the keyboard class, the width
 * in ems and the hint. Typing shows the clear icon, clearing hides it, and getText returns the
 * trimmed contents.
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

import com.quaratia.fair.sdk.common.ResourcesUtils;

public class EditText2 extends LinearLayout{
    private EditText et;
    private ImageView rightBt,deleteBt;
    private View rootView;
    private Context mContext;
    /**
     * Only the attribute constructor inflates the layout and finds the child views that all
     * setters use.
     */
    public EditText2(Context context) {
        super(context);
        this.mContext = context;
    }
    public EditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // attachToRoot is true, so the inflated views become children of this layout and initView
        // can find them on this.
        rootView = LayoutInflater.from(context).inflate(
                ResourcesUtils.getLayoutId(mContext, "dt_edittext_2"), this, true);
        initView();
    }

    public void setUserType() {

        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setMaxEms(11);
        hideRightImg(true);
        setHindText("手机号");
    }
    /**
     * Code preset: numeric keyboard, 6 ems wide, and the verification-code hint.
     */
    public void setCodeType() {

        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setMaxEms(6);
        hideRightImg(true);
        setHindText("验证码");
    }
    public void setNameType() {

        // The name and ID-card presets use a plain text class, so letters can be typed, unlike
        // with the numeric phone and code presets.
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.setMaxEms(8);
        hideRightImg(true);
        setHindText("姓名");
    }

    public void setIDCardNoType() {
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.setMaxEms(18);
        hideRightImg(true);
        setHindText("身份证号码");
    }

    public void setText(String text){
        et.setText(text);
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
        et = findViewById(ResourcesUtils.getId(mContext, "dt_edit_user_text2"));
        rightBt = findViewById(ResourcesUtils.getId(mContext, "dt_edit_right_bt2"));
        deleteBt = findViewById(ResourcesUtils.getId(mContext, "dt_edit_delete_bt2"));
        rightBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state tracks whether the password is shown. Each tap flips it
                // between a visible-password text type and a masked one, replacing any numeric
                // preset.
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
                // Clearing the text triggers the watcher below, which hides this button again.
                et.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){//有文字输入时 显示删除图标
                    deleteBt.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE keeps the clear icon's space reserved while there is no text.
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
    public String getText() {
        // The contents are trimmed, so " 123456 " is returned as "123456".
        return et.getText().toString().trim();
    }

}
