/*
 * Drives login and account settings under Robolectric: SMS-code and password login, registration,
 * password reset and change, number change, WeChat login and binding, logout and account deletion.
 * Each test gets a fresh AppHost. openLogin reaches the login screen through Mine as a guest,
 * openSettings reaches Settings as the demo user, and passwordLogin, relogin and assertMine carry
 * on from there. SMS codes are read back from the host's server by phone number, so the code typed
 * is the one last sent. After each change, relogin logs out from Settings and back in, showing the
 * server kept it.
 */
package com.telbenix.hsf20.newui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.mine.EditPWDActivity;
import com.telbenix.hsf20.newui.mine.EditPhoneActivity;
import com.telbenix.hsf20.newui.mine.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login and account security, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Fresh per test, so login state and server-side changes don't carry over.
     */
    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        // Stops the host after each test, even a failed one.
        mHost.stop();
    }

    /** A login-gated tab tries one-key login, which fails without a SIM, so the SMS/password login opens. */
    @Test
    public void oneKeyLoginFallsBackToLoginScreen() throws Exception {
        openLogin();
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
        // The code button's text shows the SMS/password login screen opened.
        assertTrue(mHost.texts().contains("获取验证码"));
    }

    /** SMS-code login registers a new number and returns to Main logged in. */
    @Test
    public void smsCodeLoginRegisters() throws Exception {
        openLogin();
        // The agreement is ticked before a code is asked for; without it nothing is sent, as the
        // next test checks.
        mHost.click(R.id.protocol_checkbox);
        mHost.type(R.id.phone_by_code_et, "13900000009");
        mHost.click(R.id.get_code_tv);
        // The server's last code for this number is typed, so the login uses the code really sent.
        mHost.type(R.id.code_et, mHost.server.lastSmsCode("13900000009"));
        mHost.click(R.id.submit_by_code);
        // A new number registers under a name built from its last four digits: a number ending
        // 0009 gives 用户0009.
        assertMine("用户0009");
    }

    /** Nothing is sent before the agreement is accepted, and a wrong code is refused. */
    @Test
    public void smsLoginNeedsAgreementAndRightCode() throws Exception {
        openLogin();
        mHost.type(R.id.phone_by_code_et, "13800000001");
        mHost.click(R.id.get_code_tv);
        // Without the agreement, no code reaches the server for this number.
        assertNull(mHost.server.lastSmsCode("13800000001"));
        // The dialog the request raised is confirmed, and only then is the request repeated.
        mHost.tap("确定");
        mHost.click(R.id.get_code_tv);
        // Types a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        mHost.type(R.id.code_et, "000000".equals(mHost.server.lastSmsCode("13800000001")) ? "111111" : "000000");
        mHost.click(R.id.submit_by_code);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
    }

    /** A code request the server refuses leaves the login screen open. */
    @Test
    public void refusedCodeRequestKeepsLoginOpen() throws Exception {
        openLogin();
        // No number is typed; after the dialog is confirmed, the second request is refused and the
        // screen stays.
        mHost.click(R.id.get_code_tv);
        mHost.tap("确定");
        mHost.click(R.id.get_code_tv);
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
    }

    /** Password login. */
    @Test
    public void passwordLogin() throws Exception {
        openLogin();
        // The demo password logs in an existing user, whose name Mine must show.
        passwordLogin("13800000002", "123456");
        assertMine("珠宝达人");
    }

    /** An unregistered number is offered "去注册". */
    @Test
    public void passwordLoginOfUnknownNumberOffersRegistration() throws Exception {
        openLogin();
        passwordLogin("13900000123", "123456");
        // An unknown number must get the not-registered notice and a register link instead of a
        // login.
        assertTrue(mHost.texts().toString(), mHost.texts().contains("您未注册") && mHost.texts().contains("去注册"));
    }

    /** WeChat login can't be authorised without WeChat: the user stays on the login screen. */
    @Test
    public void wechatLoginFailsWithoutWechat() throws Exception {
        openLogin();
        // The agreement is ticked first, so the failure comes from the missing WeChat and not from
        // the agreement.
        mHost.click(R.id.protocol_checkbox);
        mHost.click(R.id.wx_login);
        // Only the toast's start is matched, so any detail after it doesn't matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("微信授权失败"));
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
    }

    /** A forgotten password is reset by SMS code, and the new one logs in. */
    @Test
    public void forgottenPasswordReset() throws Exception {
        openLogin();
        mHost.tap("密码登录");
        // Forgot-password is reached through the password panel, so that panel is opened first.
        mHost.tap("忘记密码");
        assertEquals(ForgetActivity.class, mHost.top().getClass());
        mHost.type(R.id.phone_by_code_et, "13800000002");
        mHost.click(R.id.get_code_tv);
        mHost.type(R.id.code_et, mHost.server.lastSmsCode("13800000002"));
        mHost.type(R.id.pwd_et, "abc888");
        mHost.click(R.id.submit_by_code);
        // A reset returns to the login screen, where the new password is tried.
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
        passwordLogin("13800000002", "abc888");
        assertMine("珠宝达人");
    }

    /** Settings > 登录密码 changes the password; after logging out, the new one logs in. */
    @Test
    public void passwordChanged() throws Exception {
        openSettings();
        mHost.click(R.id.pwd_layout);
        assertEquals(EditPWDActivity.class, mHost.top().getClass());
        // The change screen asks again for the number and a code sent to it.
        mHost.type(R.id.phone_tv, "13800000001");
        mHost.click(R.id.countdown_view);
        mHost.type(R.id.code_tv, mHost.server.lastSmsCode("13800000001"));
        mHost.type(R.id.pwd_tv, "new666");
        mHost.click(R.id.bottom_layout);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging out and in with the new password shows the server stored it.
        relogin("13800000001", "new666");
        assertMine("星月");
    }

    /** Settings > 手机号 moves the account to a new number, which then logs in. */
    @Test
    public void phoneChanged() throws Exception {
        openSettings();
        mHost.click(R.id.phone_layout);
        assertEquals(EditPhoneActivity.class, mHost.top().getClass());
        mHost.type(R.id.phone_tv, "13900000077");
        mHost.click(R.id.countdown_view);
        mHost.type(R.id.code_tv, mHost.server.lastSmsCode("13900000077"));
        mHost.click(R.id.bottom_layout);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The old password must work on the new number, since only the number moved.
        relogin("13900000077", "123456");
        assertMine("星月");
    }

    /** A bound WeChat is unbound; binding again needs WeChat, which isn't there. */
    @Test
    public void wechatUnboundAndBindFails() throws Exception {
        openLogin();
        passwordLogin("13800000003", "123456");
        mHost.tap("我的");
        mHost.click(R.id.btn_mine_setting);
        // This user starts bound to WeChat; the first tap unbinds, and the second tries to bind
        // and fails.
        assertEquals("已绑定", mHost.text(R.id.wx_status_tv));
        mHost.click(R.id.wechat_layout);
        assertEquals("未绑定", mHost.text(R.id.wx_status_tv));
        mHost.click(R.id.wechat_layout);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("微信授权失败"));
        // After logging in again, the unbound state must remain, so it was stored.
        relogin("13800000003", "123456");
        mHost.tap("我的");
        mHost.click(R.id.btn_mine_setting);
        assertEquals("未绑定", mHost.text(R.id.wx_status_tv));
    }

    /** 退出登录 returns to Main logged out: Mine asks for a login again. */
    @Test
    public void logout() throws Exception {
        openSettings();
        mHost.click(R.id.logout_layout);
        // Logout lands on Main, and Mine then asks for login again.
        assertEquals(MainActivity.class, mHost.top().getClass());
        mHost.tap("我的");
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
    }

    /** 注销账号, once confirmed, deletes the account: its number is then unregistered. */
    @Test
    public void accountDeleted() throws Exception {
        openSettings();
        // Confirming the deletion must return to Main logged out.
        mHost.click(R.id.revoke_layout);
        mHost.tap("确定");
        assertEquals(MainActivity.class, mHost.top().getClass());
        mHost.tap("我的");
        // Mine opened login, and the deleted number must now get the not-registered notice.
        passwordLogin("13800000001", "123456");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("您未注册"));
    }

    /** From the launcher, logged out, to the login screen through the Mine tab. */
    private void openLogin() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        mHost.tap("我的");
    }

    /** The demo user, from the launcher to Mine > 设置. */
    private void openSettings() throws Exception {
        // Starts at Main through the host, then opens Mine's settings button; the check stops a
        // wrong screen early.
        mHost.main(true);
        mHost.tap("我的");
        mHost.click(R.id.btn_mine_setting);
        assertEquals(SettingActivity.class, mHost.top().getClass());
    }

    /** On the login screen: the password panel, the agreement ticked, the number and password. */
    private void passwordLogin(String phone, String password) {
        // Opens the password panel, then ticks the agreement with setChecked(true) rather than a
        // click, so a box already ticked stays ticked.
        mHost.click(R.id.change_pwd_login_tv);
        ((CompoundButton) mHost.find(R.id.protocol_checkbox)).setChecked(true);
        mHost.type(R.id.phone_by_pwd_et, phone);
        mHost.type(R.id.pwd_et, password);
        mHost.click(R.id.submit_by_pwd);
    }

    /** From Settings: 退出登录, then the Mine tab's login with the password. */
    private void relogin(String phone, String password) {
        // Settings must lie somewhere beneath, since this backs out until it is on top, whatever
        // screens the change left open.
        while (!(mHost.top() instanceof SettingActivity)) {
            mHost.back();
        }
        mHost.click(R.id.logout_layout);
        // After logout, Mine opens the login screen for the password login.
        mHost.tap("我的");
        passwordLogin(phone, password);
    }

    /** Main is shown, logged in as this user, whose name Mine shows. */
    private void assertMine(String name) {
        mHost.tap("我的");
        // Mine is a tab of Main, so Main must stay on top while name_tv shows the logged-in user.
        assertEquals(MainActivity.class, mHost.top().getClass());
        assertEquals(name, mHost.text(R.id.name_tv));
    }
}
