/*
 * Walks the three-step repair-alliance form with Robolectric. Step one starts step two for a
 * result with the collected params in the intent, step two starts step three the same way, and
 * each test builds the next activity from the intent the previous one started. Fields are filled
 * by resource-id name, photos come through the album choice of the picker dialog, and the final
 * submit saves fields, photo keys and a pending status on user 1001's buyer_alliance record. Going
 * back passes the params up the chain as results, and a sent or refused record makes step one show
 * it read-only in pages or as a prefilled form.
 */
package com.synebex.chelingwangbuyer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.PlaceTable;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.LocationActivity;
import com.synebex.chelingwangbuyer.activity.RepairStationActivity;
import com.synebex.chelingwangbuyer.activity.RepairStationFinalActivity;
import com.synebex.chelingwangbuyer.activity.RepairStationNextActivty;
import com.synebex.chelingwangbuyer.activity.RuleActivity;
import com.synebex.chelingwangbuyer.activity.WebActivity;
import com.synebex.chelingwangbuyer.bean.RepairParamsBean;
import com.synebex.chelingwangbuyer.server.AuthArea;
import com.synebex.chelingwangbuyer.server.FileArea;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.SharedPrefs;

/**
 * The repair-alliance application in three steps, its read-only pages once sent, and the rules page.
 */
public class RepairAllianceTest extends AppTestBase {
    /**
     * Resource names of step one's text fields, all typed with one value; hj_02, hj_03 and hj_05
     * are radio choices and are tapped separately.
     */
    private static final String[] STEP_ONE = {"et_cd_01", "et_cd_02", "et_cd_03", "et_cd_04", "et_cd_05", "et_cd_06",
            "et_cd_07", "et_hj_01", "et_hj_04"};
    /**
     * Resource names of step two's text fields, all typed with one value before moving on.
     */
    private static final String[] STEP_TWO = {"et_sb_01", "et_sb_02", "et_sb_03", "et_sb_04", "et_sb_05", "et_sb_06",
            "et_sb_07", "et_ry_01", "et_ry_02", "et_ry_03", "et_ry_04", "et_ry_05", "et_ry_06", "et_ry_07", "et_ry_08"};
    /**
     * The seven photo grids zp_03 to zp_09; with the single pictures zp_01 and zp_02 they make the
     * nine photo entries expected after submit.
     */
    private static final int[] GRIDS = {R.id.img_zp_03, R.id.img_zp_04, R.id.img_zp_05, R.id.img_zp_06, R.id.img_zp_07,
            R.id.img_zp_08, R.id.img_zp_09};

    @Before
    public void buyerPassed() {
        // Buyer authentication is passed, so the alliance steps can be filled; the known place at
        // the device location gives step one its coordinate when it opens.
        backend.load("{\"users\": {\"users\": {\"1001\": {\"cellphone\": \"13812345678\"}}},"
                + " \"auth\": {\"users\": {\"1001\": {\"buyer\": {\"status\": \"passed\"}}}}}");
        logIn("1001");
        PlaceTable.clear();
        PlaceTable.add("天安门", "东长安街", "北京市", "北京市", "东城区", "东长安街", 39.915, 116.404);
        LocationClient.setDeviceLocation(39.915, 116.404);
    }


    private static void type(Activity screen, String[] ids, String value) {
        for (String id : ids) {
            // getIdentifier looks each name up as an id in the app package and returns 0 for a
            // name it does not know; the value goes to the base class's type for each id in turn.
            type(screen, screen.getResources().getIdentifier(id, "id", screen.getPackageName()), value);
        }
    }

    private static AuthArea.Alliance alliance() {
        return AuthArea.auth(backend, "1001").buyer_alliance;
    }

