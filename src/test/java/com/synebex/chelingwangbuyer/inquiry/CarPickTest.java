/*
 * Tests choosing the car model and the inquiry areas on the inquiry form that
 * PublishTest.newInquiry opens. Each test follows the chain of picker screens and then reads back
 * what the form received: its displayed text, modelId or modelType, and the upload hint. tapRow
 * and rowText work on RecyclerView holders, so they need the list to be laid out first. The car
 * year restored from SharedPrefs shows that a stored year and its id carry over into the chosen
 * model. The areas test covers the three-area limit and what a saved draft stores.
 */
package com.synebex.chelingwangbuyer.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CarKindActivity;
import com.synebex.chelingwangbuyer.activity.CarTypeActivity;
import com.synebex.chelingwangbuyer.activity.CreateQueryActivity;
import com.synebex.chelingwangbuyer.activity.NewCarTypeActivity;
import com.synebex.chelingwangbuyer.activity.QueryAreaActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.fragment.CarBrandFragment;
import com.synebex.chelingwangbuyer.fragment.CarSeriesFragment;
import com.synebex.chelingwangbuyer.fragment.CarTypeFragment;

import org.junit.Test;

import unnamed.SharedPrefs;

/**
 * Choosing the car by hand (kind, then brand, series and model, or a truck's or bus's maker) and
 * the provinces an inquiry is pushed to.
 */
public class CarPickTest extends InquiryTestBase {

    /**
     * Runs a frame first so the list has bound its holders, because the holder lookup returns null
     * for rows that are not laid out. It taps the row's "content" child when the layout has one,
     * since that child takes the click, and otherwise taps the whole row. A second frame lets the
     * click's effects, such as a page change, settle.
     */
    static void tapRow(RecyclerView list, int position) {
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        android.view.View content = holder.itemView.findViewById(R.id.content);
        tap(content != null ? content : holder.itemView);
        frame();
    }

