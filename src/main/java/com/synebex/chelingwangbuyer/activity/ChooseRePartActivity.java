/*
 * Lets the user pick which parts of an order to refund, then hands the list back to the caller
 * with each part's checked flag set. initListeners reads the list from the "parts" extra. It marks
 * each part choosable when its refundable amount is not zero, restores the select-all state and
 * binds the list to the adapter. Row clicks toggle one part and recount whether every choosable
 * part is checked; the select-all button flips all choosable parts at once. The go button returns
 * RESULT_OK only when some part is checked. The first element of the list carries the shared "all"
 * flag, so the list needs at least one element.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.ChooseRePartAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import java.io.Serializable;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.TitleBarHelper;

/**
 * 选择退款配件
 */
public class ChooseRePartActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_go)
    public TextView tvGo;

    /**
     * True when every choosable part is checked; it is mirrored into the first part's "all" flag
     * so the state travels back with the list.
     */
    public boolean allSelected;
    public ChooseRePartAdapter adapter;
    public List<OrderDetailBean.DataBean.OrderPartsBean> parts;
    /**
     * Only ever set to true, in the go branch, so once a checked part has been seen it stays true
     * for the rest of this activity's life.
     */
    public boolean anyChecked;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = this.immersionBar;
        titleBarHelper.titleBar(toolbar);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_repart;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("选择退款配件");
        tvSubmit.setText("全选");
        // A missing extra gives null, and then all setup below is skipped and adapter stays null,
        // which the select-all branch checks for.
        parts = (List<OrderDetailBean.DataBean.OrderPartsBean>) getIntent().getSerializableExtra("parts");
        if (parts != null) {
            // Runs before the list reaches the adapter so rows first render with the right
            // choosable flags.
            updateCanChoose();
            // Select-all state comes from the first part's "all" flag, so a list that was returned
            // earlier and is passed in again keeps its label.
            allSelected = parts.get(0).isAll();
            updateSelectAllText();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ChooseRePartAdapter(R.layout.item_choose_re_part);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(parts);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the flags from the shared list, which is the same list the adapter
                    // shows, so changes here show up once the row is redrawn.
                    boolean canChoose = parts.get(position).isCanChoose();
                    boolean checked = parts.get(position).isChecked();
                    if (canChoose) {
                        if (checked) {
                            parts.get(position).setChecked(false);
                        } else {
                            parts.get(position).setChecked(true);
                        }
                        // Recounts over all parts, not just the clicked one. Example: 3 choosable
                        // parts with 2 checked gives canTk 3 and allSelected 2, so the field
                        // becomes false and the label reads "全选". The local allSelected hides the
                        // field, hence the qualified ChooseRePartActivity.this below.
                        int canTk = 0; // 可选中的
                        int allSelected = 0; // 已选中的
                        for (int i = 0; i < parts.size(); i++) {
                            OrderDetailBean.DataBean.OrderPartsBean bean = parts.get(i);
                            if (bean.isCanChoose()) { // 可选中的
                                canTk++;
                                if (bean.isChecked()) {
                                    allSelected++;
                                }
                            }
                        }
                        if (canTk == allSelected) {
                            ChooseRePartActivity.this.allSelected = true;
                        } else {
                            ChooseRePartActivity.this.allSelected = false;
                        }
                        parts.get(0).setAll(ChooseRePartActivity.this.allSelected);
                        updateSelectAllText();
                        // Only the clicked row is redrawn; the select-all label is updated
                        // directly above.
                        ChooseRePartActivity.this.adapter.notifyItemChanged(position);
                    } else {
                        // Reached for parts whose refundable amount parsed to zero in
                        // updateCanChoose.
                        ToastUtil.show("已全部退完，不可申请");
                    }
                }
            });
        }
    }

    public final void updateSelectAllText() {
        if (allSelected) {
            tvSubmit.setText("取消全选");
        } else {
            tvSubmit.setText("全选");
        }
    }

    /**
     * Sets canChoose from the refundable-amount string: "0" or "0.00" parse to zero and make the
     * part unchoosable, and any other number makes it choosable. An empty or null string leaves
     * the bean's existing flag untouched. A non-empty string must parse as a double.
     */
    public final void updateCanChoose() {
        for (int i = 0; i < parts.size(); i++) {
            OrderDetailBean.DataBean.OrderPartsBean bean = parts.get(i);
            String can_refund_money_show = bean.getCan_refund_money_show();
            if (!TextUtils.isEmpty(can_refund_money_show)) {
                double aDouble = Double.parseDouble(can_refund_money_show);
                if (aDouble == 0) {
                    bean.setCanChoose(false);
                } else {
                    bean.setCanChoose(true);
                }
            }
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_submit:
                if (adapter != null) {
                    // If no part is choosable, the toggle is refused and the label and flags stay
                    // as they are.
                    boolean canTk = false;
                    for (int i = 0; i < parts.size(); i++) {
                        OrderDetailBean.DataBean.OrderPartsBean bean = parts.get(i);
                        if (bean.isCanChoose()) {
                            canTk = true;
                            break;
                        }
                    }
                    if (!canTk) {
                        ToastUtil.show("当前无可退配件");
                        return;
                    }
                    // Only choosable parts are changed, so parts that cannot be refunded keep
                    // whatever checked state they arrived with.
                    if (allSelected) {
                        tvSubmit.setText("全选");
                        allSelected = false;
                        parts.get(0).setAll(allSelected);
                        for (int i = 0; i < parts.size(); i++) { // 设置可选的
                            OrderDetailBean.DataBean.OrderPartsBean orderPartsBean = parts.get(i);
                            if (orderPartsBean.isCanChoose()) {
                                orderPartsBean.setChecked(false);
                            }
                        }
                    } else {
                        tvSubmit.setText("取消全选");
                        allSelected = true;
                        parts.get(0).setAll(allSelected);
                        for (int i = 0; i < parts.size(); i++) { // 设置可选的
                            OrderDetailBean.DataBean.OrderPartsBean orderPartsBean = parts.get(i);
                            if (orderPartsBean.isCanChoose()) {
                                orderPartsBean.setChecked(true);
                            }
                        }
                    }
                    // A full refresh is used because any number of rows may have changed.
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_go:
                // Scans the whole list, so a checked part that is not choosable still counts.
                for (int i = 0; i < parts.size(); i++) {
                    if (parts.get(i).isChecked()) {
                        anyChecked = true;
                    }
                }
                if (anyChecked) {
                    Intent intent = new Intent();
                    // The whole list is returned, unchecked parts included; the caller has to read
                    // each part's checked flag and the first part's "all" flag.
                    intent.putExtra("parts", (Serializable) parts);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show("请选择退款配件");
                }
                break;
        }
    }
}
