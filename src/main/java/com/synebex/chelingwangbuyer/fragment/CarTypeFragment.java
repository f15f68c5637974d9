/*
 * Shows a two-column car model picker: the left list holds one group per key of the server's cars
 * object, and the right list holds the models in the selected group. Each time onVisibilityChanged
 * runs, requestCarTypes fetches /cars, and on code "0" it stores data.cars in carJson and calls
 * buildCarTypeList. buildCarTypeList turns that JSON into carTypeList, fills both adapters, and
 * restores the last choice from the car_year and car_year_id prefs. selectedYearIndex is shared by
 * the build step and both click handlers, and it ties the right-hand rows to their group key.
 * Tapping a model saves it, posts a CarTypeEvent and closes this screen and CarKindActivity.
 */
package com.synebex.chelingwangbuyer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.CarKindActivity;
import com.synebex.chelingwangbuyer.adapter.CarSeriesLeftAdapter;
import com.synebex.chelingwangbuyer.adapter.CarSeriesRightAdapter;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.base.BaseLazyFragment;
import com.synebex.chelingwangbuyer.bean.CTypeBean;
import com.synebex.chelingwangbuyer.bean.CarTypeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import com.google.gson.reflect.TypeToken;

/**
 * 车型Fragment
 */

public class CarTypeFragment extends BaseLazyFragment {


