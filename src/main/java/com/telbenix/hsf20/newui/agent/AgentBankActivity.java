/*
 * Shows the user's bound bank card, or a form to add or edit one, and posts the form to the
 * server. initData reads app/user_bank/info and picks the view. With no card it shows the form and
 * sets isEdit false. With a card it shows the masked card and sets isEdit true. The shared
 * currentSelectBankInfo is filled from three places: the loaded record, the bank picker popup
 * (name and pictures) and the form fields at submit time. submitInfo posts it to the add or update
 * endpoint, depending on isEdit, and then calls initData again, so a successful submit switches
 * back to the card view.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.BankInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.List;

/**
 * desc:   我的-银行卡
 */
public class AgentBankActivity extends AppActivity {

    private TextView mTips1;
    private RegexEditText mCardNoEt;
    private View mLine1;
    private TextView mTips2;
    private RegexEditText mCardNameEt;
    private View mLine2;
    private TextView mTips3;
    private TextView mCardBankTv;
    private View mLine3;
    private RoundTextView mSubmit;
    private RoundLinearLayout mAddLayout;
    private RoundConstraintLayout mBankLayout;
    private TextView mTip;
    private ImageView mBankIv;
    private TextView mBankTitleTv;
    private TextView mBankNoTv;
    private ImageView mBankBgIv;
    private RoundTextView mEditBank;

