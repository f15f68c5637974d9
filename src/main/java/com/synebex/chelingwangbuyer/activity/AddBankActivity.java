/*
 * Lets the user pick an account type and a verification method before adding a bank account, then
 * hands both choices to AddBankNextActivity. initListeners reads the auth flags and any preset
 * account type from the launching intent and decides which type rows are shown and checked.
 * onViewClicked updates bankAccountType, verifyType and the check icons as rows are tapped, and
 * the Next tap copies both values into bankBean and starts the next screen for a result.
 * onActivityResult swaps in the bean sent back from a later screen, so the one shared bankBean
 * carries data across the whole flow.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.BindBankBean;

import unnamed.ToastUtil;
import unnamed.TitleBarHelper;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_person)
    public ImageView iv_person;
    @BindView(R.id.iv_person_business)
    public ImageView iv_person_business;
    @BindView(R.id.iv_company)
    public ImageView iv_company;
    @BindView(R.id.iv_code)
    public ImageView iv_code;
    @BindView(R.id.iv_small_money)
    public ImageView iv_small_mony;
    @BindView(R.id.tv_first_warn)
    public TextView tv_first_warn;

    @BindView(R.id.view_person)
    public View view_person;
    @BindView(R.id.view_person_business)
    public View view_person_business;



    @BindView(R.id.ll_person)
    public LinearLayout ll_person;
    @BindView(R.id.ll_person_business)
    public LinearLayout ll_person_business;
    @BindView(R.id.ll_company)
    public LinearLayout ll_company;

    /**
     * The three flags come only from the launching intent, default to false when absent, and are
     * passed on unchanged to the next screen.
     */
    public boolean buyerAuthed, realnameAuthed ,hasBindAccount;
    public String bankAccountType;//账户类型 1:对私账户；2:经营性账户；3:对公账户
    /**
     * Starts as an empty string rather than null, so the equals call in the company case and the
     * isEmpty check on Next both work before any method has been picked.
     */
    public String  verifyType="";//银行账户验证方式 phone:短信验证;money:小额打款
    /**
     * Created here so setFirst and the Next handler have an object to work on before any result
     * comes back; onActivityResult may replace it.
     */
    public BindBankBean bankBean=new BindBankBean();

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper bar = immersionBar;
        bar.titleBar(toolbar);
        bar.statusBarColor(R.color.white);
        bar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        buyerAuthed=getIntent().getBooleanExtra("buyer_authed",false);
        realnameAuthed=getIntent().getBooleanExtra("realname_authed",false);
        hasBindAccount=getIntent().getBooleanExtra("hasBind",false);

        // Null or empty when there is no earlier choice, and that case is treated below as a first
        // binding.
        bankAccountType=getIntent().getStringExtra("bank_account_type");

        tvTitle.setText("添加银行账户");


        //如果是有默认值的话，我就直接显示出上次选择的内容
        if(!TextUtils.isEmpty(bankAccountType)){
            if(bankAccountType.equals("1")){
                ll_company.setVisibility(View.GONE);
                view_person_business.setVisibility(View.GONE);
                ll_person.setVisibility(View.VISIBLE);
                view_person.setVisibility(View.GONE);
                ll_person_business.setVisibility(View.GONE);
                iv_person.setImageResource(R.drawable.ic_new_checked);
                iv_person_business.setImageResource(R.drawable.ic_new_checked_no);
                iv_company.setImageResource(R.drawable.ic_new_checked_no);
            }else if(bankAccountType.equals("2")){
                ll_company.setVisibility(View.GONE);
                view_person_business.setVisibility(View.GONE);
                ll_person.setVisibility(View.GONE);
                view_person.setVisibility(View.GONE);
                ll_person_business.setVisibility(View.VISIBLE);
                iv_person.setImageResource(R.drawable.ic_new_checked_no);
                iv_person_business.setImageResource(R.drawable.ic_new_checked);
                iv_company.setImageResource(R.drawable.ic_new_checked_no);
            }else if(bankAccountType.equals("3")){
                ll_company.setVisibility(View.VISIBLE);
                view_person_business.setVisibility(View.GONE);
                ll_person.setVisibility(View.GONE);
                view_person.setVisibility(View.GONE);
                ll_person_business.setVisibility(View.GONE);
                iv_person.setImageResource(R.drawable.ic_new_checked_no);
                iv_person_business.setImageResource(R.drawable.ic_new_checked_no);
                iv_company.setImageResource(R.drawable.ic_new_checked);
            }

            // A preset type means an earlier choice exists, so the first-time warning is hidden
            // and the bean is marked as not first.
            tv_first_warn.setVisibility(View.GONE);
            bankBean.setFirst(false);
        }else {
            tv_first_warn.setVisibility(View.VISIBLE);
            bankBean.setFirst(true);
            // The rows offered depend on the two flags. Realname alone shows the two personal
            // rows, buyer alone shows only the company row, and both together show all three. If
            // neither is set, no branch runs and the layout's own visibilities stay.
            if(realnameAuthed&&!buyerAuthed){
                ll_company.setVisibility(View.GONE);
                ll_person.setVisibility(View.VISIBLE);
                view_person.setVisibility(View.VISIBLE);
                ll_person_business.setVisibility(View.VISIBLE);
                view_person_business.setVisibility(View.VISIBLE);

            }else if(!realnameAuthed&&buyerAuthed){
                ll_company.setVisibility(View.VISIBLE);
                ll_person.setVisibility(View.GONE);
                view_person.setVisibility(View.GONE);
                ll_person_business.setVisibility(View.GONE);
                view_person_business.setVisibility(View.GONE);
            }else if(realnameAuthed&&buyerAuthed){
                ll_company.setVisibility(View.VISIBLE);
                ll_person.setVisibility(View.VISIBLE);
                view_person.setVisibility(View.VISIBLE);
                ll_person_business.setVisibility(View.VISIBLE);
                view_person_business.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here, not only the 2009 used below. A returned bean
        // replaces the current one whole.
        if(resultCode == RESULT_OK){
            if(data!=null){
                bankBean= (BindBankBean) data.getSerializableExtra("bankBean");
            }

        }
    }

    @OnClick({R.id.bt_back, R.id.ll_small_money, R.id.ll_code, R.id.ll_person, R.id.ll_person_business, R.id.ll_company, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.ll_small_money:
                //小额验证收款
                verifyType="money";
                iv_code.setImageResource(R.drawable.ic_new_checked_no);
                iv_small_mony.setImageResource(R.drawable.ic_new_checked);
                break;
            case R.id.ll_code:
                // Company accounts (type 3) may only use small-amount verification, so SMS is
                // refused and verifyType keeps its previous value.
                if("3".equals(bankAccountType)){
                    ToastUtil.show("公司企业只能选择小额鉴权验证方式");
                    return;
                }
                //短信验证
                verifyType="phone";
                iv_code.setImageResource(R.drawable.ic_new_checked);
                iv_small_mony.setImageResource(R.drawable.ic_new_checked_no);
                break;
            case R.id.ll_person:
                //个体工商户
                bankAccountType="1";
                iv_person.setImageResource(R.drawable.ic_new_checked);
                iv_person_business.setImageResource(R.drawable.ic_new_checked_no);
                iv_company.setImageResource(R.drawable.ic_new_checked_no);
                break;
            case R.id.ll_person_business:
                //个人经营者
                bankAccountType="2";
                iv_person.setImageResource(R.drawable.ic_new_checked_no);
                iv_person_business.setImageResource(R.drawable.ic_new_checked);
                iv_company.setImageResource(R.drawable.ic_new_checked_no);


                break;
            case R.id.ll_company:
                //公司企业
                if(verifyType.equals("phone")){
                    verifyType="money";
                    iv_code.setImageResource(R.drawable.ic_new_checked_no);
                    iv_small_mony.setImageResource(R.drawable.ic_new_checked);
                    ToastUtil.show("公司企业不能通过短信验证方式验证");
                }
                bankAccountType="3";
                iv_person.setImageResource(R.drawable.ic_new_checked_no);
                iv_person_business.setImageResource(R.drawable.ic_new_checked_no);
                iv_company.setImageResource(R.drawable.ic_new_checked);
                break;
            case R.id.tv_next:
                //下一步
                if(TextUtils.isEmpty(bankAccountType)){
                   ToastUtil.show("请选择用户类型");
                    return;
                }
                if(TextUtils.isEmpty(verifyType)){
                    ToastUtil.show("请选择验证方式");
                    return;
                }
                // The selections reach bankBean only here, so taps made after returning from the
                // next screen take effect on the following Next tap.
                bankBean.setBank_account_type(bankAccountType);
                bankBean.setVerify_type(verifyType);

                Intent intent=new Intent(AddBankActivity.this, AddBankNextActivity.class);
                intent.putExtra("buyer_authed",buyerAuthed);
                intent.putExtra("realname_authed",realnameAuthed);
                intent.putExtra("data",bankBean);
                intent.putExtra("hasBind",hasBindAccount);
                // Started for a result so that onActivityResult can pick up the bean the next
                // screen sends back.
                startActivityForResult(intent,2009);
                break;
        }
    }

}