    /** Picks a photo from the album through the dialog the screen just showed. */
    private static void pickFromAlbum(Activity screen, String name) throws Exception {
        // The screen first shows a dialog to choose the source; its album item starts the picker,
        // which is answered with a local file.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ProfileTest.picture(name))));
        // Idling the main looper runs the work posted after the result, so the picture is set
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add button at the end of a photo grid. */
    private static View addButton(RecyclerView grid) {
        // A RecyclerView creates its children only once measured and laid out, so it gets an exact
        // width and an unbounded height here; the last child is the add tile, and its fiv view is
        // the one to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv);
    }

    private static RepairStationActivity stepOne() {
        // Both permissions are granted before the activity is created, so the location request it
        // makes while loading is allowed.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RepairStationActivity one = Robolectric.buildActivity(RepairStationActivity.class).setup().get();
        settle();
        return one;
    }

    @Test
    public void allianceIsAppliedForInThreeSteps() throws Exception {
        RepairStationActivity one = stepOne();
        assertEquals(View.VISIBLE, one.ll_can_edit.getVisibility());
        // The located place gives the coordinate with longitude first, 116.404,39.915.
        assertEquals("116.404,39.915", one.repairParams.getHashMap().get("coordinate"));
        type(one, STEP_ONE, "120");
        // Choice A of hj_02 and choice B of hj_03 are checked below as the submitted texts 已硬化 and
        // 未装潢.
        tap(one.rbHj02A);
        tap(one.rbHj03B);
        tap(one.rbHj05A);
        tap(one.findViewById(R.id.tv_next));

        RepairStationNextActivty two = Robolectric.buildActivity(RepairStationNextActivty.class,
                shadowOf(one).getNextStartedActivityForResult().intent).setup().get();
        type(two, STEP_TWO, "3");
        tap(two.findViewById(R.id.tv_next));

        RepairStationFinalActivity three = Robolectric.buildActivity(RepairStationFinalActivity.class,
                shadowOf(two).getNextStartedActivityForResult().intent).setup().get();
        // Choosing 有 shows the insurance fields yw_02 and yw_03, which then have to be filled.
        tap(three.rbYw01A);
        assertEquals(View.VISIBLE, three.llBxyw.getVisibility());
        type(three, R.id.et_yw_02, "2");
        type(three, R.id.et_yw_03, "50万");
        type(three, R.id.et_yw_04, "德系");
        tap(three.ivZp01);
        pickFromAlbum(three, "licence.jpg");
        tap(three.ivZp02);
        pickFromAlbum(three, "door.jpg");
        for (int grid : GRIDS) {
            tap(addButton(three.findViewById(grid)));
            pickFromAlbum(three, "site" + grid + ".jpg");
        }
        tap(three.ivAgree);
        tap(three.findViewById(R.id.tv_next));
        // After the uploads and the submit, all three steps finish together.
        waitUntil(() -> "提交申请成功".equals(toast()));
        assertTrue(three.isFinishing());
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());

        AuthArea.Alliance sent = alliance();
        assertEquals("pending", sent.status);
        assertEquals("116.404,39.915", sent.fields.get("coordinate"));
        assertEquals("120", sent.fields.get("cd_07"));
        assertEquals("已硬化", sent.fields.get("hj_02"));
        assertEquals("未装潢", sent.fields.get("hj_03"));
        assertEquals("3", sent.fields.get("ry_08"));
        assertEquals("有", sent.fields.get("yw_01"));
        assertEquals("50万", sent.fields.get("yw_03"));
        // Nine photo entries: licence, door front and the seven grids, each holding one key that
        // names a stored file.
        assertEquals(9, sent.photos.size());
        for (List<String> keys : sent.photos.values()) {
            assertEquals(1, keys.size());
            assertTrue(backend.section("files", FileArea.State.class).files.containsKey(keys.get(0)));
        }
    }

    @Test
    public void stepsCheckTheirFieldsAndGoBackWithWhatWasTyped() throws Exception {
        // Located where the map knows no place: the position is set by hand on the map screen.
        PlaceTable.clear();
        // With no places, step one has no position and next refuses until the map screen returns
        // lat and lng; the params then hold 116.4,39.9, longitude first.
        RepairStationActivity one = stepOne();
        tap(one.findViewById(R.id.tv_next));
        assertEquals("请设置公司位置", toast());
        tap(one.tv_update_location);
        Intent map = shadowOf(one).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(one).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("lat", 39.9).putExtra("lng", 116.4));
        assertEquals("116.4,39.9", one.repairParams.getHashMap().get("coordinate"));
        tap(one.findViewById(R.id.tv_next));
        assertEquals("请填写场地面积", toast());
        type(one, STEP_ONE, "120");
        tap(one.findViewById(R.id.tv_next));
        assertEquals("请选择车间地面", toast());
        tap(one.rbHj02B);
        tap(one.rbHj03A);
        tap(one.findViewById(R.id.tv_next));
        assertEquals("请选择城市环保", toast());
        tap(one.rbHj05B);
        tap(one.findViewById(R.id.tv_next));
        Intent toTwo = shadowOf(one).getNextStartedActivityForResult().intent;

