/*
 * A centered popup with a title, a message, and OK and cancel buttons. setDialogConfig only stores
 * the texts, listeners and single-button flag. onCreate then copies them into the views, so the
 * config must be set before the popup is created, and changes made after that are not copied in.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.lxj.xpopup.core.CenterPopupView;

@Deprecated
public class HsfCommonDialog extends CenterPopupView {

    private TextView mTitle;
    private TextView mContent;
    private TextView mBtnDialogCustomOk;
    private TextView mBtnDialogCustomCancel;
    private View.OnClickListener mOkListener;
    private View.OnClickListener mCancelListener;
    private String                titleText;
    private String                contentText;
    private String                btnOkText;
    private boolean               isSingleBtn = false;
    private String                btnCancelText;


    public HsfCommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mBtnDialogCustomOk = (TextView) findViewById(R.id.btn_dialog_custom_ok);
        mBtnDialogCustomCancel = (TextView) findViewById(R.id.btn_dialog_custom_cancel);
        // In single-button mode the cancel button is GONE rather than just hidden, so it takes no
        // space. Its text and listener are still set below.
        if(isSingleBtn){
            mBtnDialogCustomCancel.setVisibility(GONE);

        }
        mTitle.setText(titleText);
        mContent.setText(contentText);
        mBtnDialogCustomOk.setText(btnOkText);
        mBtnDialogCustomCancel.setText(btnCancelText);

        // The listeners are attached as given and nothing here dismisses the popup, so each
        // listener must do that itself. A null listener leaves its button with no click action.
        mBtnDialogCustomOk.setOnClickListener(mOkListener);
        mBtnDialogCustomCancel.setOnClickListener(mCancelListener);
    }



    public void  setDialogConfig(String titleText, final String contentText, String btnOkText, String btnCancelText, View.OnClickListener mOkListener, View.OnClickListener mCancelListener,boolean isSingleBtn) {
        this.titleText = titleText;
        this.contentText = contentText;
        this.btnOkText = btnOkText;
        this.btnCancelText = btnCancelText;
        this.mOkListener = mOkListener;
        this.mCancelListener = mCancelListener;
        this.isSingleBtn=isSingleBtn;
    }

    /**
     * 自定义弹窗配置
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_hsf;
    }


}
