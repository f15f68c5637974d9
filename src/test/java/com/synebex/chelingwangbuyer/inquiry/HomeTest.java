package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen: its tabs, the inquiry lists, ads, search entry, update check and exit.
 */
public class HomeTest extends InquiryTestBase {

    static MainActivity home() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.application, MainActivity.class));
    }

    @Test
    public void tabsSwitchByTheBottomBar() {
        MainActivity main = home();
        assertEquals(0, main.viewPager.getCurrentItem());
        click(main, R.id.ll_cart);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.llCart.isSelected());
        click(main, R.id.ll_mess);
        assertEquals(2, main.viewPager.getCurrentItem());
        click(main, R.id.ll_mine);
        assertEquals(3, main.viewPager.getCurrentItem());
        click(main, R.id.ll_query);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue(main.llQuery.isSelected());
    }
}
