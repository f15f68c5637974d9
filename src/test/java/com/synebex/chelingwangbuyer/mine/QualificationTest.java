/*
 * Drives the qualification screens through Robolectric against the in-memory backend inherited
 * from AppTestBase. Each test seeds user 1001's auth record, builds an activity with setup(),
 * calls settle() so its requests complete, then taps views and checks texts, visibility and the
 * records the backend holds afterwards. The setup step logs the user in, loads a province, city
 * and district table with area codes, and puts one known place exactly at the device location, so
 * screens that locate the user can resolve an address. Picked pictures are answered through the
 * shadow activity's result, and stored() confirms that the key a submit saved names an uploaded
 * file.
 */
package com.synebex.chelingwangbuyer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.PlaceTable;
import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.BuyerAuthActivity;
import com.synebex.chelingwangbuyer.activity.IntelligenceActivity;
import com.synebex.chelingwangbuyer.activity.LocationActivity;
import com.synebex.chelingwangbuyer.activity.RealNameActivity;
import com.synebex.chelingwangbuyer.activity.RepairStationActivity;
import com.synebex.chelingwangbuyer.bean.AllianceSuccessEvent;
import com.synebex.chelingwangbuyer.server.AuthArea;
import com.synebex.chelingwangbuyer.server.FileArea;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SharedPrefs;

/**
 * The qualifications: the overview, real-name verification and the buyer authentication with its
 * area picker and map position.
 */
public class QualificationTest extends AppTestBase {

    @Before
    public void userLoggedIn() {
        // The pcd section maps province to city to districts with their codes; 东城区 maps to 110101,
        // the code later expected as area_id when the located place falls in that district, and
        // 朝阳区 maps to 110105, which a stored area_id is turned back into.
        backend.load("{\"users\": {\"users\": {\"1001\": {\"cellphone\": \"13812345678\"}}},"
                + " \"base_data\": {\"pcd\": {\"北京市\": {\"北京市\": {\"distincts\": {\"东城区\": \"110101\", \"朝阳区\": \"110105\"}}},"
                + " \"河北省\": {\"石家庄市\": {\"distincts\": {\"长安区\": \"130102\"}}}}}}");
        logIn("1001");
        // Clearing first keeps places added by another test out of the lookup; the one place added
        // sits at the same latitude and longitude as the device location set next, so a screen
        // that locates the device resolves to it.
        PlaceTable.clear();
        PlaceTable.add("天安门", "东长安街", "北京市", "北京市", "东城区", "东长安街", 39.915, 116.404);
        LocationClient.setDeviceLocation(39.915, 116.404);
    }


    /**
     * Seeds user 1001's auth section from a JSON fragment, such as a buyer status of passed; tests
     * call it before building a screen so the screen reads that state when it loads.
     */
    private static void loadAuth(String userJson) {
        backend.load("{\"auth\": {\"users\": {\"1001\": " + userJson + "}}}");
    }

    /**
     * Reads user 1001's auth record from the backend; tests read fields from it after a submit and
     * also assign fields through it, expecting a later reload or a new screen to see them.
     */
    private static AuthArea.Auth auth() {
        return AuthArea.auth(backend, "1001");
    }

    /** Hands the picked file to the picker the screen just opened. */
    private static void pick(Activity screen, String name) throws Exception {
        // Takes the intent the preceding tap started for a result and answers it with RESULT_OK
        // and a file URI from ProfileTest.picture, as a picker would; the tap must come first, or
        // there is no started intent to take.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(ProfileTest.picture(name))));
    }

    /**
     * True when the key saved on the record is present in the backend's files section, meaning the
     * picture was uploaded under that key.
     */
    private static boolean stored(String key) {
        return backend.section("files", FileArea.State.class).files.containsKey(key);
    }

    /** The view showing that text in the screen (an options picker, a dialog...). */
    static View withText(View root, String text) {
        // Depth-first search: a TextView matches only when its whole text equals the given text;
        // otherwise each child of a ViewGroup is searched in order and the first match wins.
        // Returns null when nothing matches, and a tap on that result would then fail.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void overviewShowsEachQualificationsStatus() {
        // Real name pending, buyer passed and no alliance entry, which shows the not-applied text;
        // the buyer card stays visible because this record does not set buyer_auth to false.
        loadAuth("{\"realname\": {\"status\": \"pending\"}, \"buyer\": {\"status\": \"passed\"}}");
        IntelligenceActivity overview = Robolectric.buildActivity(IntelligenceActivity.class).setup().get();
        settle();
        assertEquals("等待审核", overview.tvPersonStatus.getText().toString());
        assertEquals("通过认证", overview.tvStatus.getText().toString());
        assertEquals("未申请", overview.tv_status_repair.getText().toString());
        assertEquals(View.VISIBLE, overview.cardView_b.getVisibility());

        // A status changed elsewhere shows when an application screen returns or the alliance is sent.
        auth().realname.status = "passed";
        auth().buyer_alliance.status = "pending";
        // Posting the event makes the open overview load its statuses again; settle() lets that
        // load finish before the texts are read.
        EventBus.getDefault().post(new AllianceSuccessEvent());
        settle();
        assertEquals("通过认证", overview.tvPersonStatus.getText().toString());
        assertEquals("等待审核", overview.tv_status_repair.getText().toString());
    }

