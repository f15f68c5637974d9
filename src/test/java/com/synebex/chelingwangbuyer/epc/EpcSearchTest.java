/*
 * Runs EpcSearchPartActivity, opened from CreateNextActivity's search button or started directly
 * with a VIN extra. A keyword typed into et_word, or put there by voice, is sent with tv_search,
 * and the rows come back in recyclerView. Their status icons fill the cart, which the cart button
 * returns as the activity's result. find and holdToTalk are the two ways a keyword gets in, and
 * voice results are fed in beforehand through VoiceRecognizer.handPhrase.
 */
package com.synebex.chelingwangbuyer.epc;

import static com.synebex.chelingwangbuyer.inquiry.InquiryTestBase.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.EpcPartImgActivity;
import com.synebex.chelingwangbuyer.activity.EpcSearchPartActivity;
import com.synebex.chelingwangbuyer.bean.EpcImgBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.VoiceRecognizer;

/**
 * The catalogue search of CreateNextActivity's EPC switch (EpcSearchPartActivity): by keyword or
 * voice, into the found part's picture, and its finds into the inquiry.
 */
public class EpcSearchTest extends EpcTestBase {

    @Test
    public void searchesByKeywordAndAddsAFoundPartToTheInquiry() {
        CreateNextActivity next = EpcCarTest.createNext(VIN);
        tap(next.findViewById(R.id.tv_add_search));
        EpcSearchPartActivity search = opened(next, EpcSearchPartActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        find(search, "密封");
        assertEquals(1, list.getAdapter().getItemCount());
        // The status icon is visible on the found row; tapping it puts the part in the cart,
        // counted in tv_no.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_status).getVisibility());

        tap(row(list, 0).findViewById(R.id.iv_status));
        assertEquals("1", ((TextView) search.findViewById(R.id.tv_no)).getText().toString());
        tap(search.findViewById(R.id.fr_cart));
        // Here the cart button sets RESULT_OK, and the result is handed to next with giveResult
        // before next's list is read.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        giveResult(next, search.getIntent(), search);
        assertEquals(1, next.parts.getData().size());
        assertEquals("密封圈", next.parts.getData().get(0).getPart_name());
        assertEquals("N0138157", next.parts.getData().get(0).getPart_no());
        assertEquals("密封圈", ((TextView) next.ll_content.getChildAt(0).findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void opensTheFoundPartsPicture() {
        EpcSearchPartActivity search = start(EpcSearchPartActivity.class,
                intent(EpcSearchPartActivity.class).putExtra("vin", VIN));
        // The keyword is lower case and two rows come back. The second row opens the picture whose
        // caption is read from the "data" extra.
        find(search, "03c");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(list, 1));
        EpcPartImgActivity picture = opened(search, EpcPartImgActivity.class);
        EpcImgBean.DataBean data = ((EpcImgBean) picture.getIntent().getSerializableExtra("data")).getData();
        assertEquals("气缸盖", data.getCurrent_caption());
        assertEquals(1, picture.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void searchesByVoiceAndClears() {
        EpcSearchPartActivity search = start(EpcSearchPartActivity.class,
                intent(EpcSearchPartActivity.class).putExtra("vin", VIN));
        EditText word = search.findViewById(R.id.et_word);
        // The phrase is handed in before the button is held and serves one recognition only: the
        // second hold below, with nothing handed in, fails.
        VoiceRecognizer.handPhrase("机油");
        holdToTalk(search);
        assertEquals("机油", word.getText().toString());
        // The voice result only fills et_word; the search still needs the tv_search tap.
        tap(search.findViewById(R.id.tv_search));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // Nothing heard: the recognition fails.
        holdToTalk(search);
        assertEquals("识别失败", toast());

        // iv_clear empties both the keyword field and the result list.
        tap(search.findViewById(R.id.iv_clear));
        assertEquals("", word.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchFindsNothingOrIsNotSent() {
        EpcSearchPartActivity search = start(EpcSearchPartActivity.class,
                intent(EpcSearchPartActivity.class).putExtra("vin", VIN));
        // A keyword of spaces only sends nothing, so no toast appears at all.
        find(search, "   ");
        assertNull(ShadowToast.getLatestToast());
        find(search, "变速箱");
        assertEquals("未找到与“变速箱”相关的配件", toast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
    }

    private static void find(EpcSearchPartActivity search, String keyword) {
        // type fills et_word; the search starts only with the tv_search tap.
        type(search, R.id.et_word, keyword);
        tap(search.findViewById(R.id.tv_search));
    }

    /** Holds the talk button down as long as a long press, lets the recogniser run, and lets go. */
    private static void holdToTalk(EpcSearchPartActivity search) {
        View talk = search.findViewById(R.id.tv_speak);
        reach(talk);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at the button's centre, worked out from its width and height after
        // reach. The hold lasts 100 ms longer than the long-press timeout, so the long press fires
        // before the up.
        touchAt(talk, MotionEvent.ACTION_DOWN, now, talk.getWidth() / 2f, talk.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touchAt(talk, MotionEvent.ACTION_UP, now, talk.getWidth() / 2f, talk.getHeight() / 2f);
        settle();
    }
}
