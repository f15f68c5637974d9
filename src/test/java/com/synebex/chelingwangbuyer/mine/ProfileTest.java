package com.synebex.chelingwangbuyer.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The "mine" tab and the account screens it opens: profile header, nickname, avatar, trade,
 * company, settings and logging out.
 */
public class ProfileTest extends AppTestBase {

    @Before
    public void userLoggedIn() {
        backend.load("{\"users\": {\"users\": {\"1001\": {\"cellphone\": \"13812345678\", \"password\": \"secret1\","
                + " \"user_id\": \"501\", \"profile\": {\"realname\": \"王师傅\", \"operator_name\": \"wang\","
                + " \"company_name\": \"顺达汽修\", \"garage_authed\": true, \"show_name\": \"老王\", \"trade\": \"1\"}}}}}");
        logIn("1001");
    }

    @Test
    public void mineTabShowsTheProfileHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        settle();
        assertEquals("王师傅", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        TextView company = main.findViewById(R.id.tv_company);
        assertEquals("顺达汽修", company.getText().toString());
        assertEquals(View.VISIBLE, company.getVisibility());
    }
}
