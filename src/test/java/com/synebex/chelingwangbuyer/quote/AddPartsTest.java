/*
 * Exercises the screen that appends parts to inquiry 7. Each test opens it with id 7 and mt 1,
 * works on the part rows inside its ll_content container by position and view id, submits, and
 * reads back the parts the backend appended after the inquiry's first three. Validation toasts
 * name parts by 1-based position. The backend's stored inquiry can be altered while the screen is
 * open, to show what the submit does when the inquiry has ended.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ApartByFrameActivity;
import com.synebex.chelingwangbuyer.activity.QueryDetailActivity;
import com.synebex.chelingwangbuyer.activity.SearchPartActivity;
import com.synebex.chelingwangbuyer.activity.SuperadditionActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.server.CatalogueArea;
import com.synebex.chelingwangbuyer.server.InquiryArea;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Adding parts to a published inquiry (SuperadditionActivity, from the detail's menu): by hand, by
 * search or category, with one quality for all, and the refusals of incomplete parts.
 */
public class AddPartsTest extends QuoteTestBase {

    /**
     * Opens the add-parts screen straight away with the same extras the detail's menu passes,
     * without going through the detail.
     */
    static SuperadditionActivity addParts() {
        return start(SuperadditionActivity.class, intent(SuperadditionActivity.class).putExtra("id", "7").putExtra("mt", "1"));
    }

    /**
     * Finds a view inside the child of ll_content at that index. Index 0 is the row the toasts
     * call part 1.
     */
    static View row(SuperadditionActivity add, int index, int id) {
        return add.ll_content.getChildAt(index).findViewById(id);
    }

    static void typeIn(SuperadditionActivity add, int index, int id, String text) {
        reach(row(add, index, id));
        ((EditText) row(add, index, id)).setText(text);
    }

    /**
     * Views the stored parts from index 3 onward, which are the ones this screen appended. subList
     * throws if the inquiry holds fewer than three parts.
     */
    static List<InquiryArea.Part> added() {
        List<InquiryArea.Part> parts = stored("7").parts;
        return parts.subList(3, parts.size());
    }

