/*
 * Sets up every finance test: before each test it loads finance.json into the shared backend and
 * logs in as USER. It also gives subclasses a direct way to open the wallet.
 */
package com.synebex.chelingwangbuyer.finance;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.activity.FinanceActivity;

import java.io.IOException;

import org.junit.Before;

/**
 * The finance tests' start: user 7 logged in, with the balance, statement, bank accounts, cards,
 * banks, areas and branches of finance.json.
 */
public abstract class FinanceTestBase extends AppTestBase {
    /**
     * The user every finance test acts as; fixture sections such as the bank cards are keyed by
     * this id.
     */
    protected static final String USER = "7";

    @Before
    public void loadFinanceData() throws IOException {
        // JUnit runs this before each test method of every subclass.
        loadData(FinanceTestBase.class, "finance.json");
        logIn(USER);
    }

    /** The wallet, as the "mine" tab opens it. */
    protected static FinanceActivity wallet() {
        return start(FinanceActivity.class, intent(FinanceActivity.class));
    }
}
