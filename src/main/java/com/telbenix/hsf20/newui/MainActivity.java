/*
 * Hosts the home screen, where a bottom tab grid (a RecyclerView driven by NavigationAdapter)
 * controls a ViewPager of fragments. Which tabs and pages exist depends on whether the privacy
 * terms have been accepted. initView builds the tabs, and initData builds the pages and then
 * passes the launch Intent through onNewIntent, so the static start methods can open a chosen
 * page. Tab taps, the "switch_tab" event and restored state all move the same pager, and tab
 * positions and pager positions share one numbering. Accepting the terms in the dialog reruns
 * initView and initData, which rebuilds both with the full set of five entries.
 */
package com.telbenix.hsf20.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.home.tab.MineTabFragment;
import com.telbenix.hsf20.newui.home.tab.ProductClassFragment;
import com.telbenix.hsf20.newui.home.tab.ShopHomeFragment1;
import com.telbenix.hsf20.newui.order.change.ChangeClassFragment;
import com.telbenix.hsf20.newui.order.change.ChangeHomeActivity;
import com.telbenix.hsf20.other.DoubleClickHelper;
import com.telbenix.hsf20.ui.adapter.NavigationAdapter;
import com.telbenix.hsf20.ui.fragment.HomeFragment;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.umeng.EventAction;

/**
 * desc   : 主页界面
 */
