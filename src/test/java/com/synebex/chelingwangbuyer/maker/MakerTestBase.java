/*
 * Shared base for the maker tests: it loads makers.json before every test and gives helpers for
 * logging in, finding views, reading list rows, installing apps and triggering a pull-to-refresh.
 * The list helpers idle the main looper so that rows exist before they are read. The pull helper
 * calls the refresh listener directly.
 */
package com.synebex.chelingwangbuyer.maker;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.base.BaseApp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;

/**
 * The referral programme's tests start from makers.json: maker 101 (phone 13800000001) with three
 * invitees, a share link base, and earnings of 30 + 20.50 reviewed, 5 pending and 8 refused; 102
 * an advanced maker; 103 with 6 usable, below the transfer minimum of 10.
 */
abstract class MakerTestBase extends AppTestBase {

    @Before
    public void loadMakers() throws IOException {
        // Runs after AppTestBase's own setup, so that the maker data is added to the backend it
        // prepares.
        loadData(MakerTestBase.class, "makers.json");
    }

    /** Logs that user in with the phone a login keeps. */
    static void logInAs(String operatorId, String phone) {
        logIn(operatorId);
        // Set after logIn, because the maker screens read the phone from the current user.
        BaseApp.currentUser.setPhone(phone);
    }

    /** The first view under root (itself included) showing that text; null when none does. */
    static TextView findText(View root, String text) {
        // Checks each view before its children, depth-first, so the match nearest the top of the
        // tree wins among siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row at that position, scrolled to and laid out anew (the next frames drawn). */
    static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout; idling the main looper for 50 ms lets the frames run,
        // so the view holder exists. Without it, findViewHolderForAdapterPosition returns null and
        // the row lookup throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view of that id in the list's row at that position. */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Puts an app (WeChat: com.tencent.mm, QQ: com.tencent.mobileqq) on the phone. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's package manager, so the app's checks for
        // installed apps see it.
        shadowOf(BaseApp.appContext.getPackageManager()).installPackage(info);
    }

    /**
     * A pull on the list: the spinner's animation, at whose end the layout calls the screen's
     * listener, does not run here, so the listener is called as that end would.
     */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The field name belongs to the support library's private code, so another naming fails
        // here with NoSuchFieldException, and a layout with no listener set fails with a
        // NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
