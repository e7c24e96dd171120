/*
 * Lets the user choose a recharge amount, either by tapping one of the preset option cells inside
 * mBtnLayout or by typing into the input field, and keeps the chosen amount in
 * mCurrentRechargeMoney. The two paths undo each other: focusing the field calls rechargeBtn,
 * which resets every preset and zeroes the amount, and tapping a preset clears the field. Submit
 * posts the amount through RechargeApi and passes the returned payment fields to PayHelper.wxPay.
 * The screen closes when an event with code PAY_RECHARGE_MONEY arrives, and a touch outside a
 * focused EditText drops its focus and hides the soft keyboard.
 */
package com.telbenix.hsf20.newui;

import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.RechargeApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.EventAction;
import com.hjq.widget.view.RegexEditText;

public class VipRechargeActivity extends AppActivity {

    private static final String TAG = "VipRechargeActivity";
    private TextView mScoreTotalTv;
    private LinearLayout mBtnLayout;
    private RegexEditText mInputNumberEt;
    private TextView mShowTip;
    private TextView mSubmit;
    /**
     * Amount in currency units; 0 means nothing is chosen, and submit refuses to send while it
     * stays 0.
     */
    private double mCurrentRechargeMoney = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {

        mScoreTotalTv = findViewById(R.id.score_total_tv);
        mBtnLayout = findViewById(R.id.btn_layout);
        mInputNumberEt = findViewById(R.id.input_number_et);
        mShowTip = findViewById(R.id.show_tip);
        mSubmit = findViewById(R.id.submit);
        mInputNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: " + s.toString()+"合适壁");

                // Non-empty text is parsed as the amount, so "50" gives 50.0; emptied text resets
                // the amount to 0 and hides the tip.
                if (!StringUtils.isEmpty(mInputNumberEt.getText().toString())) {
                    mShowTip.setVisibility(View.VISIBLE);
                    mCurrentRechargeMoney = Double.parseDouble(s.toString());
                } else {
                    mShowTip.setVisibility(View.GONE);
                    mCurrentRechargeMoney = 0;
                }
                // The tip echoes the typed text with a fixed suffix; when the field is empty only
                // the suffix is set, but the tip is already hidden.
                mShowTip.setText(s.toString()+"合适壁");

            }
        });
        mInputNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // rechargeBtn ends by painting the input gray, so the green background must be set
                // after it, or the focused field would show as unselected.
                if(hasFocus){
                    rechargeBtn();
                    mInputNumberEt.setBackground(getDrawable(R.drawable.recharge_green_stroke_bg));
                }else{
                    mInputNumberEt.setBackground(getDrawable(R.drawable.recharge_gray_stroke_bg));
                }
            }
        });
        // The first pass paints every preset as unselected and attaches the click listeners;
        // without it, taps on presets do nothing.
        rechargeBtn();
        mSubmit.setOnClickListener(view->{
            // This catches both "nothing picked" and a typed value of 0.
            if(mCurrentRechargeMoney == 0 ){
                toast("请选择或输入要充值的金额");
                return;
            }
            // On success the response holds the prepay id, nonce, timestamp and signature, which
            // are forwarded unchanged, and the order id is turned into a String by concatenation.
            EasyHttp.post(this)
                    .api(new RechargeApi().setPrice(mCurrentRechargeMoney))
                    .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<WxPayModel> t) {
                            WxPayModel data = t.getData();
                            PayHelper.createPayHelper(getContext()).wxPay("YOUR_WX_APP_ID",
                                    "YOUR_WX_PARTNER_ID",
                                    data.getPrepayId(),
                                    data.getNonceStr(),
                                    data.getTimeStamp(),
                                    data.getPaySign(),
                                    "" + data.getOrderId());
                        }
                    });
        });
    }



    @Override
    protected void initData() {
        // Shows the current user's balance from UserManager with a ¥ prefix.
        mScoreTotalTv.setText("¥"+ UserManager.get().getUser().getHeshibi());
    }

    /**
     * Expects two levels: rows that are LinearLayouts inside mBtnLayout, each holding LinearLayout
     * option cells whose children 0 and 1 are text views. Any child that is not a LinearLayout at
     * either level is skipped. Each call also reassigns the cells' click listeners, replacing the
     * previous ones.
     */
    public void rechargeBtn(){
        mCurrentRechargeMoney = 0;
        //循环找到布局中的元素
        int childCount = mBtnLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mBtnLayout.getChildAt(i);
            if(child instanceof LinearLayout){
                int childCount2 = ((LinearLayout) child).getChildCount();
                for (int j = 0; j < childCount2; j++) {
                    View child2 = ((LinearLayout) child).getChildAt(j);
                    if(child2 instanceof LinearLayout){
                        View chliedView =((LinearLayout) child2).getChildAt(0);
                        boolean isTextView = chliedView instanceof TextView;
                        if(isTextView){
                            ((TextView) chliedView).setTextColor(Color.parseColor("#FF333333"));
                        }
                        chliedView =((LinearLayout) child2).getChildAt(1);
                        if(isTextView){
                            ((TextView) chliedView).setTextColor(Color.parseColor("#B3999999"));
                        }



                        ((LinearLayout) child2).setBackground(getDrawable(R.drawable.recharge_gray_stroke_bg));

                        ((LinearLayout) child2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(v);
                            }
                        });

                    }


                }
            }
        }
        mInputNumberEt.setBackground(getDrawable(R.drawable.recharge_gray_stroke_bg));

    }

    /**
     * v is the tapped option cell, and its tag holds the amount as a String, so tag "100" gives
     * 100.0. A cell without a tag leaves the amount at 0, and submit then shows the prompt toast.
     */
    private void click(View v){
        // Clearing the field first matters, because the text watcher sets the amount to 0 when the
        // text changes. The tag value assigned at the end is what remains.
        mInputNumberEt.setText("");
        rechargeBtn();
        int childCount = ((ViewGroup) v).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = ((ViewGroup) v).getChildAt(i);
            if(view instanceof TextView){
                ((TextView) view).setTextColor(Color.WHITE);
            }
        }

        ((ViewGroup) v).setBackgroundColor(Color.parseColor("#FF2AD56F"));
        if(v.getTag()!=null){
            mCurrentRechargeMoney = Double.parseDouble((String) v.getTag());
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so the keyboard closes once per tap, and the event
        // is still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                ((EditText) v).clearFocus();
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Compares raw touch coordinates with the field's position in the window, using strict bounds,
     * so edges count as outside. With left 40 and width 200, a touch at x 240 returns true. A null
     * or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /**
     * A null token, from a view not attached to a window, skips the call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // A payment result broadcast with this code ends the screen after a success toast.
        if(StringUtils.equals(eventAction.code,"PAY_RECHARGE_MONEY")){
            ToastUtils.show("充值成功");
            finish();
        }

    }
}
