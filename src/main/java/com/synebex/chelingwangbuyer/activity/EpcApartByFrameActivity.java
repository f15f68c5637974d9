/*
 * Shows an EPC catalogue tree for one VIN as a paged list with pull-to-refresh, and lets the user
 * move down through its levels by tapping rows. loadVinGroups fetches the top level ("vgroup").
 * loadChildren fetches the level under a tapped row, using that row's token and param. Both parse
 * the same response shape into the shared beans list and hand it to the adapter, or open
 * EpcPartImgActivity when the reply is at the "parts" level. Two sets of page counters and busy
 * flags, one per loader, decide which loader the refresh and scroll listeners call, and tokenMode
 * switches between them. The parts list from the intent goes to the image screen and back, feeds
 * the cart badge, and is returned when this screen finishes.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.EpcAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.EpcAdapterBean;
import com.synebex.chelingwangbuyer.bean.EpcImgBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.LoadingDialog;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;

/**
 * The activity keeps one list of rows and one adapter for every level, so each response replaces
 * or extends the same beans list.
 */
public class EpcApartByFrameActivity extends BaseActivity {
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Gson parse of the last "parts" level response, kept so that a row tap at that level can
     * reopen the image screen without a new request.
     */
    public EpcImgBean imgBean;
    /**
     * Both positions are refreshed on every scroll callback; only lastVisibleItem takes part in
     * the end-of-list check.
     */
    public int lastVisibleItem;
    public int firstVisibleItem;
    public android.support.v7.widget.LinearLayoutManager layoutManager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * vin comes from the intent and is sent with every request. displayMode starts as "image" and
     * becomes "text" once a response lists any column other than image_url; the shown code never
     * sets it back.
     */
    public String vin, displayMode = "image";
    /**
     * ebrandId, accessTime, currentLevel and nextLevel hold the level fields of the latest
     * non-parts response, and loadChildren sends them as query parameters for a fresh tap.
     */
    public String ebrandId = "";
    public String accessTime = "";
    public String currentLevel = "";
    public String nextLevel = "";
    /**
     * True while a pull-to-refresh request of that mode is in flight. The scroll listener reads it
     * to skip loading more at the same time.
     */
    public boolean vinPullRefresh = false, tokenPullRefresh = false;
    /**
     * Page counters start at 1. A total of 0 means the server reported at most one page, so the
     * check page >= total stops any further paging.
     */
    public int vinPage = 1, tokenPage = 1, tokenTotalPages = 0, vinTotalPages = 0;
    /**
     * tokenMode picks loadChildren over loadVinGroups for refresh and paging. restorePending is
     * set by a row tap and consumed by loadChildren, which snapshots the level fields when it sees
     * it.
     */
    public boolean vinLoadingMore, tokenLoadingMore, tokenMode = false, restorePending;
    /**
     * Column keys of the current response except image_url, in the order columns.keys() yields
     * them; they decide how each row's caption is built.
     */
    public List<String> paramKeys = new ArrayList<>();
    /**
     * Backing list passed to the adapter through setNewData. It is cleared for a first page or a
     * refresh and appended to for a further page.
     */
    public List<EpcAdapterBean> beans = new ArrayList<>();
    public EpcAdapter adapter;
    /**
     * Token and param of the last node loaded, reused when that node is refreshed or paged.
     */
    public String lastToken, lastParam;
    // 进入下一级时保存的层级参数，刷新和分页时沿用
    public String savedAccessTime, savedCurrentLevel, savedNextLevel, savedEbrandId;
    /**
     * Column chosen as the grouping key on the first page, kept so later pages group on the same
     * column: groupKey for top-level pages, pendingGroupKey for token pages.
     */
    public String groupKey = "", pendingGroupKey = "";
    @BindView(R.id.fr_cart)
    public FrameLayout fr_cart;
    @BindView(R.id.tv_cart_num)
    public TextView tv_cart_num;
    /**
     * Cart contents passed in by the caller, sent to the image screen, replaced by its result, and
     * returned to the caller on exit.
     */
    public PartListBean partList;
    public LoadingDialog loadingDialog;

