/*
 * Shared fixture for the quote tests. Before each test it loads quotes.json into the test backend
 * and logs in as buyer 1001, so every subclass starts from the same inquiries and users. The
 * helpers open an inquiry's detail with its "id" extra, drive the title-bar popup menu and the
 * latest dialog, and read stored inquiries and users back from the backend. They also flatten the
 * detail's quote list into its visible texts, so tests can assert on what a user would actually
 * see.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.server.InquiryArea;
import com.synebex.chelingwangbuyer.server.UserArea;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quotes' tests start from quotes.json: buyer 1001 (logged in; sees the sellers' names, may push
 * inquiries, orders without an audit) with inquiry 7 (three parts, quoted by 京城汽配 (q1: o1 前刹车片 in
 * stock, o2 机油滤清器 in 3 days; freight 15) and 朝阳配件 (q2: o3 前刹车片, o4 out of stock; no
 * bargaining)), inquiry 8 without quotes and the cancelled inquiry 9; garage 1002; 京城汽配's profile
 * and two sold orders.
 */
public abstract class QuoteTestBase extends AppTestBase {

    @Before
    public void loadQuotes() throws IOException {
        loadData(QuoteTestBase.class, "quotes.json");
        logIn("1001");
    }

    /** The inquiry's detail, opened as the inquiry lists open it. */
    static QueryDetailActivity detail(String id) {
        return start(QueryDetailActivity.class, intent(QueryDetailActivity.class).putExtra("id", id));
    }

    /** Taps the entry of the detail's title-bar menu. */
    static void menu(QueryDetailActivity detail, int id) {
        // The popup has to be opened first, because menuView only looks inside whichever popup
        // window Robolectric recorded last.
        tap(detail, R.id.iv_title_right);
        tap(menuView(id));
    }

    static View menuView(int id) {
        // If no popup has been shown yet, getLatestPopupWindow gives null and this line throws a
        // NullPointerException instead of failing an assertion.
        return shadowOf(RuntimeEnvironment.application).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The view of that id in the dialog shown last. */
    static <T extends View> T dialogView(int id) {
        // The generic return lets callers skip the cast. A wrong T only fails at the caller's
        // assignment, with a ClassCastException.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String dialogText(int id) {
        // The id must name a TextView or one of its subclasses, or the cast throws.
        return ((TextView) dialogView(id)).getText().toString();
    }

    static InquiryArea.Inquiry stored(String id) {
        // This is a linear scan of the backend's "inquiries" section. It returns the first inquiry
        // whose id matches, and null for an unknown id, so callers must expect null.
        for (InquiryArea.Inquiry inquiry : backend.section("inquiries", InquiryArea.State.class).inquiries) {
            if (inquiry.id.equals(id)) {
                return inquiry;
            }
        }
        return null;
    }

    static UserArea.User user(String id) {
        return UserArea.user(backend, id);
    }

    /** The rows shown in the detail's quotes (by seller or by part), in order. */
    static List<View> rows(QueryDetailActivity detail) {
        List<View> rows = new ArrayList<>();
        // Only direct children are collected, so each row is one top-level child of
        // ll_part_content, never a view nested inside it.
        for (int i = 0; i < detail.ll_part_content.getChildCount(); i++) {
            rows.add(detail.ll_part_content.getChildAt(i));
        }
        return rows;
    }

    /** The first row of the detail's quotes that shows that text, and in it the view of that id. */
    static View rowWith(QueryDetailActivity detail, String shown, int id) {
        for (View row : rows(detail)) {
            // List.contains compares whole strings. A row matches only if one of its TextViews
            // shows exactly that text, so "¥0" does not match a view showing "¥0.50".
            if (texts(row).contains(shown)) {
                return row.findViewById(id);
            }
        }
        // The failure lists every visible text in the list, so a broken test shows what was
        // rendered instead.
        throw new AssertionError("no row shows " + shown + " in " + texts(detail.ll_part_content));
    }

    /** The visible texts of a view and its children, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked before recursing, so an INVISIBLE or GONE view hides every
        // descendant too, even ones that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts extend TextView and are counted here as well. The walk is
        // depth-first in child order, so the list follows the layout's order on screen.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
