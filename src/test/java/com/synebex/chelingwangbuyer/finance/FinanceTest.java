package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;
import com.synebex.chelingwangbuyer.activity.FinanceDetailActivity;
import com.synebex.chelingwangbuyer.server.FinanceArea;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The wallet: the balance from the "mine" tab, and the statement.
 */
public class FinanceTest extends FinanceTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private FinanceDetailActivity openStatement() {
        FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        settle();
        finance.findViewById(R.id.tv_submit).performClick();
        Intent next = shadowOf(finance).getNextStartedActivity();
        assertEquals(FinanceDetailActivity.class.getName(), next.getComponent().getClassName());
        FinanceDetailActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class, next).setup().get();
        settle();
        return detail;
    }

    @Test
    public void mineTabOpensTheWalletWithTheBalance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        settle();
        main.findViewById(R.id.ll_finance).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceActivity.class.getName(), next.getComponent().getClassName());

        Activity finance = Robolectric.buildActivity(FinanceActivity.class, next).setup().get();
        settle();
        assertEquals("500.00", ((TextView) finance.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void statementShowsTheRecordsNewestFirstAndLoadsTheNextPageAtTheEnd() {
        for (int i = 1; i <= 11; i++) {
            FinanceArea.credit(backend, USER, new BigDecimal(i), "refund", "退款", "TK" + i);
        }
        FinanceDetailActivity detail = openStatement();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        assertEquals(10, detail.adapter.getData().size());
        View first = list.getChildAt(0);
        assertEquals("退款", text(first, R.id.tv_detail_type));
        assertEquals("TK11", text(first, R.id.tv_id));
        assertEquals("+11.00", text(first, R.id.tv_money));

        list.scrollToPosition(detail.adapter.getItemCount() - 1);
        settle();
        assertEquals(13, detail.adapter.getData().size());
        list.scrollToPosition(12);
        settle();
        View last = list.getLayoutManager().findViewByPosition(12);
        assertEquals("充值", text(last, R.id.tv_detail_type));
        assertEquals("+600.00", text(last, R.id.tv_money));
    }

    @Test
    public void emptyStatementShowsTheNoResultView() {
        backend.load("{\"finance\": {}}");
        FinanceDetailActivity detail = openStatement();
        assertTrue(detail.findViewById(R.id.ll_no_result).isShown());
    }
}
