/*
 * Shows car brands in a list grouped and indexed by letter, loaded once from the /cars endpoint
 * when lazyLoad runs. initViews must run first, because it creates the adapter, the
 * SuspensionDecoration and the index bar that the response handler later fills. The response is
 * parsed twice. The Gson copy in carsBrand only decides whether to go on. The raw "cars" object
 * maps each letter to an array of brands. refreshBrands flattens that object into brandBeans and
 * hands the one new list to the adapter, the index bar and the decoration.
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
import com.synebex.chelingwangbuyer.adapter.BrandAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.CBrandBean;
import com.synebex.chelingwangbuyer.bean.CarsBrandBean;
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
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import com.google.gson.reflect.TypeToken;

public class CarBrandFragment extends BaseLazyFragment {

    @BindView(R.id.rv)
    public RecyclerView rv;
    public List<CBrandBean> brandBeans = new ArrayList<>();

    public BrandAdapter brandAdapter;
    public LinearLayoutManager layoutManager;
    public CarsBrandBean carsBrand;
    /**
     * Raw "cars" object from the last successful response. Its keys become the index letters and
     * each value is a JSON array of brand objects; refreshBrands reads only this field.
     */
    public JSONObject brandsByLetter;
    public List<String> letters;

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
        brandAdapter = new BrandAdapter(getActivity(), brandBeans);
        rv.setAdapter(brandAdapter);
        // The decoration keeps its own reference to the list. refreshBrands swaps in a new list,
        // so it must also call setData, or the decoration would keep the old empty one.
        rv.addItemDecoration(suspensionDecoration = new SuspensionDecoration(getActivity(), brandBeans));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        indexBar
                .setHintTextView(tvSideBarHint)
                .setSlideEnabled(true)
                .setLayoutManager(layoutManager)
                .setShowLetterBackground(true)
                .setType(1)
        ;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Both query values are read from BaseApp.currentUser while the request is built, so a
        // user must already be set when lazyLoad runs.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/cars?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e2, int id) {
                super.onError(request, e2, id);
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("carbrand",response);
                // Drops the response when unbinder is null, before any view, adapter or field is
                // touched.
                if (unbinder==null)return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // optString gives "" for a missing code, so anything other than "0", a missing
                    // code included, goes to the toast with the server's message.
                    if (code.equals("0")){
                        Gson jsonParser = new Gson();
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject domains = data.optJSONObject("domains");
                        // The "auto" domain becomes the adapter's image base URL; an empty or
                        // missing value leaves the adapter's current base URL in place.
                        String domain = domains.optString("auto");//保存 imgurl
                        if (!TextUtils.isEmpty(domain)){
                            getBrandAdapter(CarBrandFragment.this).setImageBaseUrl(domain);
                        }
                        carsBrand = jsonParser.fromJson(response, CarsBrandBean.class);
                        // The Gson parse only gates the update. The rows themselves come from the
                        // raw data.cars object, not from carsBrand.
                        if (carsBrand!=null&&carsBrand.getData().getCars()!=null){
                            //获取对应的 letter-brands
                            JSONObject cars = data.optJSONObject("cars");
                            brandsByLetter = cars;
                            refreshBrands();
                        }
                    }else {
                        ToastUtil.show(jsonObject.optString("message"));

                    }
                    } catch(
                    JSONException e
                    )

                    {
                        e.printStackTrace();
                    }


            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser
                .getOperator_id()));

    }


    public final void refreshBrands() {
         letters = new ArrayList<String>();

        this.brandBeans = new ArrayList<>();
        Iterator<String> iterators = brandsByLetter.keys();
        while (iterators.hasNext()) {
            String next = iterators.next();
            Log.e("while", "" + next);
            letters.add(next);
            // A key whose value is not an array throws here and is logged and skipped. Its letter
            // is already in letters but adds no rows.
            try {
                JSONArray letterCars = brandsByLetter.getJSONArray(next);
                for (int j = 0; j < letterCars.length(); j++) {
                    JSONObject carSerieObj = letterCars.getJSONObject(j);
                    CBrandBean carSeriesBean = new Gson().fromJson(carSerieObj.toString(),
                            new TypeToken<CBrandBean>() {
                            }.getType());
                    // Each brand is tagged with its group key. For {"A":[b1,b2],"B":[b3]} the rows
                    // are b1, b2, b3 with first letters A, A, B, and letters is [A, B].
                    carSeriesBean.setFirstLetter(next);
                    brandBeans.add(carSeriesBean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        brandAdapter.setBrands(brandBeans);
        brandAdapter.notifyDataSetChanged();

        indexBar.setmIndexDatas(letters);
        indexBar
                .setSourceData(brandBeans)
                .invalidate();
        suspensionDecoration.setData(brandBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_brand;
    }

    /**
     * Static accessors give the anonymous callback and other callers access to the fields; each
     * setter stores its argument and returns it unchanged.
     */
    public static BrandAdapter getBrandAdapter(CarBrandFragment carBrandFragment) {
        return carBrandFragment.brandAdapter;
    }

    public static JSONObject setBrandsByLetter(CarBrandFragment carBrandFragment, JSONObject letter_cars) {
        carBrandFragment.brandsByLetter = letter_cars;
        return letter_cars;
    }

    public static CarsBrandBean setCarsBrand(CarBrandFragment carBrandFragment, CarsBrandBean carBrand) {
        carBrandFragment.carsBrand = carBrand;
        return carBrand;
    }

    public static CarsBrandBean getCarsBrand(CarBrandFragment carBrandFragment) {
        return carBrandFragment.carsBrand;
    }

    public static void refreshBrands(CarBrandFragment carBrandFragment) {
        carBrandFragment.refreshBrands();
    }

}
