/*
 * Shows the last step of a change order from a detail model passed in as the "data" argument. The
 * step view gets the order's current state, and the post info view shows the return shipment or is
 * hidden. The submit button opens ServerAddActivity. Everything is bound once in initView, and
 * initData adds nothing.
 */
package com.telbenix.hsf20.newui.order.change;

import android.os.Bundle;
import android.view.View;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.change.ui.ChangePostInfoView;
import com.telbenix.hsf20.newui.order.change.ui.StepView;

/**
 * Third step of a change order (older flow): the step indicator shows the outcome of the order's
 * state, a courier order shows the return shipment, and a button opens customer service.
 */
@Deprecated
public class ChangeStep3Fragment extends AppFragment<ChangeOrderStepActivity> {

    /**
     * The model travels as a Serializable argument, so it survives fragment recreation. initView
     * reads it back under the same "data" key.
     */
    public static ChangeStep3Fragment newInstance(ChangeOrderDetailModel data) {
        ChangeStep3Fragment fragment = new ChangeStep3Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_step3_fragment;
    }

    @Override
    protected void initView() {
        // This assumes the fragment was made through newInstance. Without the argument, data is
        // null and the calls below fail.
        ChangeOrderDetailModel data = (ChangeOrderDetailModel) getArguments().getSerializable("data");
        StepView stepView = findViewById(R.id.step_view);
        ChangePostInfoView postInfoView = findViewById(R.id.post_info_view);
        // A missing current state is shown as 0 instead of unboxing null. The status test below
        // uses Integer.valueOf(0).equals for the same reason: a null status counts as not 0 and
        // hides the view.
        stepView.step3(data.getCurrentState() == null ? 0 : data.getCurrentState());
        // status 0: sent by courier, so it comes back by courier; otherwise it is at a store
        if (Integer.valueOf(0).equals(data.getStatus())) {
            postInfoView.setTopTagTextGone();
            postInfoView.bindDataBack(data);
        } else {
            postInfoView.setVisibility(View.GONE);
        }
        findViewById(R.id.submit).setOnClickListener(v -> ServerAddActivity.startServerActivity(getContext()));
    }

    @Override
    protected void initData() {
    }
}
