/*
 * Shows the delivery tracking for one order: a header with the company name, the tracking value,
 * the address and a copy button, followed by a list of tracking steps. initView sets up the list
 * and adds the header. initData then fetches the order's data by id, fills the header and appends
 * the steps. Phone numbers inside a step's text are turned into tappable links that start a call,
 * first asking for the call permission if it has not been granted.
 */
package com.telbenix.hsf20.newui.order.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.PostDetailApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPostDetailActivity extends AppActivity {


    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<PostDetailApi.Bean.DataBean, BaseViewHolder> mAdapter;

    private TextView mPostCompanyTv;
    private TextView mCopyTv;
    private ImageView mLocation;
    private TextView mAddressDetailTv;

    private String orderId;

    /**
     * With string concatenation a null orderId becomes the text "null" rather than a missing
     * extra.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPostDetailActivity.class);
        intent.putExtra("order_id", "" + orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("order_id");
        mRecyclerview = findViewById(R.id.recyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // Rows are drawn by BaseQuickAdapter, with the header occupying adapter position 0.
        mAdapter = new BaseQuickAdapter<PostDetailApi.Bean.DataBean, BaseViewHolder>(R.layout.post_message_item_layout) {

            @Override
            protected void convert(BaseViewHolder helper, PostDetailApi.Bean.DataBean item) {
                // Position 1 is the first data row, right after the header, and is the one drawn
                // in green.
                if (helper.getAbsoluteAdapterPosition() == 1) {
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#FF15B926"));
                    helper.setBackgroundColor(R.id.post_line_tag, Color.parseColor("#FF15B926"));
                    helper.setImageDrawable(R.id.post_circle_tag, getResources().getDrawable(R.drawable.post_green_circle));
                } else {
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#FF999999"));
                    helper.setImageDrawable(R.id.post_circle_tag, getResources().getDrawable(R.drawable.post_grey_circle));
                    helper.setBackgroundColor(R.id.post_line_tag, Color.parseColor("#FFD9D9D9"));
                    // The header shifts every row by one, so the last row's position equals the
                    // data size. For example, with 3 steps the rows sit at 1 to 3, and only the
                    // row at 3 hides its connecting line.
                    if (helper.getAbsoluteAdapterPosition() == mAdapter.getData().size()) {
                        helper.setVisible(R.id.post_line_tag, false);
                    }
                }
                List<String> all = findAllPhone(item.getContext());
                // Plain text is set only when no phone number is found; otherwise fliterText sets
                // the styled text itself.
                if (all.size() > 0) {
                    fliterText(item.getContext(), all, helper.getView(R.id.content_tv));
                } else {
                    helper.setText(R.id.content_tv, item.getContext());
                }
                helper.setText(R.id.time_tv, item.getFtime());
            }
        };
        mRecyclerview.setAdapter(mAdapter);

        View header = getLayoutInflater().inflate(R.layout.post_detail_header_layout, null);
        mAdapter.addHeaderView(header);


    }

    /**
     * Collects each match in order, allowing overlaps not at all: 3 or 4 digits, an optional dash
     * or space, then 7 or 8 digits, so "0123 4567890" matches. A source with no digits yields an
     * empty list.
     */
    private List<String> findAllPhone(String source) {
        List<String> result = new ArrayList<>();
        //需要处理的电话号码的正则
        String regex2 = "\\d{3,4}[- ]?\\d{7,8}";
        Pattern p = Pattern.compile(regex2);
        Matcher m = p.matcher(source);
        while (m.find()) {
            String str = m.group();
            result.add(str);
        }
        return result;

    }

    public void fliterText(String text, List<String> phones, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);

        for (int i = 0; i < phones.size(); i++) {
            final String phoneText = phones.get(i);
            // indexOf finds the first occurrence, so a number that appears twice has its link set
            // only on its first appearance.
            int startIndex = text.indexOf(phoneText);
            int endIndex = startIndex + phoneText.length();
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FF60B0F9"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                    // The call is placed right away when the permission is already held. Otherwise
                    // an explanation dialog comes first, and the system request starts only after
                    // the user taps its confirm button.
                    boolean has = XXPermissions.isGranted(getActivity(), Permission.CALL_PHONE);
                    if (!has) {
                        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext()).setCancelable(false).setContentView(R.layout.protocol_dialog).setAnimStyle(BaseDialog.ANIM_SCALE).setText(R.id.btn_dialog_custom_ok, "同意").setText(R.id.btn_dialog_custom_cancel, "取消").setOnClickListener(R.id.btn_dialog_custom_ok, (dialog1, view) -> {
                            dialog1.dismiss();
                            XXPermissions.with(getActivity()).permission(Permission.CALL_PHONE).request(new PermissionCallback() {

                                public void onGranted(List<String> permissions, boolean all) {
                                    // The call is made only when every requested permission was
                                    // granted.
                                    if (all) {
                                        PhoneUtils.call(phoneText);
                                    }
                                }
                            });

                        }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog12, view) -> {
                            dialog12.dismiss();

                        });
                        TextView back = builder.getContentView().findViewById(R.id.title);
                        back.setText("温馨提示");

                        TextView msg = builder.getContentView().findViewById(R.id.message);
                        msg.setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                        builder.show();
                    } else {
                        PhoneUtils.call(phoneText);

                    }
                }

            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api(new PostDetailApi().setOrderId(orderId)).request(new HttpCallbackProxy<HttpDataT<PostDetailApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<PostDetailApi.Bean> result) {
                // The header is filled before the rows are added, from the same response: the
                // outer bean for the header and its getData list for the rows.
                initHeader(result.getData());
                mAdapter.addData(result.getData().getData());
            }
        });
    }


    /**
     * Header views are looked up here instead of in initView and filled from the response.
     */
    private void initHeader(PostDetailApi.Bean bean) {
        mPostCompanyTv = findViewById(R.id.post_company_tv);
        mCopyTv = findViewById(R.id.copy_tv);
        mLocation = findViewById(R.id.location);
        mAddressDetailTv = findViewById(R.id.address_detail_tv);

        // The company name is wrapped in a coloured span and rendered through HtmlCompat, followed
        // by the getNu value.
        String ss = "<span style=\"color: #20B759;\"> " + bean.getComName() + " </span> : " + bean.getNu();
        mPostCompanyTv.setText(HtmlCompat.fromHtml(ss, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The address line is getAddressJson followed directly by getReceiverDetailAddress, with
        // no separator.
        mAddressDetailTv.setText(bean.getAddressJson() + bean.getReceiverDetailAddress());
        mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same getNu value shown in the header to the clipboard and confirms
                // with a toast.
                ClipboardUtils.copyText(bean.getNu());
                ToastUtils.show("已成功复制快递单号");
            }
        });
    }

}