        RepairStationNextActivty two = Robolectric.buildActivity(RepairStationNextActivty.class, toTwo).setup().get();
        tap(two.findViewById(R.id.tv_next));
        assertEquals("请填写举升设备", toast());
        type(two, STEP_TWO, "3");
        // A single space counts as empty, so ry_08 is refused until it holds 1.
        two.<EditText>findViewById(R.id.et_ry_08).setText(" ");
        tap(two.findViewById(R.id.tv_next));
        assertEquals("请填写其他后勤人员数量", toast());
        two.<EditText>findViewById(R.id.et_ry_08).setText("1");
        tap(two.findViewById(R.id.tv_next));
        Intent toThree = shadowOf(two).getNextStartedActivityForResult().intent;

        RepairStationFinalActivity three = Robolectric.buildActivity(RepairStationFinalActivity.class, toThree).setup().get();
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请选择保费业务", toast());
        tap(three.rbYw01A);
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请填写合作保险公司数量", toast());
        // Choosing 没有 hides both insurance fields and skips their checks, so the next refusal is
        // the yw_04 field.
        tap(three.rbYw01B);
        assertFalse("没有 hides the insurance fields", three.etYw02.isShown() || three.etYw03.isShown());
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请填写专项车型维修", toast());
        three.etYw04.setText("德系");
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请上传营业执照", toast());
        tap(three.ivZp01);
        pickFromAlbum(three, "licence.jpg");
        tap(three.ivZp02);
        pickFromAlbum(three, "door.jpg");
        // Licence and door front alone are not enough; the workshop grids also need pictures.
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请上传车间照片", toast());
        for (int grid : GRIDS) {
            tap(addButton(three.findViewById(grid)));
            pickFromAlbum(three, "site" + grid + ".jpg");
        }
        tap(three.findViewById(R.id.tv_next));
        assertEquals("请阅读同意《诚信维修联盟合作协议（网签）》", toast());
        // Tapping the first clickable span of the agreement text opens the terms page under
        // WEB_BASE_URL.
        tapLink(three.tvAgreement, 0);
        assertEquals(ApiConfig.WEB_BASE_URL + "/pages/layout/buyer_alliance_terms",
                shadowOf(three).getNextStartedActivity().getStringExtra("url"));

