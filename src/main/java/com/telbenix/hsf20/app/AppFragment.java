/*
 * Base class for fragments. It registers each created view on the default EventBus and forwards
 * loading-dialog calls to the host activity. As the default HTTP listener, it shows the dialog
 * while a request runs and, on failure, reports the error to the crash service and toasts its
 * message.
 */
package com.telbenix.hsf20.app;

import android.os.Bundle;
import android.view.View;

import com.telbenix.hsf20.action.ToastAction;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.umeng.EventAction;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : Fragment 业务基类
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A> implements ToastAction, OnHttpListener<Object> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber is registered twice,
        // and onViewCreated can run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every sticky event on the default bus, not only this fragment's, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    public boolean isShowDialog() {
        // Each dialog helper returns false or does nothing when no activity is attached.
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isShowDialog();
    }


    public void showDialog() {
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog();
    }

    public void hideDialog() {
        A activity = (A) getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideDialog();
    }


    @Override
    public void onHttpStart(Call call) {
        showDialog();
    }

    @Override
    public void onHttpSuccess(Object result) {
        if (result instanceof HttpDataT) {
        }
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        toast(throwable.getMessage());
    }

    @Override
    public void onHttpEnd(Call call) {
        hideDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventAction eventAction){}

}
