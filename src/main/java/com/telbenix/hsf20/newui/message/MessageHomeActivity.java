/*
 * Message centre showing six fixed categories, each with an icon, title, latest text, time and
 * unread count. One request returns all six category beans, which are stored in a fixed order.
 * That order lines up with the titles and icons arrays and with the switch that chooses which
 * screen to open. Opening a category clears its unread count locally and redraws its row.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.MessageHomeEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<MessageHomeEntity.Bean, BaseViewHolder> baseQuickAdapter;

    public static void start(Context context){
        Intent intent = new Intent(context, MessageHomeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_home;
    }

    /**
     * Parallel arrays read by adapter position. Their order has to match the order contentList is
     * filled in initData and the cases of the click switch. For example, position 1 gets the
     * second title and icon and opens MessageAccountActivity.
     */
    String[] titles = {"订单消息","账户变动","官方公告","收到的赞","回复我的","新增关注"};
    int [] ids = {R.drawable.ic_message_order,R.drawable.ic_message_account,R.drawable.ic_message_ad,R.drawable.ic_message_like,R.drawable.ic_message_reply,R.drawable.ic_message_follow};
    @Override
    protected void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<MessageHomeEntity.Bean, BaseViewHolder>(R.layout.message_home_item_layout) {

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, MessageHomeEntity.Bean message) {
                baseViewHolder.getAdapterPosition();
                // Icon and title come from the row's position, not from the bean, so the list must
                // hold at most six items or these array reads go out of bounds.
                baseViewHolder.setImageResource(R.id.cover,ids[baseViewHolder.getAdapterPosition()]);
                baseViewHolder.setText(R.id.title_tv,titles[baseViewHolder.getAdapterPosition()]);
                baseViewHolder.setText(R.id.content_tv,message.getInfo());
                baseViewHolder.setText(R.id.dot_tv,""+message.getSeenNumber());
                baseViewHolder.setText(R.id.time_tv,message.getMessageDate());
                // The red dot is shown only for a positive unread count. setGone is set in both
                // branches so a recycled row does not keep a stale dot.
                if(message.getSeenNumber()>0){
                    baseViewHolder.setGone(R.id.dot_tv,false);
                }else{
                    baseViewHolder.setGone(R.id.dot_tv,true);
                }

            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Each position from 0 to 5 opens its own screen. Any other position opens
                // nothing, but its unread count is still reset below.
                switch (i){
                    case 0:
                        MessageOrderActivity.start(getContext());
                        break;
                    case 1:
                        MessageAccountActivity.start(getContext());
                        break;
                    case 2:
                        MessageNoticeActivity.start(getContext());
                        break;
                    case 3:
                        MessageLikeActivity.start(getContext());
                        break;

                    case 4:
                        MessageReplyActivity.start(getContext());
                        break;

                    case 5:
                        MessageFollowActivity.start(getContext());
                        break;
                }
                // Resets the unread count on the bean at position i in contentList and rebinds
                // only that row, so the dot hides without reloading.
                contentList.get(i).setSeenNumber(0);
                baseQuickAdapter.notifyItemChanged(i);
            }
        });
    }
    List<MessageHomeEntity.Bean> contentList = new ArrayList<>();
    @Override
    protected void initData() {
        EasyHttp.get(this).api("hsfMessageCenter/messageCenter/getAllMessage")
                .request(new HttpCallbackProxy<HttpDataT<MessageHomeEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<MessageHomeEntity> result) {
                        super.onHttpSuccess(result);

                        // The six category beans are appended in the same order as titles and ids,
                        // so each row's title and icon match its data.
                        contentList.add(result.getData().getOrder());
                        contentList.add(result.getData().getHeshibi());
                        contentList.add(result.getData().getNotice());
                        contentList.add(result.getData().getLike());
                        contentList.add(result.getData().getReply());
                        contentList.add(result.getData().getFollow());

                        // Hands the filled list to the adapter in one call, so the rows appear
                        // together once the response arrives.
                        baseQuickAdapter.setList(contentList);
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar font follows isStatusBarDarkFont, and the navigation bar takes the common
        // window background colour. Auto dark mode is enabled with a 0.2 threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.common_window_background_color)
                .autoDarkModeEnable(true, 0.2f);
    }

}
