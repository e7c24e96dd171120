package com.telbenix.hsf20.newui.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Distribution, invitations and the team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AgentJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Logged in, from the launcher to Main's Mine tab. */
    private void openMine() throws Exception {
        mHost.main(true);
        mHost.tap("我的");
    }

    /** The invitation poster shows my name, invite code and its QR; it is saved to the gallery. */
    @Test
    public void invitePoster() throws Exception {
        openMine();
        mHost.click(R.id.agent_layout);
        assertEquals(AgentShareActivity.class, mHost.top().getClass());
        assertEquals("星月", mHost.text(R.id.name_tv));
        assertEquals("U1", mHost.text(R.id.invite_code_tv));
        assertNotNull(((ImageView) mHost.find(R.id.qr_iv)).getDrawable());
        mHost.click(R.id.save_img);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Sharing to WeChat can't be had here: the poster stays on screen.
        mHost.click(R.id.share_iv);
        assertEquals(AgentShareActivity.class, mHost.top().getClass());
    }

    /** My team lists the users I invited, and leads on to inviting more. */
    @Test
    public void team() throws Exception {
        openMine();
        mHost.click(R.id.mine_income_layout);
        assertTrue(mHost.texts().containsAll(Arrays.asList("我的团队", "团队人数：1人", "珠宝达人", "¥120.0")));
        mHost.click(R.id.invite);
        assertEquals(AgentShareActivity.class, mHost.top().getClass());
    }

    /** Bind my inviter by code; the inviter's card then shows. */
    @Test
    public void bindInviter() throws Exception {
        openMine();
        mHost.click(R.id.invite_parent_layout);
        assertEquals(View.VISIBLE, mHost.find(R.id.edit_layout).getVisibility());
        mHost.type(R.id.code_et, "U3");
        mHost.click(R.id.submit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mHost.find(R.id.edit_layout).getVisibility());
        assertEquals("设计师小林", mHost.text(R.id.name_tv));
        assertEquals("U3", mHost.text(R.id.invite_code_tv));
    }

    /** An unknown invite code is refused and the form stays. */
    @Test
    public void unknownInviteCodeRefused() throws Exception {
        openMine();
        mHost.click(R.id.invite_parent_layout);
        mHost.type(R.id.code_et, "U9");
        mHost.click(R.id.submit);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mHost.find(R.id.edit_layout).getVisibility());
    }
}