    @Test
    public void overviewCardsOpenTheApplications() {
        loadAuth("{\"buyer\": {\"status\": \"passed\"}}");
        IntelligenceActivity overview = Robolectric.buildActivity(IntelligenceActivity.class).setup().get();
        settle();
        // Each card starts its screen for a result; the cards are tapped and checked one at a time
        // so that each getNextStartedActivityForResult takes the intent of the tap just before it.
        tap(overview.cardView_a);
        assertEquals(RealNameActivity.class.getName(),
                shadowOf(overview).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(overview.cardView_b);
        assertEquals(BuyerAuthActivity.class.getName(),
                shadowOf(overview).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The close flag is set true first, so that reading false after the alliance card opens
        // shows that opening it cleared the flag; the default of true passed to get would also
        // give true if the flag were missing.
        SharedPrefs.put(overview, "close", true);
        tap(overview.cardView_c);
        assertEquals(RepairStationActivity.class.getName(),
                shadowOf(overview).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(false, SharedPrefs.get(overview, "close", true));
    }

    @Test
    public void allianceNeedsThePassedBuyerAuthentication() {
        // A pending buyer authentication blocks the alliance application: the card shows a warning
        // dialog instead of opening the application.
        loadAuth("{\"buyer\": {\"status\": \"pending\"}}");
        IntelligenceActivity overview = Robolectric.buildActivity(IntelligenceActivity.class).setup().get();
        settle();
        assertEquals("等待审核", overview.tvStatus.getText().toString());
        tap(overview.cardView_c);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("需先通过买家资质认证，才可进行此项申请",
                ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        // Continuing dismisses the warning and sends the user to the buyer authentication, the
        // step that has to pass first.
        tap(warning.findViewById(R.id.tv_continue));
        assertFalse(warning.isShowing());
        assertEquals(BuyerAuthActivity.class.getName(),
                shadowOf(overview).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A fresh record with buyer_auth false, read by a newly built overview, hides the buyer
        // card altogether.
        loadAuth("{\"buyer_auth\": false}");
        overview = Robolectric.buildActivity(IntelligenceActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, overview.cardView_b.getVisibility());
    }

    @Test
    public void realNameIsSentWithIdPictures() throws Exception {
        // Full real-name submit: a name, an 18-character id number ending in X, and front and back
        // pictures, each picked right after tapping its image so that pick answers the picker that
        // tap opened.
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        settle();
        realName.etName.setText("王小明");
        realName.etCardId.setText("11010119900307123X");
        tap(realName.ivCardFont);
        pick(realName, "front.jpg");
        tap(realName.ivCardBack);
        pick(realName, "back.jpg");
        tap(realName.btSubmit);
        // The uploads and the submit complete after the tap, so waitUntil keeps checking until the
        // success toast shows.
        waitUntil(() -> "提交申请成功".equals(toast()));
        assertTrue(realName.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
        // The screen finishes with RESULT_OK and the update extra set true for whichever screen
        // started it for a result.
        assertTrue(shadowOf(realName).getResultIntent().getBooleanExtra("update", false));
        AuthArea.Realname sent = auth().realname;
        assertEquals("pending", sent.status);
        assertEquals("王小明", sent.realname);
        assertEquals("11010119900307123X", sent.id_number);
        assertTrue(stored(sent.id_card_front));
        assertTrue(stored(sent.id_card_back));
        // The two pictures are saved under distinct keys, so the back upload did not replace the
        // front one.
        assertFalse(sent.id_card_front.equals(sent.id_card_back));
    }

    @Test
    public void realNameUnderReviewIsLockedAndARefusedOneIsSentAgain() {
        // The stored picture keys are plain strings that the screen shows as they are; they are
        // kept so that a later submit can be checked for reusing them.
        loadAuth("{\"realname\": {\"status\": \"pending\", \"realname\": \"王小明\", \"id_number\": \"110101199003071234\","
                + " \"id_card_front\": \"AGfront.jpg\", \"id_card_back\": \"AGback.jpg\"}}");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        settle();
        assertEquals("王小明", realName.etName.getText().toString());
        // A pending record fills the form and locks it: the fields lose focus and the submit
        // button is hidden, while the status bar gives the pending text with the service number.
        assertFalse(realName.etName.isFocusable());
        assertEquals(View.GONE, realName.btSubmit.getVisibility());
        assertEquals("等待审核，可拨打4000000000联系客服", realName.tvStatus.getText().toString());
        tap(realName.findViewById(R.id.iv_close_info));
        assertEquals(View.GONE, realName.rl_status.getVisibility());

        // With the status set to refused, a newly built screen shows the refusal reason and offers
        // submit again.
        auth().realname.status = "refused";
        auth().realname.auth_refuse = "照片不清晰";
        realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        settle();
        assertEquals("拒绝原因：照片不清晰", realName.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, realName.btSubmit.getVisibility());
        // Submitting again without picking new pictures sends the stored keys, which is why
        // id_card_front keeps its earlier value.
        tap(realName.btSubmit);
        settle();
        assertEquals("提交申请成功", toast());
        assertEquals("pending", auth().realname.status);
        assertEquals("AGfront.jpg", auth().realname.id_card_front);
    }

    @Test
    public void realNameRefusals() throws Exception {
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        settle();
        // The checks run in a fixed order and stop at the first one that fails: name, id number,
        // front picture, back picture.
        tap(realName.btSubmit);
        assertEquals("请填写姓名", toast());
        realName.etName.setText("王小明");
        tap(realName.btSubmit);
        assertEquals("请填写身份证号码", toast());
        realName.etCardId.setText("12345");
        tap(realName.btSubmit);
        assertEquals("请上传身份证正面", toast());
        tap(realName.ivCardFont);
        pick(realName, "front.jpg");
        tap(realName.btSubmit);
        assertEquals("请上传身份证反面", toast());
        tap(realName.ivCardBack);
        pick(realName, "back.jpg");
        tap(realName.btSubmit);
        // The id format is checked only after all four are present and the pictures have gone up,
        // so 12345 is refused later and needs waitUntil; the record keeps its status of waiting
        // and the screen stays open.
        waitUntil(() -> "身份证号码格式不正确".equals(toast()));
        assertFalse(realName.isFinishing());
        assertEquals("waiting", auth().realname.status);
    }

    @Test
    public void realNameSubmittedWithoutItsInfoLoadedAsksToTryAgain() {
        // Ending the session before the screen loads makes its info request fail with a
        // login-expired toast.
        backend.endSessions("1001");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        settle();
        assertEquals("登录已失效，请重新登录", toast());
        realName.etName.setText("王小明");
        realName.etCardId.setText("11010119900307123X");
        // With no auth info loaded, submit refuses even though name and id number are filled in,
        // and the screen stays open.
        tap(realName.btSubmit);
        assertEquals("认证信息尚未加载，请稍后重试", toast());
        assertFalse(realName.isFinishing());
    }

    @Test
    public void buyerAuthenticationIsAppliedForAtTheMapPosition() throws Exception {
        // With location permission granted, the screen locates the device at the seeded place and
        // fills district and detail from it; the detail is the street followed by the place name.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BuyerAuthActivity buyer = Robolectric.buildActivity(BuyerAuthActivity.class).setup().get();
        settle();
        assertEquals("北京市 北京市 东城区", buyer.tvAddress.getText().toString());
        assertEquals("东长安街天安门", buyer.etDetail.getText().toString());
        buyer.etName.setText("顺达汽修");
        buyer.etPhone.setText("010-66668888");
        tap(buyer.ivBusinessLicence);
        pick(buyer, "licence.jpg");
        tap(buyer.btSubmit);
        waitUntil(() -> "提交申请成功".equals(toast()));
        assertEquals(Activity.RESULT_OK, shadowOf(buyer).getResultCode());
        AuthArea.Buyer sent = auth().buyer;
        assertEquals("pending", sent.status);
        assertEquals("顺达汽修", sent.company_name);
        // area_id is the district code looked up from base_data: 东城区 gives 110101.
        assertEquals("110101", sent.area_id);
        assertEquals("东长安街天安门", sent.address);
        // The coordinate puts longitude first: longitude 116.404 and latitude 39.915 give
        // 116.404,39.915.
        assertEquals("116.404,39.915", sent.coordinate);
        assertTrue(stored(sent.pic_business_licence));
    }

    @Test
    public void buyerAreaComesFromThePickerOrAPointChosenOnTheMap() {
        // The second place sits exactly where the map result below points, so latitude 38.04 and
        // longitude 114.51 resolve to 长安区 in 石家庄市.
        PlaceTable.add("石家庄站", "中华北大街", "河北省", "石家庄市", "长安区", "中华北大街", 38.04, 114.51);
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BuyerAuthActivity buyer = Robolectric.buildActivity(BuyerAuthActivity.class).setup().get();
        settle();
        tap(buyer.tv_location);
        Intent map = shadowOf(buyer).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        // The map screen returns its pick as lat and lng extras, and the buyer screen resolves
        // that point to an address the same way as the device location.
        shadowOf(buyer).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("lat", 38.04).putExtra("lng", 114.51));
        settle();
        assertEquals("河北省 石家庄市 长安区", buyer.tvAddress.getText().toString());
        assertEquals("中华北大街石家庄站", buyer.etDetail.getText().toString());
        assertEquals("114.51,38.04", buyer.coordinate);

        // Tapping the address opens the options picker; confirming without scrolling takes the
        // first entries, 北京市 北京市 东城区, and sets the code 110101.
        tap(buyer.tvAddress);
        tap(withText(buyer.getWindow().getDecorView(), "确定"));
        assertEquals("北京市 北京市 东城区", buyer.tvAddress.getText().toString());
        assertEquals("110101", buyer.areaId);
    }

    @Test
    public void buyerAuthenticationRefusals() throws Exception {
        BuyerAuthActivity buyer = Robolectric.buildActivity(BuyerAuthActivity.class).setup().get();
        settle();
        // Submit checks in order: company name, phone, area, detail address, licence; each toast
        // names the first one still missing.
        tap(buyer.btSubmit);
        assertEquals("请填写公司名称", toast());
        buyer.etName.setText("顺达汽修");
        tap(buyer.btSubmit);
        assertEquals("请填写联系电话", toast());
        buyer.etPhone.setText("010-66668888");
        tap(buyer.btSubmit);
        assertEquals("请选择公司所在省市区", toast());
        // Choosing the area through the picker satisfies the area check, which leaves the detail
        // address to be filled next.
        tap(buyer.tvAddress);
        tap(withText(buyer.getWindow().getDecorView(), "确定"));
        tap(buyer.btSubmit);
        assertEquals("请填写公司详细地址", toast());
        buyer.etDetail.setText("东长安街1号");
        tap(buyer.btSubmit);
        assertEquals("请上传营业执照", toast());

        // Located where the platform knows no district: the area cannot be resolved to a code.
        PlaceTable.add("雄安站", "站前路", "河北省", "保定市", "雄安新区", "站前路", 39.0, 116.0);
        // The device moves to the new place and a new screen locates it there; 雄安新区 is not in
        // base_data, so no code is found, the submit fails after the licence upload and the record
        // keeps its status of waiting.
        LocationClient.setDeviceLocation(39.0, 116.0);
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        buyer = Robolectric.buildActivity(BuyerAuthActivity.class).setup().get();
        settle();
        assertEquals("河北省 保定市 雄安新区", buyer.tvAddress.getText().toString());
        buyer.etName.setText("顺达汽修");
        buyer.etPhone.setText("010-66668888");
        tap(buyer.ivBusinessLicence);
        pick(buyer, "licence.jpg");
        tap(buyer.btSubmit);
        waitUntil(() -> "请重新手动设置省市区，再尝试提交".equals(toast()));
        assertEquals("waiting", auth().buyer.status);
    }

    @Test
    public void buyerAuthenticationUnderReviewIsLockedAndLeavesToHomeAfterRegistering() {
        // The stored area_id 110105 is turned back into 北京市 北京市 朝阳区 for the address text.
        loadAuth("{\"buyer\": {\"status\": \"pending\", \"company_name\": \"顺达汽修\", \"company_phone\": \"010-66668888\","
                + " \"area_id\": \"110105\", \"address\": \"建国路1号\", \"coordinate\": \"116.46,39.91\"}}");
        // Opening with from set to register changes only where back leads: to MainActivity, with
        // this screen finishing.
        Intent open = new Intent(RuntimeEnvironment.application, BuyerAuthActivity.class).putExtra("from", "register");
        BuyerAuthActivity buyer = Robolectric.buildActivity(BuyerAuthActivity.class, open).setup().get();
        settle();
        assertEquals("顺达汽修", buyer.etName.getText().toString());
        assertEquals("北京市 北京市 朝阳区", buyer.tvAddress.getText().toString());
        assertEquals("建国路1号", buyer.etDetail.getText().toString());
        assertFalse(buyer.etName.isFocusable());
        assertEquals(View.GONE, buyer.btSubmit.getVisibility());
        assertEquals("等待审核，可拨打4000000000联系客服", buyer.tvStatus.getText().toString());
        tap(buyer.findViewById(R.id.iv_close_info));
        assertFalse(buyer.tvStatus.isShown());
        tap(buyer.findViewById(R.id.bt_back));
        assertEquals(MainActivity.class.getName(),
                shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buyer.isFinishing());
    }
}
