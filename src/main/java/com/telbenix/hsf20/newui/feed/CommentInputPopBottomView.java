/*
 * A bottom popup with a single text field for writing a comment. Pressing the right-hand button
 * hands the current text to a registered OnSubmitClickListener, and the field is emptied and the
 * soft keyboard hidden when the popup is about to close. Views are looked up in onCreate, so clear
 * only works after the popup has been created.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.action.ToastAction;
import com.blankj.utilcode.util.KeyboardUtils;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.core.BottomPopupView;

public class CommentInputPopBottomView extends BottomPopupView implements ToastAction {
    private RoundTextView mTag;
    private AppCompatTextView mRightLayout;
    private AppCompatEditText mInputEdit;

    public void setOnSubmitListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    private OnSubmitClickListener mListener;

    /**
     * Empties the field, drops its focus and hides the keyboard without dismissing the popup.
     */
    public void clear() {
        mInputEdit.setText("");
        mInputEdit.clearFocus();
        KeyboardUtils.hideSoftInput(mInputEdit);

    }

    public interface OnSubmitClickListener {
        void onSubmitComment(String comment);
    }

    public CommentInputPopBottomView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        mInputEdit.setText("");
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The text is passed as is, including empty or blank input; nothing is sent
                    // when no listener is set.
                    mListener.onSubmitComment(mInputEdit.getText().toString());
                }
            }
        });
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the text reaches 200 characters a toast is shown, but the text itself is
                // not shortened, and each further change at or above that length shows the toast
                // again.
                if(editable.length()>=200){
                    toast("\u5df2\u8d85\u51fa\u6700\u5927\u5b57\u6570\u9650\u5236");
                }
            }
        });
    }

    private void initView() {
        mTag = (RoundTextView) findViewById(R.id.tag);
        mRightLayout = (AppCompatTextView) findViewById(R.id.right_layout);
        mInputEdit = (AppCompatEditText) findViewById(R.id.input_edit);
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        mInputEdit.setText("");
        KeyboardUtils.hideSoftInput(mInputEdit);
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // The keyboard is requested before the popup appears.
        KeyboardUtils.showSoftInput();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comment_input_pop_bottom_view;
    }
}
