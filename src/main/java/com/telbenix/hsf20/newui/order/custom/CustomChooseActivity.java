/*
 * Lets the user pick options for one customization and submits them. initView reads the
 * CustomChooseApi.Bean passed as the "data" extra, finds the grid and the option container, and
 * wires the submit button to commitCustom. commitCustom copies each CustomChooseTagView's selected
 * position into the matching specification of the custom entry at gridPosition, then posts those
 * specifications as JSON through UpLoadChooseDataApi. On success it opens CustomDetailActivity for
 * the returned id.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.telbenix.hsf20.http.api.UpLoadChooseDataApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.custom.ui.CustomChooseTagView;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;

import java.util.List;

public class CustomChooseActivity extends AppActivity {

    private static final String TAG = "CustomChooseActivity";

    private GridLayout mGridLayout;
    private LinearLayout mChangeLayout;
    private TextView mSubmit;

    /**
     * Index into customData.getCustom() for the entry being submitted; it starts at 0, and nothing
     * shown here changes it.
     */
    private int gridPosition = 0;
    private CustomChooseApi.Bean customData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initView() {
        // The intent must carry a CustomChooseApi.Bean under "data"; commitCustom dereferences it
        // directly.
        customData = getIntent().getParcelableExtra("data");
        mGridLayout = findViewById(R.id.grid_layout);
        mChangeLayout = findViewById(R.id.change_layout);
        if (mGridLayout.getChildCount() > 0) {
            // Simulates a tap on the first grid cell, so whatever click handling that cell has
            // runs at start.
            mGridLayout.getChildAt(0).performClick();
        }

        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitCustom();
            }
        });
    }

    private void commitCustom(){

        List<CustomChooseApi.Bean.CustomBean.SpecificationsBean> specifications = customData.getCustom().get(gridPosition).getSpecifications();
        int tagIndex = 0;
        // Tag views are matched to specifications by their order among the container's children.
        // Other child views are skipped and don't advance tagIndex; for example, children [label,
        // tagA, label, tagB] set specifications 0 and 1. There must be at least as many
        // specifications as tag views.
        for (int i = 0; i < mChangeLayout.getChildCount(); i++) {
            View childAt = mChangeLayout.getChildAt(i);
            if(childAt instanceof CustomChooseTagView){
                CustomChooseTagView customChooseTagView = (CustomChooseTagView)childAt;
                int selectTag = customChooseTagView.getPosition();
                specifications.get(tagIndex).setRadio(selectTag);
                tagIndex++;
            }
        }

        UpLoadChooseDataApi upLoadChooseDataApi = new UpLoadChooseDataApi();
        upLoadChooseDataApi.setCustomId(customData.getId());
        upLoadChooseDataApi.setCustomSeriesId(customData.getCustom().get(gridPosition).getCustomSeriesId());
        // Serialized after the loop, so the JSON carries the selections just written into the
        // specifications.
        String json = GsonUtils.toJson(customData.getCustom().get(gridPosition).getSpecifications());
        upLoadChooseDataApi.setCheckMessage(json);

        EasyHttp.post(this)
                .api(upLoadChooseDataApi)
                .request(new HttpCallbackProxy<HttpDataT<CustomChooseApi.Bean>>(this){
                    @Override
                    public void onHttpSuccess(HttpDataT<CustomChooseApi.Bean> result) {
                        // The detail screen receives the id returned by the server, not the id of
                        // customData.
                        Intent intent = new Intent(getContext(), CustomDetailActivity.class);
                        intent.putExtra("id",result.getData().getId());
                        startActivity(intent);
                    }
                });

    }

    @Override
    protected void initData() {

    }
}