    @Test
    public void addPartsToAnInquiryFromItsMenu() {
        QueryDetailActivity detail = detail("7");
        menu(detail, R.id.tv_add_part);
        Intent request = startedFor(detail, SuperadditionActivity.class, 201);
        assertEquals("1", request.getStringExtra("mt"));
        SuperadditionActivity add = start(SuperadditionActivity.class, request);
        typeIn(add, 0, R.id.et_name, "刹车盘");
        typeIn(add, 0, R.id.et_part_no, "5Q0615301");
        // iv_right raises the quantity by one; the stored quantity of "2" confirms a single step
        // up.
        tap(row(add, 0, R.id.iv_right));
        typeIn(add, 0, R.id.et_single_price, "200");
        // The second child of ll_content holds the total-price field. The 800 typed there becomes
        // the inquiry's max_amount, not a part's price.
        typeIn(add, 1, R.id.et_total_price, "800");
        tap(add, R.id.tv_submit);
        assertEquals("追加配件成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        InquiryArea.Part part = added().get(0);
        assertEquals(Arrays.asList("刹车盘", "5Q0615301", "2", "原厂件", "200"),
                Arrays.asList(part.part_name, part.part_desc, part.quantity, part.quality_text, part.max_price));
        assertEquals("800", stored("7").max_amount);

        // Handing the result back and opening the parts tab shows the new part with its price
        // formatted to two decimals and no quote yet.
        giveResult(detail, request, add);
        tap(detail, R.id.tv_ck_part);
        assertTrue(texts(detail.ll_part_content).containsAll(Arrays.asList("刹车盘(编码5Q0615301/限价¥200.00)", "暂无报价")));
    }

    @Test
    public void incompletePartsAreRefused() {
        SuperadditionActivity add = addParts();
        // The empty first row is refused on submit, and adding a row first needs the previous
        // row's name.
        tap(add, R.id.tv_submit);
        assertEquals("请填写配件1的配件名称", toast());
        tap(add, R.id.tv_add);
        assertEquals("请先填写配件1的名称", toast());
        typeIn(add, 0, R.id.et_name, "刹车盘");
        tap(row(add, 0, R.id.iv_left));
        assertEquals("不能再少了", toast());
        // Requiring a max price on the shared current user makes adding a row also depend on the
        // previous row's price.
        BaseApp.currentUser.setMax_price_required(true);
        tap(add, R.id.tv_add);
        assertEquals("请先设置配件1的期望限价", toast());
        typeIn(add, 0, R.id.et_single_price, "200");
        tap(add, R.id.tv_add);
        // Three children: one more row than the two children the screen starts with.
        assertEquals(3, add.ll_content.getChildCount());
        tap(add, R.id.tv_submit);
        // The new second row is empty, so submit stops on it. Deleting that row brings the count
        // back to two.
        assertEquals("请填写配件2的配件名称", toast());
        tap(row(add, 1, R.id.iv_delete));
        assertEquals(2, add.ll_content.getChildCount());

        // Setting the stored status to -1 after the screen opened makes the submit be refused, and
        // nothing is appended.
        stored("7").status = "-1";
        tap(add, R.id.tv_submit);
        assertEquals("询价单已结束，不能追加配件", toast());
        assertTrue(added().isEmpty());
    }

    @Test
    public void clearedPartNumberAndQualitiesAreNotSent() {
        SuperadditionActivity add = addParts();
        typeIn(add, 0, R.id.et_name, "刹车盘");
        typeIn(add, 0, R.id.et_part_no, "5Q0615301");
        // Clearing the part number sends an empty part_desc rather than the earlier text.
        typeIn(add, 0, R.id.et_part_no, "");
        ViewGroup tags = (ViewGroup) row(add, 0, R.id.quality_flowlayout);
        // Tapping the first tag clears the default quality, so submit is refused for lack of one.
        // Tapping the second tag then gives 品牌件.
        tap(tags.getChildAt(0));
        tap(add, R.id.tv_submit);
        assertEquals("请填写配件1的配件品质", toast());
        tap(tags.getChildAt(1));
        tap(add, R.id.tv_submit);
        assertEquals("追加配件成功", toast());
        assertEquals(Arrays.asList("刹车盘", "", "品牌件"),
                Arrays.asList(added().get(0).part_name, added().get(0).part_desc, added().get(0).quality_text));
    }

    @Test
    public void partsAreAddedWithoutQualities() {
        // With an empty qualities list in the base data, the rows still render but their tag
        // layout has no children.
        backend.section("base_data", CatalogueArea.BaseData.class).opt.add("qualities", new JsonArray());
        SuperadditionActivity add = addParts();
        assertEquals(2, add.ll_content.getChildCount());
        assertEquals(0, ((ViewGroup) row(add, 0, R.id.quality_flowlayout)).getChildCount());
    }

    @Test
    public void oneQualityForAllParts() {
        SuperadditionActivity add = addParts();
        typeIn(add, 0, R.id.et_name, "刹车盘");
        tap(add, R.id.tv_add);
        typeIn(add, 1, R.id.et_name, "空气滤清器");
        tap(add, R.id.tv_update_quality);
        // The dialog starts with the default 原厂件 selected. Picks 1 and 2 bring the count to three,
        // and pick 3 is refused with the limit toast. The three qualities then apply to both parts
        // on submit.
        ListView qualities = dialogView(R.id.listView);
        for (int pick : new int[]{1, 2, 3}) {
            tapRow(qualities, pick);
        }
        assertEquals("最多可选3种询价品质", toast());
        tap(dialogView(R.id.tv_ok));
        tap(add, R.id.tv_submit);
        assertEquals("原厂件、品牌件、拆车件", added().get(0).quality_text);
        assertEquals("原厂件、品牌件、拆车件", added().get(1).quality_text);

        // With modify_quality false in the base data, a freshly opened screen refuses to open the
        // quality dialog.
        backend.section("base_data", CatalogueArea.BaseData.class).opt.addProperty("modify_quality", false);
        SuperadditionActivity fixed = addParts();
        tap(fixed, R.id.tv_update_quality);
        assertEquals("本公司不允许修改询价品质，详情咨询管理员", toast());
    }

    @Test
    public void partsFoundBySearchOrChosenByCategory() {
        SuperadditionActivity add = addParts();
        tap(add, R.id.tv_add_frame);
        // Only the intent is checked for the category picker: request code 2001 and mt 1 passed
        // on.
        Intent byCategory = startedFor(add, ApartByFrameActivity.class, 2001);
        assertEquals("1", byCategory.getStringExtra("mt"));
        tap(add, R.id.tv_add_search);
        Intent request = startedFor(add, SearchPartActivity.class, 2001);
        SearchPartActivity search = start(SearchPartActivity.class, request);
        type(search, R.id.et_word, "刹车");
        // Typing a search word leaves delayed work on the main looper, so the looper is advanced
        // 20 ms and then settled before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        settle();
        tap(search.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_cd));
        tap(search, R.id.tv_complete);
        giveResult(add, request, search);
        // The picked search result fills the empty first row instead of adding a row, so the count
        // stays at two.
        assertEquals(2, add.ll_content.getChildCount());
        assertEquals("刹车盘", add.partList.getData().get(0).getPart_name());
        tap(add, R.id.tv_submit);
        assertEquals("追加配件成功", toast());
        assertEquals("刹车盘", added().get(0).part_name);
        assertEquals("原厂件", added().get(0).quality_text);
    }

    @Test
    public void theBackKeyOffersToSubmitTheFilledParts() {
        SuperadditionActivity add = addParts();
        typeIn(add, 0, R.id.et_name, "刹车盘");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Mimics the framework's back-key sequence: the tracked up event is sent only when
        // onKeyDown handled the down event and started tracking it. Either way, the screen must
        // stay open and offer to submit.
        if (add.onKeyDown(KeyEvent.KEYCODE_BACK, down) && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            add.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        }
        assertFalse(add.isFinishing());
        tap(dialogView(R.id.bt_yes));
        assertEquals("追加配件成功", toast());
        assertEquals("刹车盘", added().get(0).part_name);
    }

    @Test
    public void leavingWithFilledPartsOffersToSubmitThem() {
        SuperadditionActivity add = addParts();
        typeIn(add, 0, R.id.et_name, "刹车盘");
        tap(add, R.id.bt_back);
        // Declining the offer leaves the screen without storing anything.
        tap(dialogView(R.id.bt_no));
        assertTrue(add.isFinishing());
        assertTrue(added().isEmpty());

        SuperadditionActivity again = addParts();
        typeIn(again, 0, R.id.et_name, "空气滤清器");
        // The trailing empty row is left out when submitting from the dialog, so only the filled
        // part is appended.
        tap(again, R.id.tv_add);
        tap(again, R.id.bt_back);
        tap(dialogView(R.id.bt_yes));
        assertEquals("追加配件成功", toast());
        assertEquals("the filled part, not the empty one", 1, added().size());
        assertEquals("空气滤清器", added().get(0).part_name);
    }
}
