/*
 * Shows the car series of one brand, grouped under each car group's name. It uses the same list,
 * decoration and index-bar setup as CarBrandFragment. The brand id is not passed in: requestSeries
 * reads it from shared preferences under "bid", so it must be stored there first. Every visibility
 * change sends a new request. refreshSeries then flattens the Gson-parsed groups into seriesBeans.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.SeriesAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.CSeriesBean;
import com.synebex.chelingwangbuyer.bean.CarsSeriesBean;
import com.synebex.chelingwangbuyer.view.indexlib.IndexBar.widget.IndexBar;
import com.synebex.chelingwangbuyer.view.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class CarSeriesFragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Starts empty for the adapter and decoration built in initViews. refreshSeries swaps in a new
     * list and passes it to each of them.
     */
    public List<CSeriesBean> seriesBeans = new ArrayList<>();

    public SeriesAdapter seriesAdapter;
    public LinearLayoutManager layoutManager;
    public CarsSeriesBean carsSeries;

    @BindView(R.id.indexBar)
    public IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    public TextView tvSideBarHint;
    public SuspensionDecoration suspensionDecoration;

    @Override
    public void initViews() {
        super.initViews();


        //RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        seriesAdapter = new SeriesAdapter(getActivity(), seriesBeans);
        rv.setAdapter(seriesAdapter);
        rv.addItemDecoration(suspensionDecoration = new SuspensionDecoration(getActivity(), seriesBeans));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        indexBar
                .setHintTextView(tvSideBarHint)
                .setSlideEnabled(true)
                .setLayoutManager(layoutManager)
                .setShowLetterBackground(true)
                .setType(2);

    }

    /**
     * Runs on each visibility change the base class reports. Each time it sets the index bar back
     * to type 2 and sends a fresh request; no result is kept between calls.
     */
    @Override
    public void onVisibilityChanged() {
        super.onVisibilityChanged();
        Log.e("1111","11111");
        indexBar.setType(2);
        requestSeries();
    }

    public final void requestSeries() {
        String bid = (String) SharedPrefs.get(BaseApp.appContext, "bid", "");
        // With no stored bid nothing is sent, and the list keeps the rows it already shows.
        if (TextUtils.isEmpty(bid))return;
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/cars?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e2, int id) {
                super.onError(request, e2, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("carSeries", response);
                // Drops the response when unbinder is null, before any view or field is touched.
                if (unbinder==null)return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (code.equals("0")) {
                        Gson jsonParser = new Gson();

                        carsSeries = jsonParser.fromJson(response, CarsSeriesBean.class);
                        // Unlike CarBrandFragment, the rows come straight from the Gson beans
                        // here. refreshSeries therefore needs carsSeries set and its cars list
                        // non-null.
                        if (carsSeries != null && carsSeries.getData().getCars() != null) {
                            refreshSeries();
                        }
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser
                        .getOperator_id()), new ApiRequests.QueryParam("bid",bid));
    }


    public final void refreshSeries() {
        this.seriesBeans = new ArrayList<>();
        List<CarsSeriesBean.DataBean.CarsBean> cars = carsSeries.getData().getCars();
        List<String> letters = new ArrayList<String>();
        // For cars [{name N1, series [s1, s2]}, {name N2, series []}] this gives rows s1 and s2,
        // both with firstName N1, and index entries "0" and "1". A group with no series still gets
        // an index entry.
        for (int i = 0; i < cars.size(); i++) {
            //构造letter
            String firstName = cars.get(i).getName();

            List<CarsSeriesBean.DataBean.CarsBean.SeriesBean> series = cars.get(i).getSeries();
            for (int j = 0; j < series.size(); j++) {
                CSeriesBean csb = new CSeriesBean();
                //构造 csb
                csb.setFirstName(firstName);
                csb.setId(series.get(j).getId());
                csb.setName(series.get(j).getName());
                //添加到 beans
                seriesBeans.add(csb);
            }
            // Index entries are the group positions written as strings, not the group names.
            letters.add("" + i);
        }

        seriesAdapter.setSeries(seriesBeans);
        seriesAdapter.notifyDataSetChanged();

        indexBar.setmIndexDatas(letters);
        indexBar
                .setSourceData(seriesBeans)
                .invalidate();
        suspensionDecoration.setData(seriesBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_series;
    }

    /**
     * Static accessors for carsSeries and refreshSeries; the setter stores its argument and
     * returns it unchanged.
     */
    public static CarsSeriesBean setCarsSeries(CarSeriesFragment carSeriesFragment, CarsSeriesBean carsSeries) {
        carSeriesFragment.carsSeries = carsSeries;
        return carsSeries;
    }

    public static void refreshSeries(CarSeriesFragment carSeriesFragment) {
        carSeriesFragment.refreshSeries();
    }

    public static CarsSeriesBean getCarsSeries(CarSeriesFragment carSeriesFragment) {
        return carSeriesFragment.carsSeries;
    }
}