    @BindView(R.id.recyclerView_left)
    public RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerView_right)
    public RecyclerView recyclerViewRight;

    /**
     * One entry per key of carJson, in the order the JSON keys iterate; it stays null until
     * buildCarTypeList first runs.
     */
    public List<CTypeBean> carTypeList;
    public CarSeriesLeftAdapter leftAdapter;
    public CarSeriesRightAdapter rightAdapter;
    public JSONObject carJson;
    /**
     * Index into carTypeList of the group shown on the right; the model click handler reads it to
     * choose the year key that it saves.
     */
    public int selectedYearIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_type;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter = new CarSeriesLeftAdapter(R.layout.item_car_left);
        recyclerViewLeft.setAdapter(leftAdapter);

        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter = new CarSeriesRightAdapter(R.layout.item_car_right);
        recyclerViewRight.setAdapter(rightAdapter);


        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the check flag on every model of the newly picked group, so none of its
                // rows shows as chosen when it is displayed.
                for (int i = 0; i < carTypeList.get(position).getCarDetailBeanList().size(); i++) {
                    carTypeList.get(position).getCarDetailBeanList().get(i).setFlag(false);
                }

                selectedYearIndex = position;
                rightAdapter.setNewData(carTypeList.get(position).getCarDetailBeanList());
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();

            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The data shown on the right is the model list of the group at selectedYearIndex.
                List<CTypeBean.CarDetailBean> list = adapter.getData();
                // Leaves exactly one row flagged: the tapped one.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }

                }
                rightAdapter.notifyDataSetChanged();
                // Joins brand, series and model name as "brand-series name"; for example, brand
                // "B", series "S" and model "N" give "B-S N". Missing prefs become empty strings.
                String car_choice = (String) SharedPrefs.get(getActivity(), "car_brand", "") + "-" + SharedPrefs.get(getActivity(), "car_series", "") + " " + list.get(position).getName();
                Log.e("car_choice", car_choice + ">>>");

                // The saved year is the group key, not a field of the model, so it depends on
                // selectedYearIndex matching the list on the right.
                String carYear = carTypeList.get(selectedYearIndex).getFisrtYear();
                SharedPrefs.put(BaseApp.appContext, "car_year", carYear);
                SharedPrefs.put(BaseApp.appContext, "car_year_id", list.get(position).getId());
                // The event carries the model id, the stored bid, the display text and the fixed
                // value "1".
                EventBus.getDefault().post(new CarTypeEvent(list.get(position).getId()
                        , (String) SharedPrefs.get(BaseApp.appContext, "bid", "")
                        , car_choice, "1"));
                getActivity().finish();
                ActivityNavigator.finishActivity(CarKindActivity.class);

            }
        });
    }

    /**
     * Needs carJson and both adapters to be set. A JSONException inside one key stops that key's
     * loop, but the bean is still added with the models parsed before the failure; if getJSONArray
     * itself throws, the bean gets an empty list.
     */
    public final void buildCarTypeList() {
        carTypeList = new ArrayList<>();
        Iterator<String> iterable = carJson.keys();
        while (iterable.hasNext()) {
            String key = iterable.next();
            CTypeBean bean = new CTypeBean();
            bean.setFisrtYear(key);
            List<CTypeBean.CarDetailBean> list = new ArrayList<>();

            try {
                JSONArray array = carJson.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each element is turned back into a JSON string and mapped to a CarDetailBean
                    // by Gson, one object at a time.
                    list.add((CTypeBean.CarDetailBean) new Gson().fromJson(object.toString(), new TypeToken<CTypeBean.CarDetailBean>() {
                    }.getType()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bean.setCarDetailBeanList(list);
            carTypeList.add(bean);

        }

        // carTypeList was just created, so only the size test matters here; with no keys, neither
        // adapter gets new data and both keep what they showed before.
        if (carTypeList != null && carTypeList.size() > 0) {
            leftAdapter.setNewData(carTypeList);

            leftAdapter.setSelectedPosition(0);
            selectedYearIndex = 0;
            rightAdapter.setNewData(carTypeList.get(0).getCarDetailBeanList());//默认选中加载第一项

            // 恢复上次选择的年代和车型
            String carYear = (String) SharedPrefs.get(BaseApp.appContext, "car_year", "");//车辆年代
            Log.e("1111", carYear + "car_year");
            if (!TextUtils.isEmpty(carYear)) {
                // Stays 0 if no key equals the stored year, so the model search below then looks
                // in the first group.
                int yearIndex = 0;
                for (int i = 0; i < carTypeList.size(); i++) {
                    // For example, with keys K0 and K1 and a stored year K1, yearIndex becomes 1
                    // and the left list highlights the second row.
                    if (carTypeList.get(i).getFisrtYear().equals(carYear)) {
                        yearIndex = i;

                        leftAdapter.setSelectedPosition(yearIndex);


                        break;
                    }

                }


                String carYearID = (String) SharedPrefs.get(BaseApp.appContext, "car_year_id", "");
                Log.e("1111", carYearID + "car_year_id");
                // The right list switches to the yearIndex group only when a model id is stored.
                // With a year but no id, the left highlight can move while the right list and
                // selectedYearIndex stay on group 0.
                if (!TextUtils.isEmpty(carYearID)) {
                    for (int j = 0; j < carTypeList.get(yearIndex).getCarDetailBeanList().size(); j++) {
                        if (carTypeList.get(yearIndex).getCarDetailBeanList().get(j).getId().equals(carYearID)) {
                            // Only the first matching model is flagged; other flags keep their
                            // parsed values.
                            carTypeList.get(yearIndex).getCarDetailBeanList().get(j).setFlag(true);

                            Log.e("1111", "has");
                            break;
                        }

                    }

                    rightAdapter.setNewData(carTypeList.get(yearIndex).getCarDetailBeanList());
                    selectedYearIndex = yearIndex;
                }

            }

        }


    }

    public final void requestCarTypes() {
        String sid = (String) SharedPrefs.get(BaseApp.appContext, "sid", "");
        // With no stored sid, no request is made and the lists keep their current contents.
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/cars?", new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("carType", response);
                // When the base class's unbinder is null, the response is dropped before any view
                // or adapter is touched.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {


                        // If data or data.cars is missing, carJson and the lists are left as they
                        // were.
                        if (object.optJSONObject("data") != null && object.optJSONObject("data").optJSONObject("cars") != null) {
                            carJson = object.optJSONObject("data").optJSONObject("cars");
                            buildCarTypeList();
                        }

                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);

            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("sid", sid));
    }

    @Override
    public void onVisibilityChanged() {
        super.onVisibilityChanged();
        requestCarTypes();
    }


}
