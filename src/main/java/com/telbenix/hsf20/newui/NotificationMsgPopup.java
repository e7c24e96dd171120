/*
 * Shows an in-app notification banner pinned to the top of the screen and as wide as the screen,
 * with title and text set through chained setters. A tap anywhere on the banner opens the screen
 * chosen by the router string, passing the extra id for order details, and then dismisses it. The
 * click handler reads router and id when the tap happens, so they must be set before the banner
 * can be tapped.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.message.MessageAccountActivity;
import com.telbenix.hsf20.newui.message.MessageFollowActivity;
import com.telbenix.hsf20.newui.message.MessageLikeActivity;
import com.telbenix.hsf20.newui.message.MessageNoticeActivity;
import com.telbenix.hsf20.newui.message.MessageOrderActivity;
import com.telbenix.hsf20.newui.message.MessageReplyActivity;
import com.telbenix.hsf20.newui.mine.score.ScoreOrderActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.PositionPopupView;

public class NotificationMsgPopup extends PositionPopupView {

    /**
     * Route key set by setRouter. When it is null or empty, a tap only dismisses; an unrecognised
     * value also navigates nowhere but still dismisses.
     */
    private String router;
    /**
     * Order id, used only by the "aiOrder" route.
     */
    private String id;
    private int type;


    public NotificationMsgPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 顶部留出状态栏的高度
        findViewById(R.id.root).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        // The whole root view is the tap target, so a tap anywhere on the banner triggers routing.
        findViewById(R.id.root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(router)) {
                    smartDismiss();
                    return;
                }
                switch (router) {
                    case "aiOrder":
                        // Only this route uses id, which is still null here if setExtreId was
                        // never called.
                        OrderDetailNewActivity.startOrderDetail(getContext(),id);
                        break;
                    case "order":
                        MessageOrderActivity.start(getContext());
                        break;
                    case "scoreOrder":
                        ScoreOrderActivity.startActivity(getContext());
                        break;
                    case "follow":
                        MessageFollowActivity.start(getContext());
                        break;
                    case "like":
                        MessageLikeActivity.start(getContext());
                        break;
                    case "reply":
                        MessageReplyActivity.start(getContext());
                        break;
                    case "account":
                        MessageAccountActivity.start(getContext());
                        break;
                    case "notice":
                        MessageNoticeActivity.start(getContext());
                        break;
                }
                // Reached for every non-empty router, whether recognised or not, so the banner
                // always closes after a tap.
                smartDismiss();
            }
        });
    }

    public NotificationMsgPopup setType(int type) {
        // Stored for callers; the click handling in this class does not read it.
        this.type = type;
        return this;
    }

    public NotificationMsgPopup setTitle(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        return this;
    }

    public NotificationMsgPopup setContent(String content) {
        ((TextView) findViewById(R.id.content_tv)).setText(content);
        return this;
    }

    public NotificationMsgPopup setRouter(String router) {
        this.router = router;
        return this;
    }

    public NotificationMsgPopup setExtreId(String id) {
        this.id = id;
        return this;
    }

    @Override
    protected int getPopupWidth() {
        // Full screen width, so the banner spans the screen edge to edge.
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_notification_snackbar;
    }
}
