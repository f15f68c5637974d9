/*
 * Lets the user pick which order parts go into a refund request and returns the picks to the
 * caller. The parts list arrives in the Intent under "parts". updateCanChoose marks each part
 * selectable or not from its refundable amount, and the list is then shown in a RecyclerView.
 * Tapping a row toggles one part, and the title-bar button toggles every selectable part at once.
 * The select-all state lives in allChecked and is copied onto the first part's all flag so it
 * travels with the list. refreshSubmitText keeps the button label in step with that state.
 * Confirming sends the same modified list back with RESULT_OK, but only if at least one part is
 * checked.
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
import com.synebex.chelingwangbuyer.adapter.IcdpChooseRePartAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.IcdpDetailBean;

import java.io.Serializable;
import java.util.List;

import unnamed.ToastUtil;

// 选择退款配件
public class IcdpChooseRePartActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_go) TextView tvGo;

    /**
     * The list read from the Intent, passed to the adapter and sent back on confirm; its elements
     * are changed in place, and the notify calls make the RecyclerView redraw from them.
     */
    private List<IcdpDetailBean.DataBean.OrderPartsBean> parts;
    /**
     * Recomputed after each tap as true only when every selectable part is checked.
     */
    private boolean allChecked;  // 当前是否全选
    private boolean hasChecked;  // 是否已有选中退款配件

    /**
     * Stays null when no parts list arrived; the select-all branch checks it before touching
     * parts.
     */
    private IcdpChooseRePartAdapter partAdapter;

    @Override
    public int getLayoutId(){
        return R.layout.activity_choose_repart;
    }

    @Override
    public void initImmersionBar(){
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("选择退款配件");
        tvSubmit.setText("全选");

        // When the extra is absent nothing below runs: the list stays empty, select-all does
        // nothing and confirm only shows a toast.
        parts = (List<IcdpDetailBean.DataBean.OrderPartsBean>) getIntent().getSerializableExtra("parts");
        if(parts != null){
            // 当前是否全选
            updateCanChoose();
            // The select-all state is restored from the first element's all flag, the one element
            // this screen writes that state to.
            allChecked = parts.get(0).isAll();
            refreshSubmitText();

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            partAdapter = new IcdpChooseRePartAdapter(R.layout.item_choose_re_part);
            recyclerView.setAdapter(partAdapter);
            partAdapter.setNewData(parts);

            partAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // A tap on a part that can't be chosen only shows a toast and changes nothing.
                    boolean canChoose = parts.get(i).isCan_choose();
                    boolean checked = parts.get(i).isChecked();

                    if(canChoose){
                        if(checked){
                            parts.get(i).setChecked(false);
                        }else{
                            parts.get(i).setChecked(true);
                        }

                        // 有可选的全选了，设置为全选
                        int can=0;
                        int second = 0;
                        for(int pos=0; pos<parts.size(); pos++){
                            IcdpDetailBean.DataBean.OrderPartsBean part = parts.get(pos);
                            if(part.isCan_choose()){
                                can++;

                                if(part.isChecked()){
                                    second++;
                                }
                            }
                        }
                        if(can == second){
                            allChecked = true;
                        }else{
                            allChecked = false;
                        }
                        parts.get(0).setAll(allChecked);
                        refreshSubmitText();

                        // Only the tapped row changed, so only it is redrawn.
                        partAdapter.notifyItemChanged(i);
                    }else{
                        ToastUtil.show("已全部退完，不可申请");
                    }
                }
            });
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_submit, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;

            case R.id.tv_submit:  // 全选
                if(partAdapter != null){
                    // Stops with a toast when no part is selectable, so the button never flips
                    // state over a list with nothing to pick.
                    boolean hasUnExpired = false;
                    for(int i=0; i<parts.size(); i++){
                        if(parts.get(i).isCan_choose()){
                            hasUnExpired = true;
                            break;
                        }
                    }
                    if(!hasUnExpired){
                        ToastUtil.show("当前无可退配件");
                        return;
                    }

                    // Parts that can't be chosen keep whatever checked flag they already had in
                    // both branches; only selectable parts are switched.
                    if(allChecked){  // 全选
                        tvSubmit.setText("全选");
                        allChecked = false;
                        parts.get(0).setAll(allChecked);

                        for(int i=0; i<parts.size(); i++){
                            IcdpDetailBean.DataBean.OrderPartsBean part = parts.get(i);
                            if(part.isCan_choose()){
                                part.setChecked(false);
                            }
                        }
                    }else{  // 有未全选
                        tvSubmit.setText("取消全选");
                        allChecked = true;
                        parts.get(0).setAll(allChecked);

                        for(int i=0; i<parts.size(); i++){
                            IcdpDetailBean.DataBean.OrderPartsBean part = parts.get(i);
                            if(part.isCan_choose()){
                                part.setChecked(true);
                            }
                        }
                    }
                    // Any row may have changed, so the whole list is redrawn.
                    partAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.tv_go:  // 确定
                // The parts != null test in the loop condition lets this run without a list;
                // nothing is then found checked and the toast shows.
                for(int i=0; parts != null && i<parts.size(); i++){
                    if(parts.get(i).isChecked()){
                        hasChecked = true;
                    }
                }
                if(hasChecked){
                    Intent intent = new Intent();
                    // The list goes back under the same "parts" key it arrived with, carrying the
                    // checked, can_choose and all flags set here.
                    intent.putExtra("parts", (Serializable) parts);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.show("请选择退款配件");
                }
                break;
        }
    }

    // 刷新全选按钮
    private void refreshSubmitText(){
        // The label names the action the next press will take, so it reads "取消全选" while everything
        // is selected.
        if(allChecked){
            tvSubmit.setText("取消全选");
        }else{
            tvSubmit.setText("全选");
        }
    }

    // 更新是否可以选择（可退金额为 0 不可选）
    private void updateCanChoose(){
        // A non-empty amount that parses to exactly 0 makes a part unselectable, and any other
        // parsed value makes it selectable. For example, "0.00" gives 0.0 and the part is
        // unselectable, while "12.5" makes it selectable. An empty or null amount leaves
        // can_choose as it arrived.
        for(int i=0; i<parts.size(); i++){
            IcdpDetailBean.DataBean.OrderPartsBean part = parts.get(i);
            String can_refund_money_show = part.getCan_refund_money_show();  // 可退金额
            if(!TextUtils.isEmpty(can_refund_money_show)){
                if(Double.parseDouble(can_refund_money_show) == 0){
                    part.setCan_choose(false);
                }else{
                    part.setCan_choose(true);
                }
            }
        }
    }
}