    /**
     * Reads the intent extras, shows the cart badge, wires the refresh, scroll and item-click
     * listeners, and requests the first top-level page.
     */
    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("EPC结构图");
        vin = getIntent().getStringExtra("vin");
        partList = (PartListBean) getIntent().getSerializableExtra("parts");
        loadingDialog = new LoadingDialog(this);
        // Badge total is the sum of quantities over entries with a non-empty part name; for
        // entries (A,2), ("",5), (B,1) it shows 3. The badge is hidden when the total is 0 or
        // there is no list.
        if (partList != null && partList.getData() != null) {
            int totalCount = 0;
            for (int i = 0; i < partList.getData().size(); i++) {
                if (!TextUtils.isEmpty(partList.getData().get(i).getPart_name())) {
                    totalCount += partList.getData().get(i).getQuantity();
                }
            }
            if (totalCount != 0) {
                tv_cart_num.setText(totalCount + "");
                tv_cart_num.setVisibility(View.VISIBLE);
            } else {
                tv_cart_num.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_cart_num.setVisibility(View.INVISIBLE);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        // A refresh reloads page 1 of whatever level is on screen, and is ignored while a
        // load-more of the same mode is running.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (tokenMode) {
                    if (!tokenLoadingMore) {
                        tokenPullRefresh = true;
                        tokenLoadingMore = false;
                        // 从第1页开始
                        tokenPage = 1;
                        // lastToken and lastParam point back at the node already shown, so a
                        // refresh stays on the current level instead of going up.
                        loadChildren(lastToken, lastParam);
                    }
                } else {
                    if (!vinLoadingMore) {
                        vinPullRefresh = true;
                        vinLoadingMore = false;
                        // 从第1页开始
                        vinPage = 1;
                        loadVinGroups();
                    }
                }
            }
        });
        // The layout manager is kept in a field because the scroll listener asks it for visible
        // positions.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EpcAdapter(R.layout.item_epc);
        recyclerView.setAdapter(adapter);
        // First request goes to the top level with vinPage 1; tokenMode is still false here.
        loadVinGroups();

        // Loads the next page when scrolling stops with the last row visible. For 20 rows, a last
        // visible index of 19 gives 19 + 1 == 20 and triggers it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getItemCount() > 0
                        && (lastVisibleItem + 1) == layoutManager.getItemCount()) {
                    // 有待处理的节点切换时不触发加载
                    if (restorePending) return;
                    if(tokenMode) {
                        if (!tokenPullRefresh) {
                            // Swipe refresh is switched off while a further page loads, so a pull
                            // cannot start a second request of the same mode.
                            swipeRefreshLayout.setEnabled(false);
                            tokenPullRefresh = false;
                            tokenLoadingMore = true;
                            // With tokenTotalPages 0 (single page) or tokenPage equal to the
                            // total, nothing is requested and refresh is switched back on. With
                            // page 1 of 3, page 2 is requested.
                            if(tokenPage>=tokenTotalPages){
                                swipeRefreshLayout.setEnabled(true);
                                tokenLoadingMore = false;
                            }else {
                                tokenPage++;
                                tokenPullRefresh = false;
                                tokenLoadingMore = true;
                                loadChildren(lastToken, lastParam);
                            }
                        }
                    }else{
                        if (!vinPullRefresh) {
                            swipeRefreshLayout.setEnabled(false);
                            vinPullRefresh = false;
                            vinLoadingMore = true;
                            // Same page check as the token branch, using the top-level counters;
                            // with vinTotalPages 4 and vinPage 2, page 3 is requested.
                            if(vinPage>=vinTotalPages){
                                swipeRefreshLayout.setEnabled(true);
                                vinLoadingMore = false;
                            }else {
                                vinPage++;
                                vinPullRefresh = false;
                                vinLoadingMore = true;
                                loadVinGroups();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            }
        });
        // A tap on a row either shows the parts image screen or descends one level. The bounds
        // check ignores taps on positions not yet in beans.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("setOnItemClickListener", "click");
                if (beans.size() > 0 && beans.size() > position) {
                    EpcAdapterBean resultsBean = beans.get(position);
                    String parameter = resultsBean.getParam();
                    String token = resultsBean.getToken();
                    // At the "parts" level no request is made; the cached imgBean is reopened
                    // under request code 208 as long as it has list entries.
                    if (!TextUtils.isEmpty(currentLevel) && currentLevel.equals("parts")) {
                        if (imgBean != null && imgBean.getData() != null && imgBean.getData().getList()!=null
                                && imgBean.getData().getList().size()>0) {
                            Intent intent = new Intent(EpcApartByFrameActivity.this, EpcPartImgActivity.class);
                            intent.putExtra("data", imgBean);
                            intent.putExtra("parts", partList);
                            startActivityForResult(intent,208);
                        }
                    } else {
                        // Setting restorePending before loadChildren makes it snapshot the current
                        // level fields. Resetting tokenPage starts the child level at page 1.
                        restorePending = true;
                        tokenPage = 1;
                        loadChildren(token, parameter);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of the top level for the VIN, and either opens the image screen or
     * rebuilds the row list from the reply's columns and list.
     */
    public final void loadVinGroups() {
        // Dismissing first keeps a single dialog on screen when a request starts while another is
        // still showing.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog.show("加载中", "请稍候...");
        // The request sends vin, the current vinPage, the fixed level "vgroup" and the current
        // user's operator id.
        ApiRequests.getSignedAppKey(ApiConfig.BASE_URL + "/apis/epcs/vmode?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
                if (vinPullRefresh) {
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                    vinPullRefresh = false;
                } else if (vinLoadingMore) {
                    vinLoadingMore = false;
                }
                if(swipeRefreshLayout!=null)swipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("11", response);
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // code is compared as a string; optString yields an empty string when the
                        // key is missing, so such a reply takes the else branch.
                        if (jsonObject.optString("code").equals("200")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // Only a first load, not a refresh or a further page, jumps
                                // straight to the image screen (request code 2008) when the level
                                // is "parts". Any other reply updates the stored level fields.
                                if (!vinPullRefresh && !vinLoadingMore && data.optString("current_level").equals("parts")) {
                                    Gson jsonParser = new Gson();
                                    imgBean = (EpcImgBean) jsonParser.fromJson(response, EpcImgBean.class);
                                    if (imgBean != null && imgBean.getData() != null && imgBean.getData().getList()!=null
                                            && imgBean.getData().getList().size()>0) {
                                        Intent intent = new Intent(EpcApartByFrameActivity.this, EpcPartImgActivity.class);
                                        intent.putExtra("data", imgBean);
                                        intent.putExtra("parts", partList);
                                        startActivityForResult(intent,2008);
                                    }
                                } else {
                                    currentLevel = data.optString("current_level");
                                    ebrandId = data.optString("ebrand_id");
                                    accessTime = data.optString("access_time");
                                    nextLevel = data.optString("next_level");
                                    // The title takes the level caption only when one is sent and
                                    // the level is not "parts".
                                    if (!TextUtils.isEmpty(data.optString("current_caption")) && !currentLevel.equals("parts")) {
                                        tvTitle.setText(data.optString("current_caption"));
                                    }
                                }
                            }
                            // A 200 response without "data" leaves columns, list and pagination
                            // null, so nothing below is applied.
                            JSONObject columns = data == null ? null : data.optJSONObject("current_view_columns");
                            JSONArray list = data == null ? null : data.optJSONArray("list");
                            JSONObject pagination = data == null ? null : data.optJSONObject("pagination");
                            // A total_page of 0 or 1 stores 0, which blocks paging; 5 stores 5.
                            // Without a pagination object the old total is kept.
                            if (pagination != null) {
                                int total_page = pagination.optInt("total_page");
                                if (total_page > 1) {
                                    vinTotalPages = total_page;
                                } else {
                                    vinTotalPages = 0;
                                }
                            }
                            // The row list is rebuilt only when the reply has columns and a
                            // non-empty list; otherwise beans and the adapter keep their previous
                            // contents.
                            if (columns != null && list != null && list.length() > 0) {
                                Iterator<String> keys = columns.keys();
                                // Keys are rebuilt per reply. For columns {image_url, caption},
                                // paramKeys becomes [caption] and displayMode becomes "text".
                                paramKeys.clear();
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    Log.e("next", next);
                                    if (!next.equals("image_url")) {
                                        paramKeys.add(next);
                                        displayMode = "text";
                                    }
                                }
                                if (!data.optString("current_level").equals("parts") && displayMode.equals("text")) {
                                    // A further page appends to beans; a first load or refresh
                                    // starts from an empty list.
                                    if (!vinLoadingMore) beans.clear();
                                    // With one column, that column's cleaned value is the whole
                                    // caption.
                                    if (paramKeys.size() == 1) {
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject object = list.getJSONObject(i);
                                            if (object == null) continue;
                                            String token = object.optString("token");
                                            String param = object.optString("param");
                                            String caption = "";
                                            if (!TextUtils.isEmpty(object.optString(paramKeys.get(0)))) {
                                                // Cleaning removes "<br/>", the characters < > = ; :
                                                // and spaces, then "br/" and every remaining "br"
                                                // sequence, even inside a word. "A<br/>B C" becomes
                                                // "ABC".
                                                caption = object.optString(paramKeys.get(0)).replaceAll("<br/>", "")
                                                        .replaceAll("\\u003c", "").replaceAll("\\u003e", "")
                                                        .replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "")
                                                        .replaceAll("br/", "")
                                                        .replaceAll("br", "").replaceAll("\\u0020", "");

                                            }
                                            beans.add(new EpcAdapterBean(token, param, caption));
                                        }
                                    } else {
                                    // 多字段：按各字段不同取值的个数排序，个数最多的字段作为分组键
                                    if (paramKeys.size() > 1 && list != null && list.length() > 0) {
                                        // Counts the distinct values of each column across this
                                        // page's rows. For rows with code values X, X, Y and name
                                        // values a, b, c, name ranks first with 3 against 2.
                                        Map<String, Set<String>> stats = new HashMap<>();
                                        for (int i = 0; i < paramKeys.size(); i++) {
                                            stats.put(paramKeys.get(i), new HashSet<String>());
                                        }
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject obj = list.getJSONObject(i);
                                            if (obj == null) continue;
                                            for (int j = 0; j < paramKeys.size(); j++) {
                                                String v = obj.optString(paramKeys.get(j));
                                                stats.get(paramKeys.get(j)).add(v);
                                            }
                                        }
                                        final Map<String, Integer> uniqCount = new HashMap<>();
                                        for (Map.Entry<String, Set<String>> e : stats.entrySet()) {
                                            uniqCount.put(e.getKey(), e.getValue().size());
                                        }
                                        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(uniqCount.entrySet());
                                        // Sorts by descending distinct count. Ties keep the
                                        // HashMap's iteration order, since the sort is stable.
                                        Collections.sort(ranked, new Comparator<Map.Entry<String, Integer>>() {
                                            @Override
                                            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                                                return b.getValue() - a.getValue();
                                            }
                                        });

                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject object = list.getJSONObject(i);
                                            if (object == null) continue;
                                            String token = object.optString("token");
                                            String param = object.optString("param");

                                            // 选择 key：subgroup 固定 caption；加载更多沿用已选字段；其他用去重个数最多的字段
                                            String pickedKey;
                                            // At the "subgroup" level the key is "caption". If no
                                            // column has that name, group1 stays empty and every
                                            // value goes into caption2.
                                            if (data.optString("current_level").equals("subgroup")) {
                                                pickedKey = "caption";
                                            } else {
                                                // A further page reuses the key chosen on the first
                                                // page, so rows keep grouping on one column even if
                                                // this page's ranking differs.
                                                if (!TextUtils.isEmpty(groupKey) && vinLoadingMore) {
                                                    pickedKey = groupKey;
                                                } else {
                                                    groupKey = ranked.get(0).getKey();
                                                    // 动态估计键：选择去重次数最多的字段
                                                    pickedKey = ranked.get(0).getKey();
                                                }
                                            }

                                            // The separator is set after each non-key column, even
                                            // an empty one. With keys [code, name, note] picked on
                                            // code, name "" and note "M8" give caption2 "/M8",
                                            // while name "Bolt" and note "" give "Bolt".
                                            String caption2 = "";   // 其余字段以 / 拼接
                                            String group1 = "";     // 分组键对应的值
                                            String sep = "";
                                            for (int j = 0; j < paramKeys.size(); j++) {
                                                String k = paramKeys.get(j);
                                                String v = TextUtils.isEmpty(object.optString(k)) ? "" :
                                                        object.optString(k).replaceAll("<br/>", "")
                                                                .replaceAll("\\u003c", "").replaceAll("\\u003e", "")
                                                                .replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "")
                                                                .replaceAll("br/", "")
                                                                .replaceAll("br", "").replaceAll("\\u0020", "");
                                                if (k.equals(pickedKey)) {
                                                    group1 = v;
                                                } else {
                                                    if (!TextUtils.isEmpty(v)) {
                                                        caption2 = caption2 + sep + v;
                                                    }
                                                    sep = "/";
                                                }
                                            }
                                            // The four-argument bean carries the group value and
                                            // the joined caption, unlike the three-argument one
                                            // used for single-column levels.
                                            beans.add(new EpcAdapterBean(token, param, group1, caption2));
                                        }
                                    }
                                    }
                                }

                                // Each branch hands the same beans list to the adapter. They
                                // differ in which busy flag they clear and whether the refresh
                                // spinner is stopped.
                                if (vinPullRefresh) {
                                    adapter.setNewData(beans);
                                    swipeRefreshLayout.setRefreshing(false);
                                    vinPullRefresh = false;
                                } else if (vinLoadingMore) {
                                    adapter.setNewData(beans);
                                    adapter.notifyDataSetChanged();
                                    vinLoadingMore = false;
                                } else {
                                    adapter.setNewData(beans);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        } else {
                            // A non-200 reply shows the server's message, if it has one, as a
                            // toast.
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) ToastUtil.show(message);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the busy flags and spinner are
                        // left as they were.
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("vin", vin), new ApiRequests.QueryParam("page", "" + vinPage),
                new ApiRequests.QueryParam("level", "vgroup"),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epc_apart;
    }

    /**
     * The toolbar view is used as the title bar, with a white status bar.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = immersionBar;
        titleBarHelper.titleBar(R.id.toolbar);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    /**
     * Back and cart both return the current parts list to the caller. iv_title_right is bound here
     * but matches no case, so a tap on it does nothing.
     */
    @OnClick({R.id.bt_back, R.id.fr_cart,
            R.id.iv_title_right,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finishWithResult();
                break;
            case R.id.fr_cart:
                finishWithResult();
                break;
        }
    }

    /**
     * Any request code with RESULT_OK and a "parts" extra replaces partList, so both image-screen
     * launches (208 and 2008) feed back here. The badge is recomputed with the same sum as in
     * initViews.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                PartListBean list = (PartListBean) data.getSerializableExtra("parts");
                if (list != null) {
                    partList = list;
                    if (partList != null && partList.getData() != null) {
                        int totalCount = 0;
                        for (int i = 0; i < partList.getData().size(); i++) {
                            if (!TextUtils.isEmpty(partList.getData().get(i).getPart_name())) {
                                totalCount += partList.getData().get(i).getQuantity();
                            }
                        }
                        if (totalCount != 0) {
                            tv_cart_num.setText(totalCount + "");
                            tv_cart_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_cart_num.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tv_cart_num.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The back key returns the parts list and finishes, then still passes the event to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("parts", partList);
            setResult(RESULT_OK, intent);
            EpcApartByFrameActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every exit path shown here returns RESULT_OK with the latest parts list, whether or not it
     * changed.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("parts", partList);
        setResult(RESULT_OK, intent);
        EpcApartByFrameActivity.this.finish();
    }

    // 树形节点点击加载
    public final void loadChildren(String token, String param) {
        // 点击进入新节点时保存当前层级参数，之后的刷新和分页沿用
        if (restorePending) {
            // Snapshot the parent level's fields on a fresh tap. The reply overwrites accessTime,
            // currentLevel, nextLevel and ebrandId with the child's values, while a refresh or
            // further page of this child must resend the parent's values.
            savedAccessTime = accessTime;
            savedCurrentLevel = currentLevel;
            savedNextLevel = nextLevel;
            savedEbrandId = ebrandId;
            restorePending = false;
            tokenLoadingMore = false;
        }
        // Kept so a pull-to-refresh or a further page can repeat this same node request.
        lastToken = token;
        lastParam = param;

        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog.show("加载中", "请稍候...");
        // Query values are fixed when this call is made: a refresh or further page sends the
        // snapshot fields, a fresh tap sends the live ones, along with param, token, tokenPage and
        // the operator id.
        ApiRequests.getSignedAppKey(ApiConfig.BASE_URL + "/apis/epcs/vmode?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
                if (tokenPullRefresh) {
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                    tokenPullRefresh = false;
                } else if (tokenLoadingMore) {
                    tokenLoadingMore = false;
                }
                if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("CLICK_EPC", "111111");
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optString("code").equals("200")) {
                            // 清空字段列表
                            paramKeys.clear();
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.optString("current_level"))) {
                                    // Only a fresh tap, not a refresh or further page, opens the
                                    // image screen (request code 2008) for a "parts" reply. Other
                                    // levels update the stored level fields, which the next tap
                                    // will send.
                                    if (!tokenLoadingMore && !tokenPullRefresh && data.optString("current_level").equals("parts")) {
                                        Gson jsonParser = new Gson();
                                        imgBean = (EpcImgBean) jsonParser.fromJson(response, EpcImgBean.class);
                                        if (imgBean != null && imgBean.getData() != null && imgBean.getData().getList()!=null
                                                && imgBean.getData().getList().size()>0) {
                                            Intent intent = new Intent(EpcApartByFrameActivity.this, EpcPartImgActivity.class);
                                            intent.putExtra("data", imgBean);
                                            intent.putExtra("parts", partList);
                                            startActivityForResult(intent,2008);
                                        }
                                    } else {
                                        currentLevel = data.optString("current_level");
                                        ebrandId = data.optString("ebrand_id");
                                        accessTime = data.optString("access_time");
                                        nextLevel = data.optString("next_level");
                                        if (!TextUtils.isEmpty(data.optString("current_caption")) && !currentLevel.equals("parts"))
                                            tvTitle.setText(data.optString("current_caption"));
                                    }
                                }
                            }
                            JSONObject columns = data == null ? null : data.optJSONObject("current_view_columns");
                            JSONArray list = data == null ? null : data.optJSONArray("list");
                            JSONObject pagination = data == null ? null : data.optJSONObject("pagination");
                            // A child level with at most one page also switches pull-to-refresh
                            // off.
                            if (pagination != null) {
                                int total_page = pagination.optInt("total_page");
                                if (total_page > 1) {
                                    tokenTotalPages = total_page;
                                } else {
                                    tokenTotalPages = 0;
                                    swipeRefreshLayout.setEnabled(false);
                                }
                            }
                            if (columns != null && list != null && list.length() > 0) {
                                Iterator<String> keys = columns.keys();
                                while (keys.hasNext()) {
                                    String next = keys.next();
                                    if (!next.equals("image_url")) {
                                        displayMode = "text";
                                        paramKeys.add(next);
                                    }
                                }
                                if (!data.optString("current_level").equals("parts") && displayMode.equals("text")) {
                                    // From here on, refresh and end-of-list scrolls call
                                    // loadChildren with lastToken and lastParam instead of the
                                    // top-level loader.
                                    tokenMode = true;
                                    // A further page appends; a fresh tap or refresh replaces the
                                    // rows of the previous level.
                                    if (!tokenLoadingMore) beans.clear();
                                    if (paramKeys.size() == 1) {
                                        if (list != null && list.length() > 0) {
                                            for (int i = 0; i < list.length(); i++) {
                                                JSONObject object = list.getJSONObject(i);
                                                if (object == null) continue;
                                                String token = object.optString("token");
                                                String param = object.optString("param");
                                                String caption = "";
                                                if (!TextUtils.isEmpty(object.optString(paramKeys.get(0)))) {
                                                    caption = object.optString(paramKeys.get(0)).replaceAll("<br/>", "")
                                                            .replaceAll("\\u003c", "").replaceAll("\\u003e", "")
                                                            .replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "")
                                                            .replaceAll("br/", "")
                                                            .replaceAll("br", "").replaceAll("\\u0020", "");
                                                }
                                                beans.add(new EpcAdapterBean(token, param, caption));
                                            }
                                        }
                                    } else {
                                        // 多字段：按各字段不同取值的个数排序，个数最多的字段作为分组键
                                        if (paramKeys.size() > 1 && list != null && list.length() > 0) {
                                            // Same distinct-value ranking as the top level: the
                                            // column with the most different values on this page
                                            // becomes the grouping key.
                                            Map<String, Set<String>> stats = new HashMap<>();
                                            for (int i = 0; i < paramKeys.size(); i++) {
                                                stats.put(paramKeys.get(i), new HashSet<String>());
                                            }
                                            for (int i = 0; i < list.length(); i++) {
                                                JSONObject obj = list.getJSONObject(i);
                                                if (obj == null) continue;
                                                for (int j = 0; j < paramKeys.size(); j++) {
                                                    String v = obj.optString(paramKeys.get(j));
                                                    stats.get(paramKeys.get(j)).add(v);
                                                }
                                            }
                                            final Map<String, Integer> uniqCount = new HashMap<>();
                                            for (Map.Entry<String, Set<String>> e : stats.entrySet()) {
                                                uniqCount.put(e.getKey(), e.getValue().size());
                                            }
                                            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(uniqCount.entrySet());
                                            Collections.sort(ranked, new Comparator<Map.Entry<String, Integer>>() {
                                                @Override
                                                public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                                                    return b.getValue() - a.getValue();
                                                }
                                            });

                                            for (int i = 0; i < list.length(); i++) {
                                                JSONObject object = list.getJSONObject(i);
                                                if (object == null) continue;
                                                String token = object.optString("token");
                                                String param = object.optString("param");

                                                // 选择 key：subgroup 固定 caption；加载更多沿用已选字段；其他用去重个数最多的字段
                                                String pickedKey;
                                                if (data.optString("current_level").equals("subgroup")) {
                                                    pickedKey = "caption";
                                                } else {
                                                    // pendingGroupKey plays the role that groupKey plays
                                                    // for top-level pages, so token pages after the
                                                    // first keep the first page's key.
                                                    if(!TextUtils.isEmpty(pendingGroupKey) && tokenLoadingMore){
                                                        pickedKey = pendingGroupKey;
                                                    }else{
                                                        pendingGroupKey = ranked.get(0).getKey();
                                                        pickedKey = ranked.get(0).getKey();
                                                    }
                                                }
                                                // Values are cleaned and joined exactly as in
                                                // loadVinGroups; for example, code "A1", name "Bolt"
                                                // and note "M8" picked on code give group1 "A1" and
                                                // caption2 "Bolt/M8".
                                                String caption2 = "";   // 其余字段以 / 拼接
                                                String group1 = "";     // 分组键对应的值
                                                String sep = "";
                                                for (int j = 0; j < paramKeys.size(); j++) {
                                                    String k = paramKeys.get(j);
                                                    String v = TextUtils.isEmpty(object.optString(k)) ? "" :
                                                            object.optString(k).replaceAll("<br/>", "")
                                                                    .replaceAll("\\u003c", "").replaceAll("\\u003e", "")
                                                                    .replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "")
                                                                    .replaceAll("br/", "")
                                                                    .replaceAll("br", "").replaceAll("\\u0020", "");
                                                    if (k.equals(pickedKey)) {
                                                        group1 = v;
                                                    } else {
                                                        if (!TextUtils.isEmpty(v)) {
                                                            caption2 = caption2 + sep + v;
                                                        }
                                                        sep = "/";
                                                    }
                                                }
                                                Log.e("1111", group1 + ">>>>>" + caption2);
                                                beans.add(new EpcAdapterBean(token, param, group1, caption2));
                                            }
                                        }
                                    }
                                }
                                // All three branches hand the same beans list to the adapter; the
                                // last one also clears both busy flags after a fresh tap.
                                if (tokenPullRefresh) {
                                    adapter.setNewData(beans);
                                    swipeRefreshLayout.setRefreshing(false);
                                    tokenPullRefresh = false;
                                } else if (tokenLoadingMore) {
                                    adapter.setNewData(beans);
                                    adapter.notifyDataSetChanged();
                                    tokenLoadingMore = false;
                                } else {
                                    adapter.setNewData(beans);
                                    swipeRefreshLayout.setRefreshing(false);
                                    tokenLoadingMore = false;
                                    tokenPullRefresh = false;
                                }
                            } else {
                                // A 200 reply with no columns or an empty list keeps the current
                                // rows and shows a not-found toast.
                                ToastUtil.show("未找到相应数据，请稍后再试！");
                            }
                        } else {
                            // A non-200 reply shows the server message, clears the busy flag and
                            // re-enables refresh, as the error callback does.
                            if (!TextUtils.isEmpty(jsonObject.optString("message")))
                                ToastUtil.show(jsonObject.optString("message"));
                            if (tokenPullRefresh) {
                                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                                tokenPullRefresh = false;
                            } else if (tokenLoadingMore) {
                                tokenLoadingMore = false;
                            }
                            if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both busy flags end up false after any non-empty reply, including one that
                // failed to parse.
                tokenPullRefresh = false;
                tokenLoadingMore = false;
            }
        }, new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("access_time", (tokenLoadingMore || tokenPullRefresh) ? savedAccessTime : accessTime),
                new ApiRequests.QueryParam("formerly_level", (tokenLoadingMore || tokenPullRefresh) ? savedCurrentLevel : currentLevel),
                new ApiRequests.QueryParam("level", (tokenLoadingMore || tokenPullRefresh) ? savedNextLevel : nextLevel),
                new ApiRequests.QueryParam("ebrand_id", (tokenLoadingMore || tokenPullRefresh) ? savedEbrandId : ebrandId),
                new ApiRequests.QueryParam("param", param), new ApiRequests.QueryParam("token", token),
                new ApiRequests.QueryParam("page", "" + tokenPage),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }
}
