/*
 * Exercises RecommendActivity. Its fragments list holds the intro FontFragment at 0 and the rules
 * page at 1, both shown in verticalViewPager. Tests tap controls inside the intro fragment's own
 * view and read the intents that Robolectric captured. Sharing goes through the WeChat SDK only
 * when the WeChat package is installed, so tests choose per case whether to install it. The last
 * test ends the session before opening to check that nothing is built.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LookProfitActivity;
import com.synebex.chelingwangbuyer.activity.RecommendActivity;
import com.synebex.chelingwangbuyer.activity.RecommendListActivity;
import com.synebex.chelingwangbuyer.activity.ShareImgActivity;
import com.synebex.chelingwangbuyer.fragment.FontFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The programme's home (RecommendActivity, opened from "我的" with a plain intent): the intro page and
 * its ways on, the rules page, and sharing my referral link.
 */
public class RecommendTest extends MakerTestBase {

    private static RecommendActivity open() {
        return start(RecommendActivity.class, intent(RecommendActivity.class));
    }

    /**
     * Looks the id up in the fragment's own view, since the intro's controls are not in the
     * activity's layout.
     */
    private static void tap(FontFragment page, int id) {
        tap(page.getView().findViewById(id));
    }

    @Test
    public void showsIntroAndRulesAndLeadsOn() {
        logInAs("101", "13800000001");
        RecommendActivity activity = open();
        FontFragment intro = (FontFragment) activity.fragments.get(0);
        assertEquals("推荐好友注册采购，好友询价下单，您得收益", ((TextView) intro.getView().findViewById(R.id.tv_intro)).getText().toString());

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity started by the tap just before it.
        tap(intro, R.id.ll_qr_code);
        assertEquals(ShareImgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(intro, R.id.tv_look);
        assertEquals(LookProfitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(intro, R.id.tv_look_list);
        assertEquals(RecommendListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The rules link starts no activity. It moves the pager to page 1, whose WebView gets the
        // rules HTML through loadDataWithBaseURL.
        tap(intro, R.id.tv_rule);
        assertEquals(1, activity.verticalViewPager.getCurrentItem());
        WebView rules = activity.fragments.get(1).getView().findViewById(R.id.webView);
        assertEquals("<p>创客规则</p><p class=\"title_important\">一、推荐注册奖励30元</p>",
                shadowOf(rules).getLastLoadDataWithBaseURL().data);
        tap(activity, R.id.iv_return);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesMyLinkToWeChatFriendsAndMoments() {
        logInAs("101", "13800000001");
        // Installing the WeChat package lets the SDK hand the request to that app instead of the
        // screen showing its not-installed toast.
        install("com.tencent.mm");
        RecommendActivity activity = open();
        FontFragment intro = (FontFragment) activity.fragments.get(0);

        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_wx));
        SendMessageToWX.Req toFriend = sentToWeChat(activity);
        assertEquals(SendMessageToWX.Req.WXSceneSession, toFriend.scene);
        assertEquals("https://www.example.com/maker/invite?phone=13800000001",
                ((WXWebpageObject) toFriend.message.mediaObject).webpageUrl);
        assertTrue(toFriend.message.thumbData.length > 0);

        // The dialog is opened again before each choice, and the Moments choice gives the timeline
        // scene instead of the session scene.
        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_friend));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(activity).scene);
    }

    @Test
    public void refusesWithoutSessionOrShareApps() {
        logInAs("101", "13800000001");
        RecommendActivity activity = open();
        FontFragment intro = (FontFragment) activity.fragments.get(0);
        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_wx));
        assertEquals("手机未安装微信", toast());
        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_qq));
        assertEquals("手机未安装QQ", toast());
        install("com.tencent.mobileqq");
        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_qq));
        assertEquals("分享失败", toast()); // the stand-in for QQ's SDK has no QQ to reach
        tap(intro, R.id.ll_link);
        tap(intro.shareDialogView.findViewById(R.id.tv_cancel));
        assertFalse(intro.shareDialog.isShowing());

        // Resetting the toasts ensures toast() returns the one from the new opening. With the
        // session ended, the pager never gets an adapter.
        backend.endSessions("101");
        ShadowToast.reset();
        RecommendActivity expired = open();
        assertEquals("登录已失效，请重新登录", toast());
        assertNull(expired.verticalViewPager.getAdapter());
    }

    /** The share request the WeChat SDK handed to the WeChat app, once the thumbnail has loaded. */
    private static SendMessageToWX.Req sentToWeChat(RecommendActivity activity) {
        // The one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable. The loop polls until the delayed send arrives, then rebuilds
        // the request from the intent's extras.
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        return new SendMessageToWX.Req(sent[0].getExtras());
    }
}
