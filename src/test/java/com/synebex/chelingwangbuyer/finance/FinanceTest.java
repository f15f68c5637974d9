package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The wallet: the balance from the "mine" tab.
 */
public class FinanceTest extends FinanceTestBase {

    @Test
    public void mineTabOpensTheWalletWithTheBalance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        settle();
        main.findViewById(R.id.ll_finance).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceActivity.class.getName(), next.getComponent().getClassName());

        FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class, next).setup().get();
        settle();
        assertEquals("500.00", ((TextView) finance.findViewById(R.id.tv_money)).getText().toString());
    }
}