        // Back from each step returns what was typed there, local photos included.
        tap(three.findViewById(R.id.tv_previous));
        // Previous returns the params as the data extra, including yw_01 and the local photo value
        // held for zp_01.
        RepairParamsBean fromThree = (RepairParamsBean) shadowOf(three).getResultIntent().getSerializableExtra("data");
        assertEquals("没有", fromThree.getHashMap().get("yw_01"));
        assertTrue(fromThree.getHashMap().get("zp_01").startsWith("AAAAA"));
        // Results are relayed by hand: step three's result goes to step two, then step two's
        // result goes to step one, so step one ends up with fields typed in steps two and three.
        shadowOf(two).receiveResult(toThree, Activity.RESULT_OK, shadowOf(three).getResultIntent());
        tap(two.findViewById(R.id.tv_previous));
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        assertEquals("1", one.repairParams.getHashMap().get("ry_08"));
        assertEquals("德系", one.repairParams.getHashMap().get("yw_04"));
        // Going back submits nothing, so the record keeps its status of waiting.
        assertEquals("waiting", alliance().status);
    }

    @Test
    public void sentApplicationIsShownReadOnlyInThreePages() {
        backend.load("{\"auth\": {\"users\": {\"1001\": {\"buyer\": {\"status\": \"passed\"}, \"buyer_alliance\": {"
                + " \"status\": \"pending\", \"fields\": {\"cd_01\": \"300\", \"hj_02\": \"未硬化\", \"sb_03\": \"2\","
                + " \"ry_05\": \"4\", \"yw_01\": \"有\", \"yw_04\": \"日系\"},"
                + " \"photos\": {\"zp_01\": [\"AGlicence.jpg\"], \"zp_03\": [\"AGa.jpg\", \"AGb.jpg\"]}}}}}}");
        // A pending record makes step one hide the form and show the saved values on three
        // read-only pages.
        RepairStationActivity one = stepOne();
        assertEquals(View.GONE, one.ll_can_edit.getVisibility());
        assertEquals(View.VISIBLE, one.ll_can_see.getVisibility());
        assertFalse("the form is hidden", one.etCd01.isShown() || one.tv_update_location.isShown());
        assertEquals("等待审核，可拨打4000000000联系客服", one.tvStatus.getText().toString());
        assertEquals("300", one.<TextView>findViewById(R.id.tv_cd_01).getText().toString());
        // The hj_02 value 未硬化 checks option B in the first page's fragment.
        assertTrue(((RadioButton) one.fragments.get(0).getView().findViewById(R.id.rb_hj_02_b)).isChecked());
        // The pages are switched by tapping the indicator titles, found by their text.
        tap(QualificationTest.withText(one.findViewById(R.id.magic_indicator), "设备人员信息"));
        assertEquals("2", one.<TextView>findViewById(R.id.tv_sb_03).getText().toString());
        assertEquals("4", one.<TextView>findViewById(R.id.tv_ry_05).getText().toString());
        tap(QualificationTest.withText(one.findViewById(R.id.magic_indicator), "业务及照片"));
        assertEquals("日系", one.<TextView>findViewById(R.id.tv_yw_04).getText().toString());
        RecyclerView workshop = one.findViewById(R.id.img_zp_03);
        // The two keys saved under zp_03 give the workshop grid two items.
        assertEquals(2, workshop.getAdapter().getItemCount());

        // Its agreement opens on the web page.
        TextView agreement = one.findViewById(R.id.tv_agreement);
        tapLink(agreement, 0);
        Intent web = shadowOf(one).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The read-only page builds the terms link on BASE_URL, while step three's link uses
        // WEB_BASE_URL.
        assertEquals(ApiConfig.BASE_URL + "/pages/layout/buyer_alliance_terms", web.getStringExtra("url"));

        // Closing the status box stores close as true in SharedPrefs; QualificationTest shows that
        // opening step one from the overview sets it back to false.
        tap(one.findViewById(R.id.iv_close_info));
        assertEquals(View.GONE, one.frStatus.getVisibility());
        assertEquals(true, SharedPrefs.get(one, "close", false));
    }

    @Test
    public void refusedApplicationShowsTheReasonAndCanBeSentAgain() {
        backend.load("{\"auth\": {\"users\": {\"1001\": {\"buyer\": {\"status\": \"passed\"}, \"buyer_alliance\": {"
                + " \"status\": \"refused\", \"auth_refuse\": \"照片不全\", \"fields\": {\"cd_01\": \"300\", \"hj_02\": \"未硬化\","
                + " \"sb_01\": \"2\", \"sb_07\": \"1\"}}}}}}");
        // A refused record keeps the form editable and prefilled, with the refusal reason in the
        // status text.
        RepairStationActivity one = stepOne();
        assertEquals("拒绝原因：照片不全", one.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, one.ll_can_edit.getVisibility());
        assertEquals("300", one.etCd01.getText().toString());
        assertTrue(one.etCd01.isFocusable());
        assertTrue(one.rbHj02B.isChecked());
        // The saved hj_02 value selects option B and is also kept as the chosen value.
        assertEquals("未硬化", one.hj02Value);
        // Fields with no input on step one, such as sb_07, are still carried in repairParams for
        // the later steps.
        assertEquals("1", one.repairParams.getHashMap().get("sb_07"));
    }

    @Test
    public void rulesPageShowsTheRulesItIsGiven() {
        Intent open = new Intent(RuntimeEnvironment.application, RuleActivity.class)
                .putExtra("description", "<p>邀请一位好友奖励10元</p>");
        // The rules page loads the description extra unchanged as HTML data in its WebView, and
        // back finishes the page.
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class, open).setup().get();
        assertEquals("要求规则", rules.tvTitle.getText().toString());
        assertEquals("<p>邀请一位好友奖励10元</p>", shadowOf(rules.webRule).getLastLoadDataWithBaseURL().data);
        tap(rules.findViewById(R.id.bt_back));
        assertTrue(rules.isFinishing());
    }
}