public final class MainActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {
    private static final String TAG = "MainActivity";
    /**
     * Saved-state key for the pager's current item, written in onSaveInstanceState and read back
     * in onRestoreInstanceState.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    /**
     * Intent extra holding the Class of the fragment to show; onNewIntent turns it into a pager
     * index with getFragmentIndex.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    public static void start(Context context) {
        // Opens the home page, which is pager entry 0.
        start(context, ShopHomeFragment1.class);
    }

    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, MainActivity.class);
        // The class travels as a Serializable extra; onNewIntent looks up its pager index and
        // switches to it.
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // 如果当前 Context 不是 Activity 对象，就要加入 Intent.FLAG_ACTIVITY_NEW_TASK 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Class<ProductClassFragment> fragmentClass,String id) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // Same as the two-argument form, plus a "class_id" extra that onNewIntent passes to
        // ProductClassFragment.jumpto when the target resolves to pager index 1.
        intent.putExtra("class_id",id);
        // 如果当前 Context 不是 Activity 对象，就要加入 Intent.FLAG_ACTIVITY_NEW_TASK 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mViewPager;
    private RecyclerView mNavigationView;

    private NavigationAdapter mNavigationAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);

        mNavigationAdapter = new NavigationAdapter(this);
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.tab_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("产品",
                ContextCompat.getDrawable(this, R.drawable.tab_class_selector)));

        // The span count equals the item count so that all tabs share one row; at this point only
        // the two tabs that always exist are present.
        mNavigationView.setLayoutManager(new GridLayoutManager(getContext(),
                mNavigationAdapter.getCount(),RecyclerView.VERTICAL,false));

        // After consent, three more tabs are added and the layout manager is rebuilt so the span
        // count becomes 5. Without consent the protocol entry stays visible and only two tabs are
        // shown.
        if (MMKVUtils.isAgreePrivacy()){
            // 这里设置第一个为中间项，而且是居上的
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("", ContextCompat.getDrawable(this, R.drawable.change_tab_bar_icon),true));
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("AI首饰盒", ContextCompat.getDrawable(this, R.drawable.ic_tab_mechine_selector)));
            mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("我的", ContextCompat.getDrawable(this, R.drawable.tab_mine_selector)));

            mNavigationView.setLayoutManager(new GridLayoutManager(getContext(),
                    mNavigationAdapter.getCount(),RecyclerView.VERTICAL,false));
            findViewById(R.id.to_protocol).setVisibility(View.GONE);
        } else {
            findViewById(R.id.to_protocol).setVisibility(View.VISIBLE);
            findViewById(R.id.to_protocol).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled from outside. The agree button records
                    // consent, initialises the third-party SDKs and reruns initView and initData,
                    // which rebuilds the tab grid and pager with all five entries. The browse-mode
                    // button only dismisses.
                    BaseDialog.Builder builder = new BaseDialog.Builder(getContext())
                            .setCancelable(false)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "同意")
                            .setText(R.id.btn_dialog_custom_cancel, "进入浏览模式")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                dialog.dismiss();
                                MMKVUtils.AgreePrivacy();
                                AppApplication.sInstance.initThirdSdk();
                                initView();
                                initData();
                            })
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                                dialog.dismiss();
                            });

                    ((TextView) builder.getContentView().findViewById(R.id.title)).setText("温馨提示");

                    // The agreement title becomes an underlined clickable span that opens it in
                    // WebViewActivity. The built text is then set back on the same message
                    // TextView.
                    SpannableStringBuilder spannableStringBuilder = SpanUtils.with(((TextView) builder.getContentView().findViewById(R.id.message)))
                            .append("如您不同意")
                            .append("《用户协议与隐私政策》")
                            .setUnderline()
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");
                                }
                            })
                            .append("我们将无法为您提供App的完整功能，您可以选择使用仅浏览模式或直接手动退出程序")
                            .create();
                    ((TextView) builder.getContentView().findViewById(R.id.message)).setText(spannableStringBuilder);

                    builder.show();
                }
            });
        }

        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    protected void initData() {
        // Page order must match tab order: positions 0 to 4 are home, products,
        // ChangeClassFragment, store and mine. onNavigationItemSelected and onNewIntent both rely
        // on these indices.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(ShopHomeFragment1.newInstance());
        mPagerAdapter.addFragment(ProductClassFragment.newInstance());
        mPagerAdapter.addFragment(ChangeClassFragment.newInstance());
        storeFragment = StoreFragment.newInstance();
        mPagerAdapter.addFragment(storeFragment);
        // MineTabFragment is added only after consent, to match the fifth tab. Without consent the
        // pager has four pages but only two tabs.
        if (MMKVUtils.isAgreePrivacy()) {
            mPagerAdapter.addFragment(MineTabFragment.newInstance());
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Passing the start Intent through onNewIntent lets the first launch and later deliveries
        // use the same page-selection logic.
        onNewIntent(getIntent());
    }

    /**
     * Store page at pager index 3. It is set in initData and deactivated by
     * onNavigationItemSelected whenever another tab is tapped, so tab taps need initData to have
     * run first.
     */
    private StoreFragment storeFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Null when the Intent came from a start overload that takes no id.
        String id = intent.getStringExtra("class_id");
        // The fragment class from getSerializable is resolved to its pager position. Index 1 is
        // ProductClassFragment, so only in that case is the class id forwarded, and this happens
        // before the switch.
        int index = mPagerAdapter.getFragmentIndex(
                (Class<? extends AppFragment<?>>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS));
        if (index==1){
            ((ProductClassFragment) mPagerAdapter.getItem(1)).jumpto(id);
        }
        // The lookup is repeated, and its result goes to switchFragment, which moves both the
        // pager and the tab highlight.
        switchFragment(mPagerAdapter.getFragmentIndex(
                (Class<? extends AppFragment<?>>) getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pager position is saved; onRestoreInstanceState selects it again through
        // switchFragment.
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    /**
     * 切换 Fragment
     */
    private void switchFragment(int index) {
        // An index of -1 is treated as "no page", so neither the pager nor the tab highlight is
        // touched.
        if (index == -1) {
            return;
        }
        mViewPager.setCurrentItem(index);
        // The highlight is set here explicitly, so programmatic switches keep the tab grid in step
        // with the pager.
        mNavigationAdapter.setSelectedPosition(index);
    }

    // OnNavigationListener
    @Override
    public boolean onNavigationItemSelected(int position) {
        Log.d(TAG, "onNavigationItemSelected: " + position);
        // Any tap other than the store tab deactivates the store page. This includes a tap that is
        // then refused for lack of login and the centre tap that opens ChangeHomeActivity.
        if(position!=3) {
            storeFragment.deactivate();
        }
        switch (position) {
            case 0:
            case 1:
                mViewPager.setCurrentItem(position);
                return true;
            // The centre tab does not page to ChangeClassFragment. It opens ChangeHomeActivity and
            // returns false, leaving the pager where it was.
            case 2:
                ChangeHomeActivity.start(getContext());
                return false;
            // Store and mine require a login. Without one, the one-key login flow starts and the
            // pager does not move.
            case 3:
            case 4:
                // 是否已经登录
                if (!UserManager.get().isLogin()) {
                    // 跳转到登录页
                    AppApplication.sInstance.reloadOneKeyLogin();
                    // 不切换选项
                    return false;
                }
                mViewPager.setCurrentItem(position);
                return true;
            default:
                break;
        }
        // Positions outside 0 to 4 change nothing and return false.
        return false;
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar setup and only sets the navigation bar colour to white.
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows a hint. A second press within DoubleClickHelper's window
        // sends the task to the background.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // 移动到上一个任务栈，避免侧滑引起的不良反应
        moveTaskToBack(false);
        // Finishing all activities waits 300 ms, after the task has already been moved to the
        // back.
        postDelayed(() -> {
            // 进行内存优化，销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities();
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapters and the listener removes their references back to this activity
        // when it is destroyed.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // Only "switch_tab" is handled. Its "tab" int is used directly as a pager index, so
        // senders must follow the page order set in initData.
        switch (event.code){
            case "switch_tab":
                switchFragment(event.getData().getInt("tab"));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and the event is always passed on afterwards, so the tap
        // still reaches the view underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                ((EditText) view).clearFocus();
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its bounds in
     * window coordinates; a null or non-EditText view gives false. Edges count as outside because
     * the comparisons are strict. For example, a field at left 100 with width 200 has right 300,
     * so x 300 hides the keyboard, while x 299 does so only if y is outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Does nothing when no window token is given.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