    /**
     * Like tapRow, this needs the row at that position to be laid out, or the holder lookup
     * returns null.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void modelIsChosenByBrandSeriesAndYear() {
        CreateQueryActivity query = PublishTest.newInquiry();
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        tap(query, R.id.rl_car_type);
        CarKindActivity kind = follow(query, CarKindActivity.class);
        tap(kind, R.id.tv_one);
        CarTypeActivity picker = follow(kind, CarTypeActivity.class);
        // The picker opens on its third page (index 2); tapping the 品牌 tab goes back to the brand
        // list.
        assertEquals(2, picker.mViewPager.getCurrentItem());
        tap(withText(picker, "品牌"));
        RecyclerView brands = ((CarBrandFragment) picker.fragments.get(0)).rv;
        assertEquals("奥迪", rowText(brands, 0, R.id.tv_tab));
        tapRow(brands, 1);
        // Choosing a brand moves the pager to the series page (1), and choosing a series moves it
        // on to the model page (2).
        assertEquals(1, picker.mViewPager.getCurrentItem());
        RecyclerView series = ((CarSeriesFragment) picker.fragments.get(1)).rv;
        assertEquals("迈腾", rowText(series, 1, R.id.tv_tab));
        tapRow(series, 1);
        assertEquals(2, picker.mViewPager.getCurrentItem());
        CarTypeFragment models = (CarTypeFragment) picker.fragments.get(2);
        // The model page's left list groups models by year; getFisrtYear is the adapter item's own
        // name for it.
        assertEquals("2020", models.leftAdapter.getData().get(0).getFisrtYear());
        tapRow(models.recyclerViewRight, 0);
        // Choosing a model closes both the picker and the kind screen, so the form is on top again
        // with the model set.
        assertTrue(picker.isFinishing());
        assertTrue(kind.isFinishing());
        assertEquals("大众-一汽-大众迈腾 2.0T 豪华型", text(query, R.id.tv_car_type));
        assertEquals("m3", query.modelId);
        // For this model the form's hint marks the photo as required, and moving on without a
        // photo is refused.
        assertEquals("必传", ((TextView) query.findViewById(R.id.tv_upload_img)).getHint().toString());
        tap(query, R.id.tv_next);
        assertEquals("请上传实物图", toast());
    }

    @Test
    public void theRestoredYearIsStoredWithItsModel() {
        // Stores a year and its model id before the form opens. Picking brand 1, series 0 and
        // model row 0 then gives modelId m2 from the stored pair, while the first test's brand 1,
        // series 1 gave m3; the stored year is left as it was.
        SharedPrefs.put(BaseApp.appContext, "car_year", "2018");
        SharedPrefs.put(BaseApp.appContext, "car_year_id", "m2");
        CreateQueryActivity query = PublishTest.newInquiry();
        tap(query, R.id.rl_car_type);
        CarKindActivity kind = follow(query, CarKindActivity.class);
        tap(kind, R.id.tv_one);
        CarTypeActivity picker = follow(kind, CarTypeActivity.class);
        tap(withText(picker, "品牌"));
        tapRow(((CarBrandFragment) picker.fragments.get(0)).rv, 1);
        tapRow(((CarSeriesFragment) picker.fragments.get(1)).rv, 0);
        CarTypeFragment models = (CarTypeFragment) picker.fragments.get(2);
        tapRow(models.recyclerViewRight, 0);
        assertEquals("m2", query.modelId);
        assertEquals("2018", SharedPrefs.get(BaseApp.appContext, "car_year", ""));
    }

    @Test
    public void aTruckIsChosenByItsMaker() {
        CreateQueryActivity query = PublishTest.newInquiry();
        tap(query, R.id.rl_car_type);
        CarKindActivity kind = follow(query, CarKindActivity.class);
        tap(kind, R.id.tv_two);
        // tv_two leads to the truck maker list instead of brand, series and model.
        NewCarTypeActivity trucks = follow(kind, NewCarTypeActivity.class);
        frame();
        assertEquals("东风柳汽乘龙", rowText(trucks.rv, 1, R.id.tv_tab));
        tapRow(trucks.rv, 1);
        assertTrue(trucks.isFinishing());
        // A truck maker is shown with a [货车] prefix and sets modelType to "4" instead of a
        // modelId.
        assertEquals("[货车]东风柳汽乘龙", text(query, R.id.tv_car_type));
        assertEquals("4", query.modelType);
        assertEquals("必传", ((TextView) query.findViewById(R.id.tv_upload_img)).getHint().toString());
    }

    @Test
    public void inquiryAreasAreChosenUpToThree() {
        CreateQueryActivity query = PublishTest.newInquiry();
        type(query, R.id.et_vin, "LFV2A21K5K3123456");
        tap(query, R.id.ll_query_area);
        QueryAreaActivity areas = follow(query, QueryAreaActivity.class);
        // Each province row shows how many certified sellers it has, or says it has none.
        assertEquals("2家认证卖家", rowText(areas.recyclerView, 0, R.id.tv_count));
        assertEquals("暂无认证卖家", rowText(areas.recyclerView, 2, R.id.tv_count));
        // Tapping rows 0 to 3 selects the first three and refuses the fourth with the toast.
        // Tapping row 2 again then deselects it, leaving rows 0 and 1, which are 北京市 and 广东省.
        for (int i = 0; i < 4; i++) {
            tap(areas.recyclerView.findViewHolderForAdapterPosition(i).itemView);
        }
        assertEquals("最多可选3个询价区域", toast());
        tap(areas.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        tap(areas, R.id.tv_submit);
        // Hands the area screen's result back to the form, standing in for the system's result
        // delivery.
        returnResult(query, areas);
        assertEquals("北京市、广东省", text(query, R.id.tv_query_area));
        assertEquals("此车型商户3家，匹配推送3家，调整询价区域可改变推送数量", text(query, R.id.tv_push));
        // Saving as a draft stores the chosen areas with the inquiry, and the stored list shows
        // the codes of the two areas in order.
        tap(query, R.id.tv_draft);
        assertEquals("[110000, 440000]", inquiries().inquiries.get(0).seller_areas.toString());
    }
}
