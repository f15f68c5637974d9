/*
 * Fetches the structure groups for the model type from base_data and flattens them into one list
 * of PartFrameBean rows, each a category name tagged with its group. The selected parts travel as
 * a PartListBean. They arrive in the "parts" extra, are replaced by whatever PartFrameNextActivity
 * returns for request 201, and are sent back whole however the screen closes. That is why the
 * toolbar back button and the hardware back key both go through finishWithResult. frames is shared
 * with the adapter by reference, so it is cleared and refilled in place.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.PartFrameAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PartFrameBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;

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

/**
 * Lists the part categories of a model type ("mt") by group; a tapped category opens
 * PartFrameNextActivity to pick its parts. The inquiry's parts ("parts") go along and come back
 * as "parts" in the result.
 */
public class ApartByFrameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /** Read by PartFrameAdapter when it opens a category. */
    public PartListBean partList;
    /**
     * The model type from the "mt" extra, passed both to the adapter and as the mt query
     * parameter.
     */
    public String type;
    /**
     * This is the same list object the adapter was built with; assigning a new list here would
     * leave the adapter showing its old rows.
     */
    public List<PartFrameBean> frames = new ArrayList<>();
    public PartFrameAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apart_by_frame;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("按结构添加");
        partList = (PartListBean) getIntent().getSerializableExtra("parts");
        type = getIntent().getStringExtra("mt");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // frames is still empty at this point; rows appear once the loadFrames callback fills the
        // list and notifies the adapter.
        adapter = new PartFrameAdapter(this, frames, type);
        recyclerView.setAdapter(adapter);
        loadFrames();
    }

    /**
     * Reads data.frames: group name -> category names.
     */
    public final void loadFrames() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/base_data?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optString("code").equals("0") && json.optJSONObject("data") != null) {
                        // For example, frames {"A":["x","y"],"B":["z"]} gives the rows (x,A),
                        // (y,A), (z,B); group order follows JSONObject's key iteration.
                        JSONObject groups = json.optJSONObject("data").optJSONObject("frames");
                        // Cleared even when frames is missing, so a reply without it empties the
                        // list.
                        frames.clear();
                        if (groups != null) {
                            Iterator<String> it = groups.keys();
                            while (it.hasNext()) {
                                String group = it.next();
                                JSONArray names = groups.optJSONArray(group);
                                // A group whose value is not an array yields no rows instead of
                                // failing.
                                for (int i = 0; names != null && i < names.length(); i++) {
                                    frames.add(new PartFrameBean(names.optString(i), group));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("mt", type));
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result with the parts is set before finishing; the default
        // handling would finish with no result data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the parts picked so far back to the caller.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        // Sent even if it is unchanged or null; the caller gets RESULT_OK either way.
        intent.putExtra("parts", partList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: PartFrameNextActivity returns the merged parts.
        if (requestCode == 201 && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("parts") != null) {
            partList = (PartListBean) data.getSerializableExtra("parts");
        }
    }
}