    /**
     * Set only in initData's response: true when the server returned a card with a number. It
     * chooses the update or add endpoint and the success toast.
     */
    private boolean isEdit = false;
    /**
     * Holds the most recently built picker popup; each loadBankList success builds a new one.
     */
    private BasePopupView bankListView;
    /**
     * The card being shown or submitted. It takes the server record, including its id, when a card
     * exists. The picker writes only bank name and pictures into it; number and holder name are
     * copied from the form when submitting.
     */
    private BankInfo currentSelectBankInfo;
    private BankInfo currentShowInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AgentBankActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_bank;
    }

    @Override
    protected void initView() {
        mTips1 = (TextView) findViewById(R.id.tips1);
        mCardNoEt = (RegexEditText) findViewById(R.id.card_no_et);
        mLine1 = (View) findViewById(R.id.line1);
        mTips2 = (TextView) findViewById(R.id.tips2);
        mCardNameEt = (RegexEditText) findViewById(R.id.card_name_et);
        mLine2 = (View) findViewById(R.id.line2);
        mTips3 = (TextView) findViewById(R.id.tips3);
        mCardBankTv = (TextView) findViewById(R.id.card_bank_tv);
        mLine3 = (View) findViewById(R.id.line3);
        mSubmit = (RoundTextView) findViewById(R.id.submit);
        mAddLayout = (RoundLinearLayout) findViewById(R.id.add_layout);
        mBankLayout = (RoundConstraintLayout) findViewById(R.id.bank_layout);
        mTip = (TextView) findViewById(R.id.tip);
        mBankIv = (ImageView) findViewById(R.id.bank_iv);
        mBankTitleTv = (TextView) findViewById(R.id.bank_title_tv);
        mBankNoTv = (TextView) findViewById(R.id.bank_no_tv);
        mBankBgIv = (ImageView) findViewById(R.id.bank_bg_iv);

        // Tapping the bank field fetches the bank list from the server; the picker opens only if
        // that list is non-empty.
        mCardBankTv.setOnClickListener(view -> {
            loadBankList();
        });
        mEditBank = (RoundTextView) findViewById(R.id.edit_bank);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInfo();
            }
        });

        // Switches to the form prefilled from the current card. isEdit stays true, so the next
        // submit goes to the update endpoint.
        mEditBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditBankCardInfo(currentSelectBankInfo);
            }
        });
    }

    /**
     * Shows the form and hides the card view. With null, the form fields are left as they are.
     */
    private void showEditBankCardInfo(BankInfo info) {
        mAddLayout.setVisibility(View.VISIBLE);
        mBankLayout.setVisibility(View.GONE);
        if (info != null) {
            mCardNoEt.setText(info.getBankNumber());
            mCardNameEt.setText(info.getBankUserName());
            mCardBankTv.setText(info.getBankName());
        }
    }

    /**
     * Copies the three form fields into currentSelectBankInfo, creating it when adding and none
     * exists yet. It then validates in this order and stops at the first failure with a toast:
     * card number at least 4 characters ("123" fails), non-empty holder name, bank picture
     * present.
     */
    private void submitInfo() {
        if (isEdit) {
            currentSelectBankInfo.setBankName(mCardBankTv.getText().toString());
            currentSelectBankInfo.setBankNumber(mCardNoEt.getText().toString());
            currentSelectBankInfo.setBankUserName(mCardNameEt.getText().toString());
        } else {
            if (currentSelectBankInfo == null) {
                currentSelectBankInfo = new BankInfo();
            }
            currentSelectBankInfo.setBankName(mCardBankTv.getText().toString());
            currentSelectBankInfo.setBankNumber(mCardNoEt.getText().toString());
            currentSelectBankInfo.setBankUserName(mCardNameEt.getText().toString());
        }
        // The 4-character minimum also covers showBankCardInfo, which displays the last four
        // digits after a reload.
        if (currentSelectBankInfo == null || currentSelectBankInfo.getBankNumber().length() < 4) {
            toast("请输入正确银行卡号");
            return;
        }
        if (StringUtils.isEmpty(currentSelectBankInfo.getBankUserName())) {
            toast("请输入持卡人姓名");
            return;
        }
        // The bank picture is only set by choosing a bank in the popup or by a loaded card record,
        // so null means no bank was picked.
        if (currentSelectBankInfo.getBankPic() == null) {
            toast("请选择开卡银行");
            return;
        }
        // Each value except id is concatenated with an empty string, so it is sent as a string. id
        // comes from the loaded record and is not set anywhere in this class when adding.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", currentSelectBankInfo.getId());
        map.put("bankName", currentSelectBankInfo.getBankName() + "");
        map.put("bankNumber", currentSelectBankInfo.getBankNumber() + "");
        map.put("bankUserName", currentSelectBankInfo.getBankUserName() + "");
        map.put("bankPic", currentSelectBankInfo.getBankPic() + "");
        map.put("bankBackgroundPic", currentSelectBankInfo.getBankBackgroundPic() + "");
        String url = "app/user_bank/add";
        if (isEdit) {
            url = "app/user_bank/update";
        }
        EasyHttp.post(this)
                .api(url)
                .json(map)
                .request(new HttpCallbackProxy<HttpDataT<BankInfo>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<BankInfo> t) {
                        // Reloads from the server, which redraws the view and resets isEdit from
                        // the stored record.
                        if (isEdit) {
                            toast("修改成功");
                        } else {
                            toast("添加成功");
                        }
                        initData();
                    }
                });
    }

    /**
     * Stores the record as the current card, so Edit and a later submit work on it. It loads both
     * bank images and masks the number. For example "6222020012345678" becomes "**** **** ****
     * 5678"; substring needs at least four characters.
     */
    private void showBankCardInfo(BankInfo info) {
        currentSelectBankInfo = info;
        mAddLayout.setVisibility(View.GONE);
        mBankLayout.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(info.getBankPic())
                .into(mBankIv);
        Glide.with(getContext())
                .load(info.getBankBackgroundPic())
                .into(mBankBgIv);
        mBankNoTv.setText("**** **** **** " + info.getBankNumber().substring(info.getBankNumber().length() - 4, info.getBankNumber().length()));
        mBankTitleTv.setText(info.getBankName());
    }

    /**
     * Fetches the selectable banks. An empty or null list does nothing, so no popup appears.
     */
    private void loadBankList() {
        EasyHttp.get(this)
                .api("app/bank/list")
                .request(new HttpCallbackProxy<HttpDataT<List<BankInfo>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<BankInfo>> t) {
                        if (CollectionUtils.isNotEmpty(t.getData())) {
                            loadMoreHistory(t.getData());
                        }
                    }
                });
    }

    /**
     * Builds the picker over the given banks and shows it with toggle. A selection copies only
     * name, picture and background picture into the current card, keeping any number, holder name
     * and id already there, and shows the name in the bank field.
     */
    private void loadMoreHistory(List<BankInfo> items) {
        BankListPopupView bankDetailPopupView = new BankListPopupView(getContext(), items);
        bankDetailPopupView.setOnItemClickListener(new BankListPopupView.OnItemClickListener() {
            @Override
            public void onSelectBankItem(BankInfo info) {
                // 选中的银行卡
                if (currentSelectBankInfo == null) {
                    currentSelectBankInfo = new BankInfo();
                }
                currentSelectBankInfo.setBankName(info.getBankName());
                currentSelectBankInfo.setBankPic(info.getBankPic());
                currentSelectBankInfo.setBankBackgroundPic(info.getBankBackgroundPic());
                mCardBankTv.setText(currentSelectBankInfo.getBankName());
            }
        });
        bankListView = new XPopup.Builder(getContext()).asCustom(bankDetailPopupView);
        if (bankListView != null) {
            bankListView.toggle();
        }
    }

    /**
     * Also called after each successful submit. A null record or a record without a card number
     * counts as no card bound.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("app/user_bank/info")
                .request(new HttpCallbackProxy<HttpDataT<BankInfo>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<BankInfo> t) {
                        if (t.getData() == null || t.getData().getBankNumber() == null) {
                            showEditBankCardInfo(null);
                            isEdit = false;
                        } else {
                            showBankCardInfo(t.getData());
                            isEdit = true;
                        }

                    }
                });
    }

    /**
     * Dark status-bar text per isStatusBarDarkFont, a fixed navigation-bar colour, and automatic
     * dark-mode tinting with a 0.2 threshold.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.common_window_background_color)
                // 自动识别深色模式或浅色模式，找出状态栏和导航栏上合适的主题颜色（icon和文字颜色）
                .autoDarkModeEnable(true, 0.2f);
    }

}
