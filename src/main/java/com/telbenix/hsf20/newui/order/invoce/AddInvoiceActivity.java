/*
 * Lets the user create a personal or company invoice title, post it to the server, notify the
 * invoice list and close. Three tab views each show one of three form layouts and record the
 * choice in currentSelect. rebindText restyles the tabs from that field, and submitData reads the
 * visible form's fields by the same field. initView registers all the handlers and then clicks the
 * personal tab itself, so the visible form, currentSelect and the tab styling start out matching.
 */
package com.telbenix.hsf20.newui.order.invoce;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddInvoiceActivity extends AppActivity {

    private FrameLayout mContentLayout;
    private LinearLayout mGroupLayout;
    private RoundTextView mPersonTv;
    private RoundTextView mCompanyTv;
    private RoundTextView mOtherTv;
    /**
     * The selected invoice type: 0 personal, 1 company, 2 other. The tab handlers write it, and
     * submitData and rebindText read it. The default of 0 matches the personal tab clicked at the
     * end of initView.
     */
    private int currentSelect = 0;
    private RoundLinearLayout mPersonLayout;
    private RoundLinearLayout mCompanyLayout;
    private RoundLinearLayout mOtherLayout;
    private EditText mPersonTitleEt;
    private EditText mPersonPhoneEt;
    private EditText mPersonMailEt;
    private EditText mCompanyTitleEt;
    private EditText mCompanyNoEt;
    private EditText mCompanyPhoneEt;
    private EditText mCompanyMailEt;
    private EditText mOtherTitleEt;
    private EditText mOtherNoEt;
    private EditText mOtherRegisterAddressEt;
    private EditText mOtherRegisterPhoneEt;
    private EditText mOtherBankEt;
    private EditText mOtherBankNoEt;
    private EditText mOtherReceiveNameEt;
    private EditText mOtherReceivePhoneEt;
    private EditText mOtherReceiveAddressEt;
    private RoundConstraintLayout mTopLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    @Override
    protected void initView() {
        mTopLayout = findViewById(R.id.top_layout);
        mGroupLayout = findViewById(R.id.group_layout);
        mPersonTv = findViewById(R.id.person_tv);
        mCompanyTv = findViewById(R.id.company_tv);
        mOtherTv = findViewById(R.id.other_tv);
        mContentLayout = findViewById(R.id.content_layout);
        mPersonLayout = findViewById(R.id.person_layout);
        mPersonTitleEt = findViewById(R.id.person_title_et);
        mPersonPhoneEt = findViewById(R.id.person_phone_et);
        mPersonMailEt = findViewById(R.id.person_mail_et);
        mCompanyLayout = findViewById(R.id.company_layout);
        mCompanyTitleEt = findViewById(R.id.company_title_et);
        mCompanyNoEt = findViewById(R.id.company_no_et);
        mCompanyPhoneEt = findViewById(R.id.company_phone_et);
        mCompanyMailEt = findViewById(R.id.company_mail_et);
        mOtherLayout = findViewById(R.id.other_layout);
        mOtherTitleEt = findViewById(R.id.other_title_et);
        mOtherNoEt = findViewById(R.id.other_no_et);
        mOtherRegisterAddressEt = findViewById(R.id.other_register_address_et);
        mOtherRegisterPhoneEt = findViewById(R.id.other_register_phone_et);
        mOtherBankEt = findViewById(R.id.other_bank_et);
        mOtherBankNoEt = findViewById(R.id.other_bank_no_et);
        mOtherReceiveNameEt = findViewById(R.id.other_receive_name_et);
        mOtherReceivePhoneEt = findViewById(R.id.other_receive_phone_et);
        mOtherReceiveAddressEt = findViewById(R.id.other_receive_address_et);

        // Each tab handler shows exactly one form layout and hides the other two. It sets
        // currentSelect before calling rebindText, because rebindText styles the tabs from that
        // field and would otherwise highlight the previous tab.
        mPersonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersonLayout.setVisibility(View.VISIBLE);
                mCompanyLayout.setVisibility(View.GONE);
                mOtherLayout.setVisibility(View.GONE);
                currentSelect = 0;
                rebindText();
            }
        });

        mCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersonLayout.setVisibility(View.GONE);
                mCompanyLayout.setVisibility(View.VISIBLE);
                mOtherLayout.setVisibility(View.GONE);
                currentSelect = 1;
                rebindText();
            }
        });

        mOtherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersonLayout.setVisibility(View.GONE);
                mCompanyLayout.setVisibility(View.GONE);
                mOtherLayout.setVisibility(View.VISIBLE);
                currentSelect = 2;
                rebindText();
            }
        });

        // The submit button is looked up only here; no field keeps it.
        findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // Hiding the third tab leaves only personal and company selectable. Its form layout is
        // still hidden, by the personal click below.
        mOtherTv.setVisibility(View.GONE);

        // performClick runs the personal handler at once. It must come after the listener is set,
        // or it would do nothing. It is what first sets the visibility and tab styling.
        mPersonTv.performClick();
    }

    private void submitData() {
        // Builds a JSON body from the form that matches currentSelect. Text is sent as typed, with
        // no checks here, so an empty field goes out as an empty string. invoiceType repeats
        // currentSelect, and invoiceInfo is the same fixed text for both types.
        Map map = new HashMap();
        if (currentSelect == 0) {
            map.put("invoiceType", 0);
            map.put("invoiceName", mPersonTitleEt.getText().toString());
            map.put("invoiceInfo", "明细");
            map.put("userPhone", mPersonPhoneEt.getText().toString());
            map.put("userMail", mPersonMailEt.getText().toString());
            EasyHttp.post(this)
                    .api("hsfinvoice/invoice/addInvoice")
                    .json(GsonUtils.toJson(map))
                    .request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT data) {
                            toast("保存成功");
                            // On success only, posts ADD_INVOICE on EventBus, which
                            // InvoiceHomeActivity listens for to reload its list, and then closes
                            // this screen. Failures go to HttpCallbackProxy's default handling,
                            // and the form stays open.
                            EventBus.getDefault().post(new EventAction("ADD_INVOICE", null));
                            finish();
                        }
                    });
        } else if (currentSelect == 1) {
            map.put("invoiceType", 1);
            map.put("invoiceName", mCompanyTitleEt.getText().toString());
            map.put("invoiceInfo", "明细");
            // The company form adds unitNumber to the fields that the personal form also sends.
            map.put("unitNumber", mCompanyNoEt.getText().toString());
            map.put("userPhone", mCompanyPhoneEt.getText().toString());
            map.put("userMail", mCompanyMailEt.getText().toString());
            EasyHttp.post(this)
                    .api("hsfinvoice/invoice/addInvoice")
                    .json(GsonUtils.toJson(map))
                    .request(new HttpCallbackProxy<HttpDataT>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT data) {
                            toast("保存成功");
                            EventBus.getDefault().post(new EventAction("ADD_INVOICE", null));
                            finish();
                        }
                    });
        }
    }


    /**
     * Nothing is loaded; the form starts empty.
     */
    @Override
    protected void initData() {

    }

    /**
     * Resets all three tabs to the unselected style (transparent background, 1.5 stroke, dark
     * text) and then gives the tab matching currentSelect the highlight style. Resetting first is
     * what removes the previous tab's highlight. A value outside 0 to 2 leaves every tab
     * unselected.
     */
    private void rebindText() {

        mOtherTv.setBackgroundColor(Color.TRANSPARENT);
        mCompanyTv.setBackgroundColor(Color.TRANSPARENT);
        mPersonTv.setBackgroundColor(Color.TRANSPARENT);


        mPersonTv.setStrokeColor(Color.parseColor("#FFF1F1F1"));
        mCompanyTv.setStrokeColor(Color.parseColor("#FFF1F1F1"));
        mOtherTv.setStrokeColor(Color.parseColor("#FFF1F1F1"));
        mPersonTv.setStrokeWidth(1.5f);
        mCompanyTv.setStrokeWidth(1.5f);
        mOtherTv.setStrokeWidth(1.5f);

        mPersonTv.setTextColor(Color.parseColor("#FF333333"));
        mCompanyTv.setTextColor(Color.parseColor("#FF333333"));
        mOtherTv.setTextColor(Color.parseColor("#FF333333"));
        switch (currentSelect) {
            case 0:
                mPersonTv.setTextColor(Color.WHITE);
                // A zero stroke width removes the border on the selected tab, so only its filled
                // background shows.
                mPersonTv.setStrokeWidth(0);
                mPersonTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                break;
            case 1:
                mCompanyTv.setTextColor(Color.WHITE);
                mCompanyTv.setStrokeWidth(0);
                mCompanyTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                break;
            case 2:
                mOtherTv.setTextColor(Color.WHITE);
                mOtherTv.setStrokeWidth(0);
                mOtherTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                break;
        }
    }
}
