/*
 * Lets the user change their nickname. The field is pre-filled with the name held by UserManager,
 * and tapping the bottom layout posts the edited text through EditNameApi; a success shows a toast
 * and closes the screen.
 */
package com.telbenix.hsf20.newui.login;

import android.widget.FrameLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.EditNameApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.ClearEditText;

public class EditActivity extends AppActivity {

  private ClearEditText mNickNameTv;
  private FrameLayout mBottomLayout;

  @Override
  protected void initView() {
    mNickNameTv = findViewById(R.id.nick_name_tv);
    mBottomLayout = findViewById(R.id.bottom_layout);
    mNickNameTv.setText(UserManager.get().getUsername());

    mBottomLayout.setOnClickListener(v -> {
      submit();
    });
  }

  /**
   * Sends the field's text as it is, including an empty string. No failure callback is overridden,
   * so the screen closes only after a success.
   */
  private void submit() {
    EasyHttp.post(this)
            .api(new EditNameApi().setNickName(mNickNameTv.getEditableText().toString()))
            .request(new HttpCallbackProxy<HttpDataT>(this) {
              @Override
              public void onHttpSuccess(HttpDataT result) {
                toast("修改成功");
                finish();
              }
            });
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit;
  }
}
