package com.synebex.chelingwangbuyer.finance;

import com.synebex.chelingwangbuyer.AppTestBase;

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
}
