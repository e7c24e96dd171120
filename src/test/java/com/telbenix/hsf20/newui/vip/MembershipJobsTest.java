/*
 * Checks the membership, card activation, balance and top-up screens on Robolectric with a w360dp
 * by h1600dp screen. Before every test, setUp builds a new AppHost and starts Main with
 * main(true); tearDown stops the host. Card activation goes through the activate helper, which
 * opens the activation screen and submits a card number with the given password. The result is
 * left on that screen. WeChat Pay is missing here, so buying and topping up are checked only up to
 * the toast that says so and, for a card, the unpaid order.
 */
package com.telbenix.hsf20.newui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.VipRechargeActivity;
import com.telbenix.hsf20.newui.VipRechargeListActivity;
import com.telbenix.hsf20.newui.home.tab.CardActiveActivity;
import com.telbenix.hsf20.newui.message.MessageAccountActivity;
import com.telbenix.hsf20.newui.order.list.OrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Membership, balance and recharge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MembershipJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.main(true);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Activates the seed's physical card (银卡会员, 200 合适璧) as the scan screen hands it over. */
    private void activate(String password) throws Exception {
        // The activity is started with a bare Intent, with no extras, rather than reached through
        // the scan screen.
        mHost.start(new Intent(RuntimeEnvironment.getApplication(), CardActiveActivity.class));
        mHost.type(R.id.no_tv, "HSF0001");
        mHost.type(R.id.pwd_tv, password);
        // The helper does not confirm the result: callers tap 确认 on success or read the toast on
        // failure.
        mHost.click(R.id.go_to_active);
    }

    /** A member opens the level cards and their benefits from Mine; a non-member is offered the cards. */
    @Test
    public void memberViewsLevelsAndBenefits() throws Exception {
        mHost.tap("我的");
        // Before activation, the member entry in Mine leads to buying a card, which is dismissed
        // and left before activating.
        mHost.tap("成为示例商城会员");
        assertEquals(VipBuyActivity.class, mHost.top().getClass());
        mHost.tap("我知道了");
        mHost.back();
        activate("888888");
        mHost.tap("确认");
        mHost.tap("我的");
        mHost.tap("示例商城 银卡会员");
        assertEquals(VipShowActivity.class, mHost.top().getClass());
        // Once the card is active, its level page shows the growth still needed for the next level
        // and the joining gifts.
        assertTrue(mHost.texts().contains("升级还需1000成长值"));
        assertTrue(mHost.texts().contains("入会好礼"));
    }

    /** Buying a card orders it; without WeChat it stays unpaid in 待付款. */
    @Test
    public void buyCardStaysUnpaidWithoutWeChat() {
        mHost.tap("会员");
        assertEquals(VipBuyActivity.class, mHost.top().getClass());
        mHost.tap("我知道了");
        assertTrue(mHost.texts().contains("¥199"));
        mHost.tap("立即开通");
        assertEquals("当前版本不支持微信支付", AppHost.toast());
        // OrderStatus is written in full because this class does not import it.
        OrderListActivity.start2Tab(mHost.top(), com.telbenix.hsf20.enumm.OrderStatus.PAY_AWAIT);
        mHost.settle();
        assertTrue(mHost.texts().contains("银卡会员"));
    }

    /** A physical card is refused with a wrong password and activated with the right one. */
    @Test
    public void activateCard() throws Exception {
        activate("111111");
        assertEquals("卡号或密码错误", AppHost.toast());
        assertFalse(mHost.texts().contains("您已成功激活会员卡"));
        // Only the password is typed again; the card number from the failed try stays in its
        // field.
        mHost.type(R.id.pwd_tv, "888888");
        mHost.click(R.id.go_to_active);
        assertTrue(mHost.texts().contains("您已成功激活会员卡"));
        mHost.tap("确认");
        mHost.tap("我的");
        assertTrue(mHost.texts().contains("示例商城 银卡会员"));
    }

    /** From the levels, the member stores and the member code. */
    @Test
    public void memberStoresAndCode() throws Exception {
        activate("888888");
        mHost.tap("确认");
        mHost.tap("我的");
        mHost.tap("示例商城 银卡会员");
        mHost.click(R.id.bottom_layout);
        assertEquals(StoreListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("星月阁南京路店"));
        // The member code is read from the edit_view text itself, not from the list of shown
        // texts.
        assertEquals("M20240001", ((TextView) mHost.find(R.id.edit_view)).getText().toString());
    }

    /** A top-up needs an amount, then goes to WeChat Pay, which is missing here. */
    @Test
    public void topUpBalance() {
        mHost.tap("充值");
        assertEquals(VipRechargeActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("¥5000"));
        // Submitting with no amount chosen must be refused before any payment is tried.
        mHost.click(R.id.submit);
        assertEquals("请选择或输入要充值的金额", AppHost.toast());
        mHost.tap("500合适璧");
        mHost.click(R.id.submit);
        assertEquals("当前版本不支持微信支付", AppHost.toast());
    }

    /** The top-up history from Mine and the card-activation history from the card screen. */
    @Test
    public void rechargeAndActivationHistory() throws Exception {
        mHost.tap("我的");
        mHost.tap("充值记录");
        assertEquals(VipRechargeListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("RC0001"));
        mHost.back();
        activate("888888");
        // The activation history, opened here from the card screen, uses the same
        // VipRechargeListActivity class as the top-up history.
        mHost.tap("激活记录");
        assertEquals(VipRechargeListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("银卡会员"));
        assertTrue(mHost.texts().contains("HSF0001"));
    }

    /** The balance ledger shows what an activation added. */
    @Test
    public void balanceLedger() throws Exception {
        activate("888888");
        mHost.tap("确认");
        MessageAccountActivity.start(mHost.top());
        mHost.settle();
        assertTrue(mHost.texts().contains("账户变动"));
        assertTrue(mHost.texts().contains("会员卡激活 HSF0001"));
        // The balance line must read exactly HST 5200.00, with a space after the unit and two
        // decimals.
        assertTrue(mHost.texts().contains("HST 5200.00"));
    }
}
