/*
 * Lists topics from the server, lets the user filter them by name, and opens the one tapped.
 * initData loads the list with an empty name. The search button and the keyboard's search action
 * both reload it with the text field's contents, and each successful response replaces the whole
 * list. Tapping a row opens the topic home screen, passing that topic's id as a string.
 */
package com.telbenix.hsf20.newui.feed;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.topic.TopicHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class TopicListFragment extends AppFragment {
    private AppCompatEditText mSearchHintTv;
    private ImageView mSearchBtn;
    private RecyclerView mRecyclerview;
    private RoundRelativeLayout mSearch;
    private ImageView mSearchIv;
    /**
     * Takes no arguments and sets no bundle, since the first load in initData is always
     * unfiltered.
     */
    public static Fragment newInstance() {
        TopicListFragment fragment = new TopicListFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        mSearch=findViewById(R.id.search);
        mSearchIv=findViewById(R.id.search_iv);
        mSearchHintTv=findViewById(R.id.search_hint_tv);
        mSearchBtn=findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(mSearchHintTv.getText().toString());
            }
        });
        mRecyclerview=findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the topic name and, below it, the community count followed by a fixed
        // suffix label.
        baseQuickAdapter=new BaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.topic_home_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, TopicEntity topicEntity) {
                baseViewHolder.setText(R.id.tag_text_view,topicEntity.getName());
                baseViewHolder.setText(R.id.content_tv,topicEntity.getCommunityNum()+"相关动态");
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getItem reads the adapter's current list, so the id matches whatever the latest
                // search returned.
                TopicHomeActivity.start(getContext(), baseQuickAdapter.getItem(position).getId()+"");
            }
        });
        // Every position gets the same divider, so the spacing does not depend on itemPosition.
        // The side lines are half the bottom line's width (12 versus 24).
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setLeftSideLine(true,0, 12, 0, 0)
                        .setRightSideLine(true,0, 12, 0, 0)
                        .setBottomSideLine(true,0, 24, 0, 0)
                        .create();
            }
        });
        mSearchHintTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the list; any other action id is just
                // logged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("onEditorAction", "onEditorAction: ");
                    loadData(mSearchHintTv.getText().toString());
                }
                Log.d("onEditorAction", "===============: "+actionId);

                    // Returning true consumes every editor action, including non-search ones, so
                    // the keyboard's default handling for them does not run.
                    return true;
            }
        });
    }

    @Override
    protected void initData() {
        loadData("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_list;
    }
    private BaseQuickAdapter<TopicEntity,BaseViewHolder> baseQuickAdapter;
    /**
     * Uri.encode percent-escapes the name so spaces and non-ASCII characters survive in the query
     * string. An empty name sends topicName= with no value, which is how initData asks for the
     * unfiltered list.
     */
    private void loadData(String topicName) {
        EasyHttp.get(this)
                .api("app/topic/list"+"?topicName="+Uri.encode(topicName))
                .request(new HttpCallbackProxy<HttpListData<TopicEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<TopicEntity> result) {
                        // setList replaces the items rather than appending, so each search shows
                        // only its own results.
                        baseQuickAdapter.setList(result.getRows());
                    }
                });
    }
}
