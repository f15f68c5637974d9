/*
 * Lets the user append parts to an existing inquiry record: it fetches quality options, keeps one
 * editable row per part in a LinearLayout with a total-price footer, and posts the result.
 * partList is the single model. Each row's text watchers and buttons write straight into the part
 * at the row's captured index, so any change to the list's length or order is followed by
 * rebuildPartViews, which re-inflates all rows with fresh indices. qualityList, names, qualityText
 * and qualityCode are filled by loadBaseData and reused as defaults for new or imported parts.
 * Parts can also arrive from two child screens or an EventBus event, and leaving with usable parts
 * offers to save them first.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autofit.et.lib.AutoFitEditText;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.QualityBean;
import com.synebex.chelingwangbuyer.view.flowlayout.FlowLayout;
import com.synebex.chelingwangbuyer.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import org.greenrobot.eventbus.EventBus;
import unnamed.PriceInputFilter;
import unnamed.QualityAdapter;
import unnamed.SharedPrefs;
import unnamed.StringCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TagAdapter;
import unnamed.ToastUtil;
import okhttp3.Call;

/**
 * ButterKnife binds ll_content and scroll_view from the layout and routes the clicks listed on
 * onViewClicked.
 */
public class SuperadditionActivity extends BaseActivity {


    /**
     * Holds the part rows in list order followed by at most one total-price footer; the insert
     * position used by addPartRow depends on that arrangement.
     */
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.scroll_view)
    public ScrollView scroll_view;
    /**
     * The model being edited. It is replaced wholesale by lists from child screens or events, and
     * its data list is indexed by each row's captured position.
     */
    public PartListBean partList;
    /**
     * Created by scrollToBottom and cleared in onDestroy.
     */
    public Handler mHandler;
    public String recordId = "";// 询价单id
    /**
     * Quality names in the same order as qualityList, so a tag position in a row is also an index
     * into qualityList.
     */
    public String[] names;

    public List<QualityBean.QBean> qualityList;// 最新的品质数据集

    public View dialogView;
    public Dialog dialog;
    /**
     * Passed unchanged from the launching intent to both child screens.
     */
    public String materialType = "";

    /**
     * One flag per part, in partList order. confirmExit builds it and gatherCheckedParts reads it,
     * so it matches the list only while the list is unchanged since that build.
     */
    public List<Boolean> select;

    // 品质对话框控件
    public Dialog qualityDialog;
    public View qualityDialogView;
    public TextView tv_cancel;
    public TextView tv_faq;
    public TextView tv_ok;
    public ListView qualityListView;
    public QualityAdapter qualityAdapter;

    /**
     * Taken from the base data. When false, the quality dialog is refused and the flag is handed
     * to each row's tag layout together with the refusal message.
     */
    public boolean modifyQuality;
    /**
     * Checked quality names joined with 、 and their values joined with commas, as built by
     * joinSelectedQualities. Both are empty strings when nothing is checked and null before base
     * data loads.
     */
    public String qualityText;
    public String qualityCode;
    /**
     * Indices that were checked when the quality dialog opened, used to restore that state on
     * cancel or on an empty confirm.
     */
    public List<Integer> selectedIndex;


    @Override
    public int getLayoutId() {
        return R.layout.activity_super_addition;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initData() {
        super.initData();
        // If the extras are absent these become null; recordId is sent with the save request and
        // materialType is forwarded to child screens.
        recordId = getIntent().getStringExtra("id");
        materialType = getIntent().getStringExtra("mt");

        SharedPrefs.put(this, "need_db", false);

        // Registered here so onCallEvent can receive part lists; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // A fresh activity starts with an empty list, so the part appended after base data loads
        // is the only one.
        if (partList == null) {
            partList = new PartListBean();
            partList.setData(new ArrayList<>());
        }
        // The first row is built only when the response arrives, so the content area stays empty
        // until then, and stays empty if the request fails.
        loadBaseData();
    }

    /**
     * 加载基础数据
     */
    public final void loadBaseData() {
        String url = ApiConfig.BASE_URL + "/base_data?";
        // Signed GET carrying the user id, token and pcd=1. On failure only the base callback
        // runs, so no rows are built.
        ApiRequests.getSignedQuery(url, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body, a non-zero code or a parse error all skip resetContentView,
                // leaving the page without rows.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optString("code").equals("0")) {
                            JSONObject data = object.optJSONObject("data");
                            JSONObject opt = data.optJSONObject("opt");
                            // Without an opt.qualities array, qualityList and modifyQuality keep
                            // their previous values, but the empty row is still added below.
                            if (opt != null && opt.optJSONArray("qualities") != null) {
                                qualityList = new ArrayList<>();
                                JSONArray qualities = opt.optJSONArray("qualities");
                                modifyQuality = opt.optBoolean("modify_quality");

                                int count_checked = 0;

                                for (int i = 0; i < qualities.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) qualities.get(i);
                                    String name = jsonObject.optString("name");
                                    String value = jsonObject.optString("value");
                                    boolean checked = jsonObject.optBoolean("checked");
                                    if (checked)
                                        count_checked++;
                                    QualityBean.QBean qBean = new QualityBean.QBean(name, value, checked);
                                    qualityList.add(qBean);
                                }


                                // 默认选中超过3个时，全部取消选中
                                if (count_checked > 3) {
                                    // Keeps the at-most-three rule of the quality dialog. For
                                    // example, four defaults checked leaves none checked, so
                                    // qualityText and qualityCode become empty strings.
                                    for (int i = 0; i < qualityList.size(); i++) {
                                        qualityList.get(i).setChecked(false);
                                    }
                                }

                                // Names must exist before any row is made, because addPartRow
                                // reads them for its tags. Joining fills the defaults that
                                // appendEmptyPart copies into the first part.
                                if (qualityList != null && qualityList.size() > 0) {
                                    buildQualityNames();
                                    joinSelectedQualities();
                                }
                            }

                            // Runs whether or not qualities arrived, so a successful response
                            // always produces a row and a footer.
                            resetContentView();

                        } else {
                            ToastUtil.showError(object.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken()),
                new ApiRequests.QueryParam("pcd", "1"));
    }


    /**
     * 显示返回确认弹窗
     */
    public final void showSaveDialog() {
        // The dialog is inflated once and reused; later calls only show it again.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
            dialog = new Dialog(this, R.style.QrDialogStyle);
            dialog.setContentView(dialogView);
            Button bt_no = (Button) dialogView.findViewById(R.id.bt_no);
            Button bt_yes = (Button) dialogView.findViewById(R.id.bt_yes);
            ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog)
                        dialog.dismiss();
                }
            });
            // Leaves the page without saving anything.
            bt_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != dialog)
                        dialog.dismiss();
                    finish();
                }
            });

            // Saves only the parts that confirmExit marked in select, not the whole list.
            bt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != dialog)
                        dialog.dismiss();
                    gatherCheckedParts();

                }
            });

            //设置弹窗内容的宽高
            Window dialogWindow = dialog.getWindow();
            // Sizes the dialog window to fill the screen in both directions.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }

        // 显示Dialog
        dialog.show();
    }

    /**
     * The new part takes its id from the list size before the add, so two existing parts give id
     * 2. It copies the current default quality text and code, which are null if base data has not
     * loaded.
     */
    public final void appendEmptyPart() {
        PartListBean.PartBean partBean = new PartListBean.PartBean();
        partBean.setId(partList.getData().size());

        partBean.setQuality_code(qualityCode);
        partBean.setQuality_text(qualityText);

        partList.getData().add(partBean);
    }

    /**
     * 添加配件列表底部的总价项
     */
    public final void addTotalPriceFoot() {
        // Built fresh on each call; callers add it after the rows so that it stays last in
        // ll_content.
        View view = LayoutInflater.from(this).inflate(R.layout.add_part_foot, null);
        AutoFitEditText et_price = (AutoFitEditText) view.findViewById(R.id.et_total_price);

        // Restores a limit already held in the model, which matters when rows are rebuilt.
        if (null != partList && !TextUtils.isEmpty(partList.getMax_total_price()))
            et_price.setText(partList.getMax_total_price());

        // PriceInputFilter limits what can be typed before the watcher stores it.
        et_price.setFilters(new InputFilter[]{new PriceInputFilter()});

        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored trimmed. Blank input clears the model value to an empty string and
                // restores the hint.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    partList.setMax_total_price(editable.toString().trim());
                } else {
                    partList.setMax_total_price("");
                    et_price.setHint("整单限价（总价高于此金额不采购，选填）");
                }
            }
        });

        ll_content.addView(view);
    }


    /**
     * 添加一个配件输入项
     *
     * @param is    true追加到末尾，false插入到总价项之前
     * @param index 配件在列表中的位置
     */
    public final void addPartRow(boolean is, final int index) {
        // Every listener below captures index, so this row stays bound to one list position until
        // the next rebuild. Removing or reordering parts without rebuilding would make rows write
        // to the wrong part.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_part, null);
        final AutoFitEditText et_name = (AutoFitEditText) view.findViewById(R.id.et_name);
        final EditText et_part_no = (AutoFitEditText) view.findViewById(R.id.et_part_no);
        TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.quality_flowlayout);
        final ImageView iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        final AutoFitEditText et_single_price = (AutoFitEditText) view.findViewById(R.id.et_single_price);
        et_single_price.setFilters(new InputFilter[]{new PriceInputFilter()});
        et_single_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptiness is checked before trimming, so spaces alone are stored as an empty
                // string. Clearing the field sets a hint saying the limit is required or optional,
                // following the current user's setting.
                if (!TextUtils.isEmpty(editable.toString())) {
                    partList.getData().get(index).setMax_single_price(editable.toString().trim());
                } else {
                    partList.getData().get(index).setMax_single_price("");
                    if (BaseApp.currentUser.isMax_price_required()) {
                        et_single_price.setHint("期望限价（单价高于此价不采购，必填）");
                    } else {
                        et_single_price.setHint("期望限价（单价高于此价不采购，选填）");
                    }
                }
            }
        });
        // Filled after the watcher is attached, so the watcher stores the same value again.
        if (!TextUtils.isEmpty(partList.getData().get(index).getMax_single_price())) {
            et_single_price.setText(partList.getData().get(index).getMax_single_price());
        }

        // Every row shows all quality names as tags; with names null, because no qualities loaded,
        // the row gets no tags.
        final TagAdapter<String> tagAdapter = new TagAdapter<String>(names == null ? new String[0] : names) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_quality, tagFlowLayout, false);
                tv.setText(o);
                return tv;
            }
        };

        // The loaded modifyQuality flag and the refusal message are handed to the tag layout along
        // with the adapter.
        tagFlowLayout.setAdapter(tagAdapter, modifyQuality, "本公司不允许修改询价品质，详情咨询管理员");
        // 如果之前默认进入page的数据拥有品质
        String partQualityText = partList.getData().get(index).getQuality_text();
        // The part's quality text is split on 、 and each piece is matched to its qualityList
        // position. For example, text A、C against the list A, B, C selects {0, 2}; pieces with no
        // matching name are skipped.
        String[] qualities = TextUtils.isEmpty(partQualityText) ? null : partQualityText.split("、");
        if (null != qualities && null != qualityList) {
            Set<Integer> defaultSelect = new HashSet<>();
            for (int j = 0; j < qualities.length; j++) {
                for (int i = 0; i < qualityList.size(); i++) {
                    if (qualities[j].equals(qualityList.get(i).getName())) {
                        defaultSelect.add(i);
                    }
                }
            }
            tagAdapter.setSelectedList(defaultSelect);
        }

        // Tag positions index qualityList directly because names was built in the same order.
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("onSelected", selectPosSet.toString());
                if (selectPosSet.size() == 0) {
                    ToastUtil.showError("请至少选择1种品质");
                    // Both the code and the quality text are cleared here, so checks based on
                    // quality text fail for this part until a quality is chosen again.
                    partList.getData().get(index).setQuality_code(null);
                    partList.getData().get(index).setQuality_text("");
                } else {
                    // Joins in the order the set yields positions, with 、 between names and commas
                    // between values, so positions {0, 2} give the names and codes of items 0 and
                    // 2.
                    String tempName = "";
                    String tempCode = "";
                    String split = "";
                    String split1 = "";
                    for (Iterator<Integer> iterator = selectPosSet.iterator(); iterator.hasNext(); ) {
                        Integer next = iterator.next();
                        QualityBean.QBean qBean = qualityList.get(next);
                        tempName += split + qBean.getName();
                        tempCode += split1 + qBean.getValue();
                        split1 = ",";
                        split = "、";
                    }
                    partList.getData().get(index).setQuality_text(tempName);
                    partList.getData().get(index).setQuality_code(tempCode);
                }
            }
        });

        // The name watcher shows it again once the name has text.
        iv_clear.setVisibility(View.GONE);// 默认隐藏清空按钮

        // Restored before the name watcher below is attached, so this neither writes back to the
        // model nor shows the clear button.
        if (!TextUtils.isEmpty(partList.getData().get(index).getPart_name())) {
            et_name.setText(partList.getData().get(index).getPart_name());
        }

        if (!TextUtils.isEmpty(partList.getData().get(index).getPart_no())) {
            et_part_no.setText(partList.getData().get(index).getPart_no());
        }

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // As with the price field, emptiness is checked untrimmed and the value is stored
                // trimmed. The clear button is visible exactly while the field has text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    partList.getData().get(index).setPart_name(editable.toString().trim());
                    if (iv_clear.getVisibility() == View.GONE) {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (iv_clear.getVisibility() == View.VISIBLE) {
                        iv_clear.setVisibility(View.GONE);
                    }
                    partList.getData().get(index).setPart_name("");
                }
            }
        });

        et_part_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field clears the part number in the data.
                if (!TextUtils.isEmpty(editable.toString())) {
                    partList.getData().get(index).setPart_no(editable.toString().trim());
                } else {
                    partList.getData().get(index).setPart_no("");
                }
            }
        });

        final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);

        // Row numbers are 1-based, so index 0 shows 1.
        tv_num.setText("数量" + partList.getData().get(index).getQuantity());
        tv_no.setText("" + (index + 1));
        final ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);

        // Clearing also empties the model name; the watcher then hides the clear button.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_name.setText("");
                et_name.setHint("配件名称");
                partList.getData().get(index).setPart_name("");
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal shifts later parts down, so every row is rebuilt and captures its new
                // index.
                partList.getData().remove(index);
                rebuildPartViews(false);
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1 here. From 2 a tap gives 1; at 1 a warning is shown
                // instead.
                if (partList.getData().get(index).getQuantity() == 1) {
                    ToastUtil.showWarning("不能再少了");
                } else {
                    int quantity = partList.getData().get(index).getQuantity();
                    partList.getData().get(index).setQuantity(quantity - 1);
                    tv_num.setText("数量" + partList.getData().get(index).getQuantity());
                }

            }
        });

        // Increments have no upper bound.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = partList.getData().get(index).getQuantity();
                partList.getData().get(index).setQuantity(quantity + 1);
                tv_num.setText("数量" + partList.getData().get(index).getQuantity());
            }
        });
        // Appending puts the row at the end. Inserting puts it at child position size-1, which
        // lies just before the footer when earlier parts already have rows: with two rows plus a
        // footer, a third part is inserted at 2.
        if (is) {
            ll_content.addView(view);
        } else {
            ll_content.addView(view, partList.getData().size() - 1);
        }
    }

    /**
     * 重新构建页面view
     *
     * @param is 是否移除未填写配件名称的item
     */
    public final void rebuildPartViews(boolean is) {
        // All rows and the footer are removed and rebuilt from partList, each with a fresh index.
        if (ll_content.getChildCount() != 0) {
            ll_content.removeAllViews();
        }
        List<PartListBean.PartBean> list = new ArrayList<>();
        // When is is true, parts without a name are dropped and the model list is replaced by the
        // kept ones. For example, names X, empty, Y leave two parts, shown as 1 and 2.
        if (is) {
            for (int i = 0; i < partList.getData().size(); i++) {
                if (!TextUtils.isEmpty(partList.getData().get(i).getPart_name()))
                    list.add(partList.getData().get(i));
            }
            partList.setData(list);
        }
        for (int i = 0; i < partList.getData().size(); i++) {
            addPartRow(true, i);
        }

        // An empty list gets no footer; tv_add adds it back when the first part is appended.
        if (partList.getData().size() != 0)
            addTotalPriceFoot();
    }


    /**
     * 重置页面的contentView
     */
    public final void resetContentView() {
        // Appends an empty part, then shows row 0 and the footer. On first load the list holds
        // only the part just appended.
        appendEmptyPart();
        if (ll_content.getChildCount() != 0) {
            ll_content.removeAllViews();
        }
        addPartRow(true, 0);
        addTotalPriceFoot();
    }

    /**
     * 校验并提交追加的配件
     */
    public final void submitParts() {
        // Parts are checked in order, and the first problem is reported with a 1-based number. A
        // price is needed only when the current user's setting requires it, and parts are saved
        // only if every one passes.
        if (partList.getData().size() > 0) {
            for (int i = 0; i < partList.getData().size(); i++) {
                PartListBean.PartBean partBean = partList.getData().get(i);
                if (TextUtils.isEmpty(partBean.getPart_name())) {
                    ToastUtil.showError("请填写配件" + (i + 1) + "的配件名称");
                    return;
                } else if (TextUtils.isEmpty(partBean.getQuality_text())) {
                    ToastUtil.showError("请填写配件" + (i + 1) + "的配件品质");
                    return;
                } else if (BaseApp.currentUser.isMax_price_required()) {
                    if (TextUtils.isEmpty(partBean.getMax_single_price())) {
                        ToastUtil.showError("请填写配件" + (i + 1) + "的期望限价");
                        return;
                    }
                }
            }
            saveParts(partList.getData());
        } else {
            ToastUtil.showError("请添加配件");
        }
    }


    /**
     * 收集选中的配件
     */
    public final void gatherCheckedParts() {
        // Flagged parts are gathered in list order from the flags that confirmExit built.
        List<PartListBean.PartBean> tempPartsList = new ArrayList<>();
        if (select != null && select.size() > 0) {
            for (int i = 0; i < select.size(); i++) {
                if (select.get(i)) {
                    tempPartsList.add(partList.getData().get(i));
                }
            }
            saveParts(tempPartsList);
        } else {
            ToastUtil.showError("无数据");
        }
    }

    /**
     * 保存配件
     */
    public final void saveParts(List<PartListBean.PartBean> parts) {
        // Sends the model's total limit and the given parts for recordId. On code 0 the activity
        // returns RESULT_OK with need_refresh set to true and closes; otherwise the server message
        // is shown and the page stays open.
        ApiRequests.postAppendParts(partList.getMax_total_price(), parts, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("eee", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optString("code").equals("0")) {
                        ToastUtil.showSuccess("追加配件成功");
                        Intent intent = new Intent();
                        intent.putExtra("need_refresh", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showError(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, recordId);
    }

    /**
     * Dispatches every click bound by the ids listed here.
     */
    @OnClick({R.id.bt_back, R.id.tv_add, R.id.tv_add_frame, R.id.tv_add_search, R.id.tv_submit, R.id.tv_update_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // The back button and the hardware back key both go through confirmExit.
                confirmExit();
                break;
            case R.id.tv_add:
                // A new part is allowed only when every existing part passes the same checks as
                // submit.
                for (int i = 0; i < partList.getData().size(); i++) {
                    PartListBean.PartBean partBean = partList.getData().get(i);
                    if (TextUtils.isEmpty(partBean.getPart_name())) {
                        ToastUtil.showError("请先填写配件" + (i + 1) + "的名称");
                        return;
                    } else if (TextUtils.isEmpty(partBean.getQuality_text())) {
                        ToastUtil.showError("请先设置配件" + (i + 1) + "的品质");
                        return;
                    } else if (BaseApp.currentUser.isMax_price_required()) {
                        if (TextUtils.isEmpty(partBean.getMax_single_price())) {
                            ToastUtil.showError("请先设置配件" + (i + 1) + "的期望限价");
                            return;
                        }
                    }

                }

                appendEmptyPart();

                // Inserts the row for the part just appended, placing it before the footer.
                addPartRow(false, partList.getData().size() - 1);

                // A size of one means the list was empty, and after rebuildPartViews an empty list
                // has no footer.
                if (partList.getData().size() == 1) {
                    addTotalPriceFoot();
                }

                // Brings the newly added row into view.
                scrollToBottom();
                break;

            case R.id.tv_add_frame:
                // Both child screens receive the current list and the material type, and both
                // return a list under request code 2001, which onActivityResult handles.
                Intent i = new Intent(this, ApartByFrameActivity.class);
                i.putExtra("parts", partList);
                i.putExtra("mt", materialType);
                startActivityForResult(i, 2001);
                break;


            case R.id.tv_add_search:
                Intent t = new Intent(this, SearchPartActivity.class);
                t.putExtra("parts", partList);
                t.putExtra("mt", materialType);
                startActivityForResult(t, 2001);
                break;


            case R.id.tv_submit:
                submitParts();

                break;

            case R.id.tv_update_quality:
                // The keyboard is hidden first so it does not cover the bottom dialog.
                if (modifyQuality) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (partList.getData().size() == 0) {
                        ToastUtil.showError("请添加配件");
                        return;
                    }
                    if (qualityList != null && qualityList.size() > 0) {
                        showQualityDialog();
                    } else {
                        ToastUtil.showError("获取品质失败");
                    }
                } else {
                    ToastUtil.showWarning("本公司不允许修改询价品质，详情咨询管理员");
                }
                break;
        }
    }

    /**
     * 修改询价品质
     */
    public final void showQualityDialog() {
        // 把之前选中的获取一下
        selectedIndex = new ArrayList<>();
        // Snapshot of the current checks, used to undo edits on cancel or on an empty confirm.
        for (int i = 0; i < qualityList.size(); i++) {
            if (qualityList.get(i).isChecked())
                selectedIndex.add(i);
        }

        // The dialog and its views are created once; the adapter and all listeners are replaced on
        // every show.
        if (qualityDialog == null) {
            qualityDialogView = getLayoutInflater().inflate(R.layout.dialog_quality, null);
            qualityDialogView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            tv_cancel = (TextView) qualityDialogView.findViewById(R.id.tv_cancel);
            tv_faq = (TextView) qualityDialogView.findViewById(R.id.tv_faq);
            tv_ok = (TextView) qualityDialogView.findViewById(R.id.tv_ok);
            qualityListView = (ListView) qualityDialogView.findViewById(R.id.listView);
            qualityDialog = new Dialog(this, R.style.BaseDialogStyle);
            qualityDialog.setContentView(qualityDialogView);
            qualityDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        qualityAdapter = new QualityAdapter(this, qualityList);
        qualityListView.setAdapter(qualityAdapter);
        qualityAdapter.notifyDataSetChanged();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qualityDialog != null)
                    qualityDialog.dismiss();

                // Cancel restores the snapshot by clearing every check and then re-checking the
                // saved indices. Parts keep their current qualities.
                for (int i = 0; i < qualityList.size(); i++) {
                    qualityList.get(i).setChecked(false);
                }

                for (Integer integer : selectedIndex) {
                    qualityList.get(integer).setChecked(true);
                }


            }
        });

        tv_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-dialog checks are left as they are.
                qualityDialog.dismiss();
                Intent intent = new Intent(SuperadditionActivity.this, QualityFAQActivity.class);
                startActivity(intent);
            }
        });

        qualityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (qualityList != null) {

                    // Counts the checks made before this tap, and the toggle rule depends on that
                    // count. With three checked only unchecking works; with fewer, the tapped item
                    // flips, so taps here never push the count above three.
                    int sum = 0;

                    for (int i = 0; i < qualityList.size(); i++) {
                        if (qualityList.get(i).isChecked()) {
                            sum += 1;
                        }
                    }

                    // More than three can only come from data set elsewhere; in that case every
                    // tap is refused.
                    if (sum > 3) {
                        ToastUtil.showError("最多可选3种询价品质");
                        return;
                    }


                    QualityBean.QBean qBean = qualityList.get(position);
                    if (sum == 3) {
                        // 已选3个时，只能取消勾选
                        if (qBean.isChecked()) {
                            qualityList.get(position).setChecked(false);
                            qualityAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showError("最多可选3种询价品质");
                        }

                    } else if (sum < 3) {
                        // 少于3个时，切换当前item的勾选状态
                        if (qBean.isChecked()) {
                            qualityList.get(position).setChecked(false);
                        } else {
                            qualityList.get(position).setChecked(true);
                        }

                        qualityAdapter.notifyDataSetChanged();
                    }

                }

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty quality list leaves nothing to confirm.
                if (qualityList != null && qualityList.size() > 0) {
                    // 判断至少选择一种品质
                    boolean sum = false;

                    for (int i = 0; i < qualityList.size(); i++) {
                        if (qualityList.get(i).isChecked()) {
                            sum = true;
                            break;
                        }
                    }

                    if (sum) {
                        // Confirming rebuilds the defaults and applies them to every part,
                        // replacing any per-row tag choice. Rows are then rebuilt so their tags
                        // match the new text.
                        joinSelectedQualities();

                        // 重新设置询价item的品质
                        for (int i = 0; i < partList.getData().size(); i++) {
                            PartListBean.PartBean partBean = partList.getData().get(i);
                            partBean.setQuality_text(qualityText);
                            partBean.setQuality_code(qualityCode);
                        }
                        rebuildPartViews(false);
                        qualityDialog.dismiss();
                    } else {
                        // With nothing checked, the snapshot is restored and the dialog stays
                        // open.
                        for (int i = 0; i < qualityList.size(); i++) {
                            qualityList.get(i).setChecked(false);
                        }
                        for (Integer integer : selectedIndex) {
                            qualityList.get(integer).setChecked(true);
                        }
                        ToastUtil.showError("请至少选择1种品质");
                    }

                } else {
                    ToastUtil.showError("品质数据异常");
                }
            }
        });
        qualityDialog.show();
    }

    /**
     * Rebuilds names from qualityList with matching indices; called after each base data load that
     * returns qualities.
     */
    public final void buildQualityNames() {
        names = new String[qualityList.size()];

        for (int i = 0; i < qualityList.size(); i++) {
            QualityBean.QBean qBean = qualityList.get(i);

            names[i] = qBean.getName();
        }
    }

    /**
     * Builds qualityText and qualityCode from the checked items in list order. Checked A with
     * value a and C with value c give A、C and a,c; separators are set only after the first hit, so
     * neither string has a leading separator.
     */
    public final void joinSelectedQualities() {
        String tempName = "";
        String tempCode = "";
        String split = "";
        String split1 = "";
        for (int i = 0; i < qualityList.size(); i++) {
            QualityBean.QBean qBean = qualityList.get(i);
            if (qBean.isChecked()) {
                tempName += split + qBean.getName();
                tempCode += split1 + qBean.getValue();
                split1 = ",";
                split = "、";
            }
        }

        qualityText = tempName;
        qualityCode = tempCode;
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the confirm flow and is consumed, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so the default back handling does not run.
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 对返回键监听做的详细操作，区分了有无填写来弹框
     */
    public final void confirmExit() {
        // Rebuilds select in list order, flagging parts that have both a name and a quality; the
        // price limit is not considered. If any flag is set the save dialog opens, otherwise the
        // page closes without asking.
        if (partList.getData().size() > 0) {
            select = new ArrayList<>();
            for (int i = 0; i < partList.getData().size(); i++) {
                PartListBean.PartBean partBean = partList.getData().get(i);
                if (!TextUtils.isEmpty(partBean.getPart_name())
                        && !TextUtils.isEmpty(partBean.getQuality_text())) {
                    select.add(true);
                } else {
                    select.add(false);
                }
            }

            for (int a = 0; a < select.size(); a++) {
                if (select.get(a)) {
                    showSaveDialog();
                    return;
                }
            }

            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are read; 2001 covers both the frame screen and
        // the search screen.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2001) {
                Log.e("111", "2001");
                // This local shadows the field until it is assigned below.
                PartListBean partList = (PartListBean) data.getSerializableExtra("parts");
                if (null != partList) {

                    if (partList.getData() != null && partList.getData().size() > 0) {
                        for (int i = 0; i < partList.getData().size(); i++) {
                            PartListBean.PartBean partBean = partList.getData().get(i);
                            // Imported parts without a quality take the current default text and
                            // code.
                            if (TextUtils.isEmpty(partBean.getQuality_text())) {
                                partBean.setQuality_text(qualityText);
                                partBean.setQuality_code(qualityCode);
                            }
                        }
                    }

                    this.partList = partList;
                    // Parts without a name are dropped from the imported list before rows are
                    // shown.
                    rebuildPartViews(true);
                }
            }
        }
    }


    /**
     * Runs on the main thread and handles a posted PartListBean the same way as a 2001 result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(PartListBean e) {
        if (null != e) {
            if (e.getData() != null && e.getData().size() > 0) {
                for (int i = 0; i < e.getData().size(); i++) {
                    PartListBean.PartBean partBean = e.getData().get(i);
                    if (TextUtils.isEmpty(partBean.getQuality_text())) {
                        partBean.setQuality_text(qualityText);
                        partBean.setQuality_code(qualityCode);
                    }
                }
            }
            this.partList = e;
            rebuildPartViews(true);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending scroll runnable, unregisters from EventBus and dismisses both dialogs
        // so they are not left showing after the activity ends.
        super.onDestroy();
        if (null != mHandler)
            mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (null != dialog)
            dialog.dismiss();

        if (null != qualityDialog)
            qualityDialog.dismiss();
    }

    /**
     * 滑动到底部
     */
    public final void scrollToBottom() {
        // A new Handler is made on each call, so mHandler holds only the latest one. Posting runs
        // the scroll after the current click handling returns.
        mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
