/*
 * Shows a list of brand factories for the car type passed in the intent extra "car_type". The list
 * is fetched from the /hkcars endpoint and flattened into one CSeriesBean row per factory.
 * initListeners builds the RecyclerView, adapter, sticky-header decoration and side IndexBar, then
 * calls loadCarTypes. loadCarTypes reads carType, so it only sends a request once initViews has
 * stored it. On success, parseSeries rebuilds seriesList and hands it, with the index labels, to
 * the adapter, index bar and decoration.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.NewSeriesAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.CSeriesBean;
import com.synebex.chelingwangbuyer.view.indexlib.IndexBar.widget.IndexBar;
import com.synebex.chelingwangbuyer.view.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.ToastUtil;

public class NewCarTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Replaced, not cleared, by parseSeries. The adapter and SuspensionDecoration were built with
     * the instance held when initListeners ran, so they get each new list through setters.
     */
    public List<CSeriesBean> seriesList = new ArrayList<>();
    public SuspensionDecoration suspensionDecoration;
    @BindView(R.id.indexBar)
    public IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    public TextView tvSideBarHint;

    public NewSeriesAdapter seriesAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Null or empty means loadCarTypes sends no request and the list stays empty.
     */
    public String carType;

    @Override
    public void initViews() {
        carType = getIntent().getStringExtra("car_type");
        tvTitle.setText("选择车型");

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        seriesAdapter = new NewSeriesAdapter(this, seriesList);
        rv.setAdapter(seriesAdapter);
        suspensionDecoration = new SuspensionDecoration(this, seriesList);
        rv.addItemDecoration(suspensionDecoration);
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        indexBar.setHintTextView(tvSideBarHint);//设置HintTextView
        indexBar.setSlideEnabled(true);//设置需要真实的索引
        indexBar.setLayoutManager(layoutManager);//设置RecyclerView的LayoutManager
        indexBar.setShowLetterBackground(true);
        this.indexBar.setType(2);

        // Called last, after the adapter, decoration and index bar exist, because the response
        // handler writes into all three.
        loadCarTypes( );
    }

    public final void loadCarTypes( ) {
        // TextUtils.isEmpty treats null and "" alike, so a missing extra skips the request
        // entirely.
        if (!TextUtils.isEmpty(carType)){
            String url = ApiConfig.BASE_URL + "/hkcars?";
            ApiRequests.getSignedQuery(url,   new StringCallback() {
                @Override
                public void onError(Call request, Exception e, int id) {
                    super.onError(request, e, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("hkCars", response);
                    // Stops before any parsing when BaseActivity's unbinder field is null; the
                    // bound views are only used past this check.
                    if (unbinder == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject cars = null;
                        // Success is the string code "0". optString returns "" for a missing key,
                        // so a reply without a code takes the toast branch. A success reply
                        // lacking data.cars changes nothing.
                        if (jsonObject.optString("code").equals("0")){
                            if (jsonObject.optJSONObject("data") != null
                                    && jsonObject.optJSONObject("data").optJSONObject("cars") != null){
                                cars = jsonObject.optJSONObject("data").optJSONObject("cars") ;
                                parseSeries(cars);
                            }
                        }else {
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                    } catch (JSONException ex) {
                        // Malformed JSON is only logged, and the list keeps its previous contents.
                        ex.printStackTrace() ;
                    }
                }
            },  new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                    new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                    new ApiRequests.QueryParam("car_type", carType));
        }
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Expects cars to map each key to an array of brand objects, each holding brand_name and a
     * factories array of objects with factory_id and factory_name. Keys whose value is not an
     * array are skipped. Example:
     * {"K":[{"brand_name":"B1","factories":[f1,f2]},{"brand_name":"B2","factories":[]}]} yields
     * two rows with first name B1 and the single index label "K". The key order is whatever keys()
     * yields.
     */
    public final void parseSeries(JSONObject cars) {
        seriesList = new ArrayList<>();
        List<String> indexValues = new ArrayList<>();
        Iterator<String> keys = cars.keys();
        while (keys.hasNext()){
            String firstKey = keys.next();
            JSONArray firstJson = cars.optJSONArray(firstKey);
           if (firstJson != null){
               if (firstJson.length() > 0){
                   for (int j = 0; j < firstJson.length(); j++) {
                       JSONObject obj = firstJson.optJSONObject(j);
                       String brandName = obj.optString("brand_name");
                       JSONArray factories = obj.optJSONArray("factories");
                       // A brand with no factories adds no rows.
                       if (factories != null && factories.length() > 0){
                           for (int h = 0; h < factories.length(); h++) {
                               JSONObject factroyObj = factories.optJSONObject(h);
                               CSeriesBean bean  = new CSeriesBean();
                               bean.setFirstName(brandName);
                               String factoryName = factroyObj.optString("factory_name");
                               String factoryId = factroyObj.optString("factory_id");
                               bean.setId(factoryId);
                               bean.setName(factoryName);
                               seriesList.add(bean);
                           }
                           // One index entry per brand that adds rows (the bar's n-th entry
                           // stands for the n-th brand), labelled with the brand's group key.
                           indexValues.add(firstKey);
                       }
                   }
               }

           }
        }


        // seriesList now points at a different object than the one the adapter and decoration were
        // constructed with, so each is handed the new list explicitly.
        seriesAdapter.setSeriesList(seriesList);
        seriesAdapter.notifyDataSetChanged();

        // Labels and rows go to the index bar together, then invalidate redraws it with the new
        // labels.
        this.indexBar.setmIndexDatas(indexValues);
        indexBar.setSourceData(seriesList);
        indexBar.invalidate();
        suspensionDecoration.setData(seriesList);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_car_type;
    }
}
