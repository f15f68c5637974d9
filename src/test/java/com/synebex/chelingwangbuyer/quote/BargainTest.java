/*
 * Opens the bargain screen for quote q1 from inquiry 7's detail. It checks the refusals of wished
 * prices, submits one and verifies the stored quote, then reopens the screen to see the waiting
 * state. Rows of the bargain screen are located by the quoted price shown in them.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BarGainActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.server.QuoteArea;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Bargaining on one seller's quote: the wished prices, their refusals, and the quote waiting for the
 * seller afterwards.
 */
public class BargainTest extends QuoteTestBase {

    /** The view of that id in the bargain's row of the part quoted at that price. */
    static View part(BarGainActivity bargain, String price, int id) {
        // Scans llContent's children in order and returns the view from the first child whose
        // texts include the price. It fails the test if no child shows that price.
        for (int i = 0; i < bargain.llContent.getChildCount(); i++) {
            if (texts(bargain.llContent.getChildAt(i)).contains(price)) {
                return bargain.llContent.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no part at " + price);
    }

    static QuoteArea.Quote quote(String id) {
        // Looks up a quote of inquiry 7 by id, reading the backend afresh on each call. It returns
        // null if no quote has that id.
        for (QuoteArea.Quote quote : QuoteArea.quotes(stored("7"))) {
            if (quote.id.equals(id)) {
                return quote;
            }
        }
        return null;
    }

    @Test
    public void bargainOnASellersQuote() {
        QueryDetailActivity detail = detail("7");
        // The seller row whose freight is ¥10.00 hides its bargain section, so the bargain button
        // is tapped on a row showing 议价.
        assertEquals(View.GONE, rowWith(detail, "运费：¥10.00>", R.id.ll_bargain).getVisibility());
        tap(rowWith(detail, "议价", R.id.tv_bargain));
        Intent request = startedFor(detail, BarGainActivity.class, 205);
        assertEquals("q1", request.getStringExtra("offer_id"));
        BarGainActivity bargain = start(BarGainActivity.class, request);
        assertEquals("发起议价", text(bargain, R.id.tv_title));
        assertEquals("提交", text(bargain, R.id.tv_operator));
        assertTrue(texts(bargain.llContent).contains("1、前刹车片"));

        // Submitting with no price and then with 0 gives two different refusals, and 100 is then
        // accepted.
        tap(bargain, R.id.tv_operator);
        assertEquals("请至少填写一个期望价格", toast());
        reach(part(bargain, "¥120.00", R.id.et_price));
        ((EditText) part(bargain, "¥120.00", R.id.et_price)).setText("0");
        tap(bargain, R.id.tv_operator);
        assertEquals("期望价格不能为0", toast());
        reach(part(bargain, "¥120.00", R.id.et_price));
        ((EditText) part(bargain, "¥120.00", R.id.et_price)).setText("100");
        tap(bargain, R.id.tv_operator);
        assertEquals("议价提交成功", toast());
        assertTrue(bargain.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bargain).getResultCode());
        assertTrue(quote("q1").bargaining);
        // The wished price is stored under offer id o1, the part quoted ¥120.00, and the quote is
        // flagged as bargaining.
        assertEquals(new BigDecimal("100"), quote("q1").bargains.get("o1"));
        giveResult(detail, request, bargain);

        // Reopening with the same request shows the pending bargain. The price is shown with two
        // decimals, the part that was not bargained on is labelled, and the button no longer
        // submits or closes the screen.
        BarGainActivity waiting = start(BarGainActivity.class, request);
        assertEquals("等待卖家处理中", text(waiting, R.id.tv_operator));
        assertEquals("100.00", ((EditText) part(waiting, "¥120.00", R.id.et_price)).getText().toString());
        assertEquals("未对此配件发起议价", ((TextView) part(waiting, "¥45.00", R.id.tv_status)).getText().toString());
        tap(waiting, R.id.tv_operator);
        assertFalse(waiting.isFinishing());
    }
}
