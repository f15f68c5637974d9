/*
 * Opens the maker WebView screen from its intent with a logged-in maker and checks the page it
 * loads, its title and its JavaScript bridge. It also checks how link taps are routed and what the
 * screen does when left. The page is fetched a second time through OkHttp, because the test
 * WebView does not render it. MakerTestBase supplies the maker data, in which the usable earnings
 * are 30 + 20.50 = 50.50 and maker 101 has three invitees.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CKwebActivity;

import java.io.IOException;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.JsBridge;

/**
 * The maker web page (CKwebActivity; nothing in the app opens it, so it runs from its intent): the
 * signed page of my programme, links on the web host inside, others outside, and leaving.
 */
public class CKwebTest extends MakerTestBase {

    private static CKwebActivity open(Intent intent) {
        return start(CKwebActivity.class, intent);
    }

    /** The page as the WebView gets it from that URL. */
    private static String page(String url) throws IOException {
        // Reads the whole response body as a string, with no session beyond what the URL itself
        // carries.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void showsMyMakerPage() throws IOException {
        logInAs("101", "13800000001");
        CKwebActivity activity = open(intent(CKwebActivity.class));
        assertEquals("当创客赚收益", activity.tvTitle.getText().toString());
        // The bridge is registered under the name "App", which the page's scripts call.
        assertTrue(shadowOf(activity.myWebview).getJavascriptInterface("App") instanceof JsBridge);
        String url = shadowOf(activity.myWebview).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url() + "/pages/layout/maker?") && url.contains("version=1.0"));
        String page = page(url);
        // 50.50 is the sum of the two reviewed earnings, 30 and 20.50; the pending 5 and the
        // refused 8 are not counted.
        assertTrue(page, page.contains("可用收益：¥50.50") && page.contains("已推荐：3人") && page.contains("创客规则"));

        backend.endSessions("101");
        // The same URL turns into the expired-login page once the maker's sessions end, so the
        // backend checks the session on every fetch.
        assertTrue(page(url).contains("登录已失效"));
    }

    @Test
    public void keepsLinksOnTheWebHostInside() {
        logInAs("101", "13800000001");
        CKwebActivity activity = open(intent(CKwebActivity.class));
        WebViewClient client = shadowOf(activity.myWebview).getWebViewClient();
        String own = backend.url() + "/pages/layout/maker?user_id=101";
        // Both kinds of link are handled by the app (the call returns true): one on the backend's
        // host loads in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(activity.myWebview, own));
        assertEquals(own, shadowOf(activity.myWebview).getLastLoadedUrl());

        // A link to any other host goes to an ACTION_VIEW intent, and the WebView keeps its last
        // page.
        assertTrue(client.shouldOverrideUrlLoading(activity.myWebview, "https://www.example.com/about"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/about", outside.getDataString());
        assertEquals(own, shadowOf(activity.myWebview).getLastLoadedUrl());
    }

    @Test
    public void leavesToWhereItCameFrom() {
        logInAs("101", "13800000001");
        CKwebActivity activity = open(intent(CKwebActivity.class));
        tap(activity.findViewById(R.id.bt_back));
        assertTrue(activity.isFinishing());

        // Opened with from=push, the back key goes to MainActivity as well as finishing, so there
        // is a screen to return to.
        CKwebActivity fromLink = open(intent(CKwebActivity.class).putExtra("from", "push"));
        fromLink.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(fromLink).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromLink.isFinishing());
    }
}
