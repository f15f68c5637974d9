/*
 * Lets the user pick parts and quantities from a category list fetched from the server, merging
 * the picks into a parts list passed in by the caller. initViews reads the intent extras and, only
 * when a category is given, sets up the list and requests base data; loadCategories turns the
 * response into rows, pre-checking those already in the incoming parts list. Tapping a row child
 * raises its quantity, and leaving by hardware back, the back button or complete runs submitParts,
 * which folds the checked rows into partList and returns it as the activity result; complete also
 * posts it on EventBus.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.PartCdAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PartCdBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

public class PartFrameNextActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_frame)
    public TextView tvFrame;
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    /**
     * Rows built by loadCategories; the child-click handler indexes it by adapter position and
     * submitParts reads its checked flags.
     */
    public List<PartCdBean> items = new ArrayList<>();
    public String type;
    public String category;
    public PartCdAdapter adapter;
    /**
     * Parts selection returned to the caller; starts empty and is replaced by the "parts" extra
     * when one is passed in.
     */
    public PartListBean partList = new PartListBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_framenext;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public void initViews() {
        super.initViews();

        // Stored so fetchBaseData can send it as the "mt" query parameter.
        this.type = getIntent().getStringExtra("mt");
       //传过过来的parts
        PartListBean partListBean = (PartListBean) getIntent().getSerializableExtra("parts");
        if (partListBean != null)
            this.partList = partListBean;

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title")))
            tvFrame.setText(getIntent().getStringExtra("title"));

        // Without a non-empty "ca" extra the adapter is never created and no data is requested, so
        // the list stays empty and submitParts has no checked rows to add.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("ca"))){
            this.category = getIntent().getStringExtra("ca");
            adapter = new PartCdAdapter(R.layout.item_part_cd);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Any child click checks the row and adds one to its quantity, e.g. a quantity
                    // of 2 becomes 3; the whole list is then redrawn.
                    items.get(position).setHasChecked(true);
                    int quatity = items.get(position).getQuatity();
                    quatity++;
                    items.get(position).setQuatity(quatity);
                    PartFrameNextActivity.this.adapter.notifyDataSetChanged();
                }
            });

            fetchBaseData();
        }




    }

    /**
     * 得到数据
     */
    public final void fetchBaseData() {
        // Requests base data for the type and category; on code "0" with a data object the rows
        // are built, otherwise the server message is shown as a toast, and an empty body or
        // unparsable JSON is ignored after logging.
        String url = ApiConfig.BASE_URL + "/base_data?" ;

        // Requires BaseApp.currentUser to be set, since its operator id and token are read while
        // the request is built.
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getData", response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        if (code.equals("0") && jsonObject.optJSONObject("data") != null) {
                            loadCategories(jsonObject);
                        } else {
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("mt", type),
                new ApiRequests.QueryParam("ca", category));
    }

    /**
     * Builds one row per name in data.ca, in server order; a missing ca array leaves items empty
     * and the adapter untouched.
     */
    public final void loadCategories(JSONObject json) {
        items = new ArrayList<>();
        if (json.optJSONObject("data").optJSONArray("ca") != null) {
            JSONArray parts = json.optJSONObject("data").optJSONArray("ca");

            // Rows whose names are already in the incoming parts list start checked, carrying that
            // entry's quantity and id.
            List<PartListBean.PartBean> selectedPartsList =partList.getData();
            List<PartCdBean> beanList=new ArrayList<>();
            for (int i = 0; i < parts.length(); i++) {
                try {
                    String parts_name = (String) parts.get(i);

                    PartCdBean bean =new PartCdBean();
                    bean.setName(parts_name);
                    bean.setHasChecked(false);
                    if (selectedPartsList != null && selectedPartsList.size() > 0) {// 给item 赋值数量
                        // Scans the incoming parts from the end and stops at the first match, so
                        // if a name appears twice the later entry's quantity and id win; names are
                        // compared exactly, without trimming.
                        for (int j = selectedPartsList.size() - 1; j >= 0; j--) {

                            PartListBean.PartBean partBean = selectedPartsList.get(j);
                            String part_name = partBean.getPart_name();
                            if (!TextUtils.isEmpty(part_name)) {
                                if (part_name.equals(parts_name)) {  //说明在
                                    bean.setQuatity(partBean.getQuantity());
                                    bean.setTid(partBean.getId());
                                    bean.setHasChecked(true);
                                    break;
                                }

                            }
                        }
                    }

                    beanList.add(bean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter only receives rows when at least one was built; an empty ca array
            // changes nothing on screen.
            if(beanList.size()>0){
                items.addAll(beanList);



                adapter.addData((Collection) items);
                adapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Both paths save the picks via submitParts before finishing; complete also posts partList on
     * EventBus and closes ApartByFrameActivity as well.
     */
    @OnClick({R.id.bt_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                submitParts();
                finish();
                break;
            case R.id.tv_complete:
                submitParts();
                EventBus.getDefault().post(partList);


                finish();
                ActivityNavigator.finishActivity(ApartByFrameActivity.class);
                break;
        }
    }

    /**
     * Merges checked rows into partList and sets it as the RESULT_OK result under "parts";
     * unchecked rows never remove entries from an existing list.
     */
    public final void submitParts() {
        // With an existing non-empty list, a checked row whose name equals a trimmed entry name
        // overwrites that entry's quantity, searching from the end; otherwise it is appended with
        // id equal to the list size, e.g. with entries 0 and 1 the new one gets id 2.
        if (partList.getData() != null && partList.getData().size()>0) {
            List<PartListBean.PartBean> datas = partList.getData();
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).isHasChecked()) {
                    boolean hasFind = false;
                    for (int j = datas.size() - 1; j >= 0; j--) {
                        PartListBean.PartBean bean = new PartListBean.PartBean();
                        String partname = datas.get(j).getPart_name();
                        if (!TextUtils.isEmpty(partname) && partname.trim().toString().equals(items.get(k).getName())) {
                            hasFind=true;
                           int quatity= items.get(k).getQuatity();
                            datas.get(j).setQuantity(quatity);
                            break;
                        }
                    }
                    if (!hasFind) {
                        PartListBean.PartBean bean = new PartListBean.PartBean();
                        bean.setPart_name(items.get(k).getName());
                        bean.setQuantity(items.get(k).getQuatity());
                        bean.setId(datas.size());
                        datas.add(bean);
                    }
                }
            }
            partList.setData(datas);
        } else {
            // With no prior list, a fresh list holds only the checked rows, numbered 0, 1, 2 in
            // row order.
            partList = new PartListBean();
            List<PartListBean.PartBean> datas = new ArrayList<>();
            for (int k = 0; k < items.size(); k++) {
                if (items.get(k).isHasChecked()) {
                    PartListBean.PartBean bean = new PartListBean.PartBean();
                    bean.setPart_name(items.get(k).getName());
                    bean.setQuantity(items.get(k).getQuatity());
                    bean.setId(datas.size());
                    datas.add(bean);
                }
            }
            partList.setData(datas);

        }
        Intent intent=new Intent();
        intent.putExtra("parts",partList);
        setResult(RESULT_OK, intent);
        Log.e("11","BBBBB");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back saves and sets the result as the back button does, then finishes before
        // passing the key on.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            submitParts();
            Intent intent=new Intent();
            intent.putExtra("parts",partList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
