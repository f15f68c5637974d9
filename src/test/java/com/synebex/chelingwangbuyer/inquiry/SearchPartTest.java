/*
 * Tests start on the parts step of a new inquiry (PartsTest.partsStep) and open the search screen
 * from it. A typed or spoken word fills the result list. Tapping a row checks it or raises its
 * quantity, and completing hands the checked parts back to CreateNextActivity through
 * returnResult. The names helper turns the result list into one line of text so each assertion can
 * compare the whole list, with checks and quantities, at once.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CreateNextActivity;
import com.synebex.chelingwangbuyer.activity.SearchPartActivity;
import com.synebex.chelingwangbuyer.bean.PartCdBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import unnamed.VoiceRecognizer;

/**
 * Adding parts to an inquiry by searching the part names, typed or spoken.
 */
public class SearchPartTest extends InquiryTestBase {

    /**
     * Taps add-by-search on the parts step and builds the SearchPartActivity from the intent that
     * tap started, so the search screen has the parts step as its caller.
     */
    static SearchPartActivity search(CreateNextActivity next) {
        tap(next, R.id.tv_add_search);
        return follow(next, SearchPartActivity.class);
    }

    static String names(SearchPartActivity search) {
        StringBuilder names = new StringBuilder();
        for (PartCdBean part : search.partAdapter.getData()) {
            // A checked part adds "*" and its quantity. An unchecked row after a checked one twice
            // gives "前刹车片 后刹车片*2". trim drops the trailing space, so an empty list gives "".
            names.append(part.getName()).append(part.isHasChecked() ? "*" + part.getQuatity() : "").append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void typedSearchAddsTheTappedParts() {
        CreateNextActivity next = PartsTest.partsStep();
        SearchPartActivity search = search(next);
        type(search, R.id.et_word, "刹");
        // Clearing the word must also empty the list, not only the text field.
        tap(search, R.id.iv_clear);
        assertEquals("", names(search));
        type(search, R.id.et_word, "刹车");
        // The result list is read only after frame(), so the answer to the last typed word has
        // been drawn.
        frame();
        assertEquals("前刹车片 后刹车片 刹车盘", names(search));
        tap(search.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_cd));
        // The second tap on the same row raises its quantity to 2 instead of unchecking it.
        tap(search.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_cd));
        assertEquals("前刹车片 后刹车片*2 刹车盘", names(search));
        tap(search, R.id.tv_complete);
        returnResult(next, search);
        assertEquals(2, next.ll_content.getChildCount());
        // Only the checked part comes back, and it becomes the first part of the step.
        assertEquals("后刹车片", next.parts.getData().get(0).getPart_name());
        tap(next, R.id.tv_submit);
        assertEquals("发布成功", toast());
        // The quantity of 2 chosen on the search screen reaches the published inquiry as the
        // string "2".
        assertEquals("2", inquiries().inquiries.get(0).parts.get(0).quantity);
    }

    @Test
    public void partsCheckedBeforeANewSearchAreKept() {
        CreateNextActivity next = PartsTest.partsStep();
        SearchPartActivity search = search(next);
        type(search, R.id.et_word, "刹车");
        frame();
        tap(search.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_cd));
        // A new word replaces the list, but the part checked under the earlier word stays checked
        // and still comes back.
        type(search, R.id.et_word, "滤清器");
        frame();
        assertEquals("机油滤清器 空气滤清器", names(search));
        tap(search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_cd));
        tap(search, R.id.tv_complete);
        returnResult(next, search);
        assertEquals(2, next.parts.getData().size());
        assertEquals("后刹车片", next.parts.getData().get(0).getPart_name());
        // Returned parts keep the order in which they were checked, across searches.
        assertEquals("机油滤清器", next.parts.getData().get(1).getPart_name());
    }

    static void hold(SearchPartActivity search) {
        // The press lands at the centre of the speak button, and the same time is used as the down
        // time of both events.
        reach(search.tvSpeak);
        float x = search.tvSpeak.getWidth() / 2f;
        float y = search.tvSpeak.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touchAt(search.tvSpeak, MotionEvent.ACTION_DOWN, now, x, y);
        // Moving the main looper clock on by a second holds the button down long enough for the
        // handed phrase to arrive before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        touchAt(search.tvSpeak, MotionEvent.ACTION_UP, now, x, y);
        settle();
    }

    @Test
    public void spokenSearchFillsTheWord() {
        // RECORD_AUDIO is granted first, so holding the button starts recognition at once.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SearchPartActivity search = search(PartsTest.partsStep());
        // The phrase is handed to VoiceRecognizer before the hold, so recognition yields it while
        // the button is held.
        VoiceRecognizer.handPhrase("刹车盘");
        hold(search);
        assertEquals("刹车盘", ((EditText) search.findViewById(R.id.et_word)).getText().toString());
        // each partial text searches too, and their answers may come in any order
        assertTrue(names(search), names(search).contains("刹车盘"));
        // The second hold comes after only one phrase has been handed, and it ends in the failure
        // toast.
        hold(search);
        assertEquals("识别失败", toast());
    }
}
