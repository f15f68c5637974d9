package com.synebex.chelingwangbuyer.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;

/**
 * The finance tests' start: user 7 logged in, with the balance, statement, bank accounts, cards,
 * banks, areas and branches of finance.json.
 */
public abstract class FinanceTestBase extends AppTestBase {
    protected static final String USER = "7";

    @Before
    public void loadFinanceData() throws IOException {
        try (InputStream in = FinanceTestBase.class.getResourceAsStream("finance.json")) {
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        logIn(USER);
    }

    /** The wallet, as the "mine" tab opens it. */
    protected static FinanceActivity wallet() {
        return start(FinanceActivity.class, intent(FinanceActivity.class));
    }

    /** The screen `from` opened last, started with the Intent it was given. */
    protected static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }
}
