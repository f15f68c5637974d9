/*
 * Tests the wallet screen and its statement, using the data from FinanceTestBase. The first test
 * reaches the wallet through MainActivity's "mine" tab; the others start it directly through
 * wallet() and open the statement from tv_submit. The statement test adds records through
 * FinanceArea.credit and checks both the order and the paging. The last test empties the data to
 * reach the no-result view.
 */
package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.FinanceDetailActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The wallet: the balance from the "mine" tab, and the statement.
 */
public class FinanceTest extends FinanceTestBase {

    @Test
    public void mineTabOpensTheWalletWithTheBalance() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.ll_mine);
        tap(main, R.id.ll_finance);
        FinanceActivity finance = opened(main, FinanceActivity.class);
        assertEquals("500.00", text(finance, R.id.tv_money));
    }

    @Test
    public void statementShowsTheRecordsNewestFirstAndLoadsTheNextPageAtTheEnd() {
        // Credits refunds of 1 to 11 yuan, numbered TK1 to TK11. The last one made, TK11 for
        // +11.00, is expected at the top of the list.
        for (int i = 1; i <= 11; i++) {
            FinanceArea.credit(backend, USER, new BigDecimal(i), "refund", "退款", "TK" + i);
        }
        FinanceActivity finance = wallet();
        tap(finance, R.id.tv_submit);
        FinanceDetailActivity detail = opened(finance, FinanceDetailActivity.class);
        // The first page holds 10 rows, so the oldest records are not loaded yet.
        assertEquals(10, detail.adapter.getData().size());
        assertEquals("退款", rowText(detail, 0, R.id.tv_detail_type));
        assertEquals("TK11", rowText(detail, 0, R.id.tv_id));
        assertEquals("+11.00", rowText(detail, 0, R.id.tv_money));

        ((RecyclerView) detail.findViewById(R.id.recyclerView)).scrollToPosition(rows(detail) - 1);
        // Scrolling to the last loaded row asks for the next page; settle lets that request and
        // the appended rows finish before the counts are read.
        settle();
        // The eleven credits plus the records already in finance.json give 13 rows. Row 12, the
        // oldest, is the 600.00 recharge from the data file, not one of the refunds.
        assertEquals(13, detail.adapter.getData().size());
        assertEquals("充值", rowText(detail, 12, R.id.tv_detail_type));
        assertEquals("+600.00", rowText(detail, 12, R.id.tv_money));
    }

    @Test
    public void emptyStatementShowsTheNoResultView() {
        // Loads an empty finance section, so the statement request returns no records.
        backend.load("{\"finance\": {}}");
        FinanceActivity finance = wallet();
        tap(finance, R.id.tv_submit);
        assertTrue(opened(finance, FinanceDetailActivity.class).findViewById(R.id.ll_no_result).isShown());
    }
}
