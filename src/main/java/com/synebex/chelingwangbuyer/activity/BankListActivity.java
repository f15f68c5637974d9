/*
 * Shows the signed-in user's bank accounts in a paged list and lets the user add, delete, check or
 * verify them, or pick one and return it to the caller. Each request goes through ApiRequests with
 * user_id and token from BaseApp.currentUser, and every response handler parses JSON and treats
 * code "0" as success. page, totalPage and loadingMore are shared by the scroll listener,
 * loadBankList and finishFailedLoad to decide whether rows are replaced or appended. Adding a bank
 * chains checkUserAuth into openAddBank, and an AddBankEvent posted on the EventBus reloads the
 * list from page 1.
 */
package com.synebex.chelingwangbuyer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.BankAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.AddBankEvent;
import com.synebex.chelingwangbuyer.bean.IdTypeDefaultBean;
import com.synebex.chelingwangbuyer.bean.NetUserBean;
import com.synebex.chelingwangbuyer.bean.NewBankBean;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringCallback;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import okhttp3.Call;
import unnamed.KeyboardUtil;
import unnamed.LoadingDialog;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

/**
 * Activity behind the bank account list; it also acts as the click listener for the keypad buttons
 * of the amount and code dialog.
 */
public class BankListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_no_result)
    public LinearLayout ll_no_result;
    /**
     * Kept so the scroll listener can ask for the last visible row and the item count.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Index of the last visible row, refreshed on every scroll and on every scroll-state change.
     */
    public int lastVisiblePosition;
    public BankAdapter adapter;
    /**
     * One-based page sent to the server; it goes up by one per load-more and back to 1 on a full
     * reload.
     */
    public int page = 1;
    /**
     * Page count from the latest successful response; load-more stops once page reaches it.
     */
    public int totalPage;
    /**
     * True while a next-page request is in flight; loadBankList reads it to append rows instead of
     * replacing them and to keep the empty view hidden.
     */
    public boolean loadingMore;
    public Dialog authDialog;
    /**
     * Set from the "need_data" extra; when true, tapping a row returns that row to the caller
     * instead of doing nothing.
     */
    public boolean needData;
    /**
     * Account type from the default data in openAddBank; empty when the server gave none.
     */
    public String accountType = "";
    public LoadingDialog loadingDialog;
    public Dialog inputMoneyDialog;
    public View inputView;
    public EditText etMoney, etCode;
    public Dialog deleteDialog;
    /**
     * moneyFocused and codeFocused record which dialog field has focus, so a keypad press edits
     * just that one; when both are false, digit keys do nothing.
     */
    public boolean moneyFocused;
    public boolean codeFocused;
    /**
     * Account number of the row whose check button was last tapped; submitSmallMoney sends it as
     * bank_number.
     */
    public String bankNumber;
    /**
     * The row and index waiting for delete confirmation, stored in fields because the confirm
     * button's listener is created once and must read the most recent row.
     */
    private NewBankBean.DataBean pendingDeleteBank;
    private int pendingDeletePosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    /**
     * Called on the main thread when an AddBankEvent is posted, so the new account shows up
     * without a manual refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBankEvent(AddBankEvent event) {
        page = 1;
        loadBankList();
    }

    /**
     * Sets up the screen, wires list clicks and paging, then loads page 1; it also registers with
     * the EventBus, which onDestroy must balance by unregistering.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        // Defaults to false, so when the extra is missing the screen behaves as the management
        // view, with no row selection.
        needData = getIntent().getBooleanExtra("need_data", false);
        if (needData) {
            tvTitle.setText("选择银行账户");
        } else {
            tvTitle.setText("银行账户管理");
        }
        ivTitleRight.setImageResource(R.drawable.ic_b_add);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BankAdapter(R.layout.item_bank);
        recyclerView.setAdapter(adapter);
        // Child views of a row are told apart by id: the edit area asks to delete, the root
        // selects, the check button queries or verifies.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fr_edit:
                        showDeleteDialog((NewBankBean.DataBean) quickAdapter.getData().get(position), position);
                        break;
                    // A tap on the row body does something just in selection mode; the chosen bean
                    // goes back under "data" with RESULT_OK.
                    case R.id.ll_root:
                        if (needData) {
                            NewBankBean.DataBean dataBean = (NewBankBean.DataBean) quickAdapter.getData().get(position);
                            Intent intent = new Intent();
                            intent.putExtra("data", dataBean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    // The tapped row's account number is stored before any request, because
                    // submitSmallMoney reads bankNumber instead of taking it as a parameter.
                    case R.id.tv_check:
                        NewBankBean.DataBean dataBean = (NewBankBean.DataBean) quickAdapter.getData().get(position);
                        if (dataBean != null) {
                            bankNumber = dataBean.getMemberAcctNo();
                            // Status "10" or "15" runs a query without amount or code; status "20"
                            // opens the keypad dialog, which submits later; any other status does
                            // nothing.
                            if (dataBean.getStatus().equals("10") || dataBean.getStatus().equals("15")) {
                                //打款查询
                                submitSmallMoney(false);
                            } else if (dataBean.getStatus().equals("20")) {
                                //提交金额验证码
                                showInputMoneyDialog();
                            }
                        }
                        break;
                }
            }
        });
        // Loads the next page when scrolling comes to rest with the last row in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Checking only at idle means one fling fires at most one request, not one per
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.getItemCount() > 0) {
                        // Example: with 20 rows loaded and row index 19 visible, 19 + 1 == 20, so
                        // a next page is requested.
                        if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                            if (loadingMore) {
                                return;
                            }
                            loadingMore = true;
                            // Example: page 3 of totalPage 3 means no more pages, so the flag is
                            // cleared and no request is made; on page 2 of 3, page becomes 3 and
                            // loadBankList appends its rows.
                            if (page >= totalPage) {
                                loadingMore = false;
                            } else {
                                page++;
                                loadingMore = true;
                                loadBankList();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The first load happens here, after the adapter exists, because the response handler
        // writes into it.
        loadBankList();
    }

    /**
     * Applies the base class's immersion bar to this screen: the toolbar is the title bar, the
     * status bar is white, and init() puts the settings into effect.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = immersionBar;
        titleBarHelper.titleBar(toolbar);
        titleBarHelper.statusBarColor(R.color.white);
        titleBarHelper.init();
    }

    /**
     * The right title icon starts the add-bank flow; the loading dialog opened here stays up
     * through checkUserAuth and is closed by whichever step ends the chain.
     */
    @OnClick({R.id.bt_back, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_title_right:
                loadingDialog.show("加载中", "请稍候...");
                checkUserAuth();
                break;
        }
    }

    /**
     * Requests the current page and either replaces the adapter's rows or appends to them,
     * depending on loadingMore; it shows the loading dialog itself, so callers only set page and
     * loadingMore first.
     */
    public final void loadBankList() {
        loadingDialog.show("加载中", "请稍候...");
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_accounts?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
                // The failure path null-checks the bound views because it does not test unbinder
                // first. A failed load-more keeps the rows shown and steps page back.
                finishFailedLoad();
            }

            @Override
            public void onResponse(String response, int id) {
                loadingDialog.dismiss();
                // Handlers here return early when the base class's unbinder is null and touch no
                // view after that.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        NewBankBean newBankBean = new Gson().fromJson(response, NewBankBean.class);
                        if (newBankBean != null) {
                            // totalPage is updated before the empty check, so an empty page still
                            // sets the limit the scroll listener uses.
                            totalPage = newBankBean.getTotal_page();
                        }
                        // An empty or missing list shows the empty view on a first-page load;
                        // during load-more the rows already shown are kept as they are.
                        if (newBankBean == null || newBankBean.getData() == null || newBankBean.getData().size() == 0) {
                            if (!loadingMore) {
                                ll_no_result.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            ll_no_result.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            List<NewBankBean.DataBean> data = newBankBean.getData();
                            if (loadingMore) {
                                adapter.addData((Collection<NewBankBean.DataBean>) data);
                            } else {
                                adapter.setNewData((List<NewBankBean.DataBean>) data);
                            }
                        }
                        // Cleared on every successful parse, so the next scroll-to-end can request
                        // again.
                        loadingMore = false;
                    } else {
                        // A server error gets a toast just for a first-page load; a failed
                        // load-more is silent and handled by finishFailedLoad.
                        if (!loadingMore) {
                            ToastUtil.show(jsonObject.optString("message"));
                        }
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedLoad();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("page", page + "")
        );
    }

    /**
     * Shared failure path for loadBankList: a first-page failure shows the empty view, and a
     * load-more failure undoes the page increment so the next scroll tries the same page again.
     * Example: page 2 fails, page goes back to 1 and loadingMore becomes false.
     */
    private void finishFailedLoad() {
        if (!loadingMore) {
            if (ll_no_result != null) {
                ll_no_result.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            page--;
            loadingMore = false;
        }
    }

    /**
     * Fetches the user record to decide the next add-bank step; it expects the loading dialog to
     * be showing already and leaves it up when moving on to openAddBank.
     */
    public final void checkUserAuth() {
        String url = ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "?";
        ApiRequests.getSignedQuery(url, new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e, int id) {
                        super.onError(request, e, id);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Main", response);
                        if (unbinder == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("code").equals("0")) {
                                NetUserBean netUserBean = new Gson().fromJson(response, NetUserBean.class);
                                if (netUserBean != null && netUserBean.getData() != null) {
                                    // Only when both the garage and real-name flags are false does
                                    // the user get the auth dialog; if either is true the add flow
                                    // goes on with both flags passed along.
                                    if (!netUserBean.getData().isGarage_authed() && !netUserBean.getData().isRealname_authed()) {
                                        loadingDialog.dismiss();
                                        showAuthDialog();
                                    } else {
                                        // No dismiss here: openAddBank closes the loading dialog
                                        // once its own request finishes.
                                        openAddBank(netUserBean.getData().isGarage_authed(), netUserBean.getData().isRealname_authed());
                                    }
                                } else {
                                    // A success code with no data ends the flow quietly, closing
                                    // just the loading dialog.
                                    loadingDialog.dismiss();
                                }
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }
                }
                , new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
        );
    }

    /**
     * Builds the auth prompt on first use and reuses it afterwards; its go button closes it and
     * opens IntelligenceActivity.
     */
    public void showAuthDialog() {
        if (authDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_auth_2, null);
            authDialog = new Dialog(this, R.style.QrDialogStyle);
            authDialog.setContentView(view);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_go = (TextView) view.findViewById(R.id.tv_go);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                }
            });

            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    Intent intent = new Intent(BankListActivity.this, IntelligenceActivity.class);
                    startActivity(intent);
                }
            });
            Window dialogWindow = authDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width with content height, so the dialog spans the screen horizontally.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        authDialog.show();
    }

    /**
     * Unregisters from the EventBus and closes any dialogs still open, so none outlive the window
     * they belong to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (authDialog != null) {
            authDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // The loading dialog is closed only if its inner dialog exists and is showing.
        if (loadingDialog != null && loadingDialog.dialog != null && loadingDialog.dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the keypad dialog for amount and SMS code once and reuses it afterwards, so text
     * typed earlier is still there when it opens again.
     */
    public void showInputMoneyDialog() {
        if (inputMoneyDialog == null) {
            inputView = getLayoutInflater().inflate(R.layout.dialog_input_money, null);
            // Minimum width equal to the screen width, so the content fills the full-width dialog
            // window.
            inputView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            ImageView ivClose = (ImageView) inputView.findViewById(R.id.iv_close);
            ImageView ivDelete = (ImageView) inputView.findViewById(R.id.iv_delete);

            etMoney = (EditText) inputView.findViewById(R.id.et_money);
            etCode = (EditText) inputView.findViewById(R.id.et_code);

            TextView tvOne = (TextView) inputView.findViewById(R.id.tv_one);
            TextView tvTwo = (TextView) inputView.findViewById(R.id.tv_two);
            TextView tvThree = (TextView) inputView.findViewById(R.id.tv_three);
            TextView tvFour = (TextView) inputView.findViewById(R.id.tv_four);
            TextView tvFive = (TextView) inputView.findViewById(R.id.tv_five);
            TextView tvSix = (TextView) inputView.findViewById(R.id.tv_six);
            TextView tvSeven = (TextView) inputView.findViewById(R.id.tv_seven);
            TextView tvEight = (TextView) inputView.findViewById(R.id.tv_eight);
            TextView tvNine = (TextView) inputView.findViewById(R.id.tv_nine);
            TextView tvPoint = (TextView) inputView.findViewById(R.id.tv_point);
            TextView tvZero = (TextView) inputView.findViewById(R.id.tv_zero);
            TextView tv_submit = (TextView) inputView.findViewById(R.id.tv_submit);
            // Every keypad key, the delete key and submit send their clicks to this activity's
            // onClick, which switches on the view id.
            tvOne.setOnClickListener(this);
            tvTwo.setOnClickListener(this);
            tvThree.setOnClickListener(this);
            tvFour.setOnClickListener(this);
            tvFive.setOnClickListener(this);
            tvSix.setOnClickListener(this);
            tvSeven.setOnClickListener(this);
            tvEight.setOnClickListener(this);
            tvNine.setOnClickListener(this);
            tvPoint.setOnClickListener(this);
            tvZero.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            tv_submit.setOnClickListener(this);

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputMoneyDialog.dismiss();
                }
            });

            //disable the soft keyboard; input comes from the dialog's keypad
            KeyboardUtil.disableSoftInput(this, etMoney);
            KeyboardUtil.disableSoftInput(this, etCode);
            // The two focus listeners keep moneyFocused and codeFocused in step with whichever
            // field holds focus, which is how the shared keypad knows its target.
            etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        moneyFocused = true;
                        codeFocused = false;
                    } else {
                        moneyFocused = false;
                    }
                }
            });
            etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        moneyFocused = false;
                        codeFocused = true;
                    } else {
                        codeFocused = false;
                    }
                }
            });

            inputMoneyDialog = new Dialog(this, R.style.BaseDialogStyle);
            inputMoneyDialog.setContentView(inputView);

            // Example: on a display 1920 px high the dialog is (int)(1920 * 0.65) = 1248 px tall,
            // full width, and anchored to the bottom.
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = inputMoneyDialog.getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = (int) (d.getHeight() * 0.65);

            inputMoneyDialog.getWindow().setAttributes(p);
            inputMoneyDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        inputMoneyDialog.show();
    }

    /**
     * Handles the keypad; each digit goes to the focused field through appendMoney or appendCode,
     * which enforce the length and format rules.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zero:
                // A zero after an amount of exactly "0" is ignored, so "00" cannot be typed.
                if (moneyFocused) {
                    if (!TextUtils.isEmpty(etMoney.getText().toString()) && etMoney.getText().toString().equals("0")) {
                        return;
                    }
                    appendMoney("0");
                } else if (codeFocused) {
                    appendCode("0");
                }
                break;
            case R.id.tv_one:
                if (moneyFocused) {
                    appendMoney("1");
                } else if (codeFocused) {
                    appendCode("1");
                }
                break;
            case R.id.tv_two:
                if (moneyFocused) {
                    appendMoney("2");
                } else if (codeFocused) {
                    appendCode("2");
                }
                break;
            case R.id.tv_three:
                if (moneyFocused) {
                    appendMoney("3");
                } else if (codeFocused) {
                    appendCode("3");
                }
                break;
            // Checks run in order: amount present, amount not exactly "0", amount not ending in a
            // point, code present; the first failing check shows a toast and stops.
            case R.id.tv_submit:
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    ToastUtil.show("请输入打款金额");
                    return;
                }
                if (etMoney.getText().toString().equals("0")) {
                    ToastUtil.show("请输入不为0的打款金额");
                    return;
                }
                if (!TextUtils.isEmpty(etMoney.getText().toString()) && etMoney.getText().toString().endsWith(".")) {
                    ToastUtil.show(etMoney.getText().toString().substring(0, etMoney.getText().length() - 1));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入短信验证码");
                    return;
                }
                // The dialog closes before the request is sent; the amount and code stay in their
                // fields because submitSmallMoney reads them from there.
                inputMoneyDialog.dismiss();
                submitSmallMoney(true);
                break;
            case R.id.tv_four:
                if (moneyFocused) {
                    appendMoney("4");
                } else if (codeFocused) {
                    appendCode("4");
                }
                break;
            case R.id.tv_five:
                if (moneyFocused) {
                    appendMoney("5");
                } else if (codeFocused) {
                    appendCode("5");
                }
                break;
            case R.id.tv_six:
                if (moneyFocused) {
                    appendMoney("6");
                } else if (codeFocused) {
                    appendCode("6");
                }
                break;
            case R.id.tv_seven:
                if (moneyFocused) {
                    appendMoney("7");
                } else if (codeFocused) {
                    appendCode("7");
                }
                break;
            case R.id.tv_eight:
                if (moneyFocused) {
                    appendMoney("8");
                } else if (codeFocused) {
                    appendCode("8");
                }
                break;
            case R.id.tv_nine:
                if (moneyFocused) {
                    appendMoney("9");
                } else if (codeFocused) {
                    appendCode("9");
                }
                break;
            // The point key acts on the amount field alone; it is refused on an empty amount and
            // added just when no point is there yet.
            case R.id.tv_point:
                if (moneyFocused) {
                    if (TextUtils.isEmpty(etMoney.getText().toString())) {
                        ToastUtil.show("不能以小数点开始");
                        return;
                    }
                    if (TextUtils.isEmpty(etMoney.getText().toString()) || !etMoney.getText().toString().contains(".")) {
                        appendMoney(".");
                    }
                } else if (codeFocused) {
                }
                break;
            // Delete removes the last character of whichever field has focus.
            case R.id.iv_delete:
                if (moneyFocused) {
                    deleteLastMoney();
                } else if (codeFocused) {
                    deleteLastCode();
                }
                break;
        }
    }

    /**
     * Appends one keypad character to the amount and moves the cursor to the end; it refuses input
     * past 13 characters, anything but a point after a lone "0", and a third decimal digit.
     */
    public final void appendMoney(String s) {
        if (!TextUtils.isEmpty(etMoney.getText().toString())) {
            // Example: "1234567890.12" is 13 characters long, so nothing more can be added, not
            // even a point.
            if (etMoney.getText().toString().length() >= 13) {
                ToastUtil.show("金额位数最多13位");
                return;
            }
        }

        // Keeps a leading zero from being followed by a digit: after "0" only "." passes, giving
        // "0.".
        if (!TextUtils.isEmpty(etMoney.getText().toString()) && etMoney.getText().toString().equals("0")) {
            if (!s.equals(".")) {
                return;
            }
        }
        if (!TextUtils.isEmpty(etMoney.getText().toString()) && etMoney.getText().toString().contains(".")) {
            //设置输入金额的小数部分保留2位
            String numb = etMoney.getText().toString();
            //小数点的位置
            int index = numb.indexOf(".");
            Log.e("1111", index + "");
            // The point sits three places from the end only when two decimals already exist.
            // Example: "12.34" has the point at index 2 and length 5, 5 - 3 = 2, so the append is
            // refused.
            if (index == numb.length() - 3) {
                ToastUtil.show("最多两位小数");
                return;
            }
        }

        StringBuilder stringBuilder = new StringBuilder(etMoney.getText().toString());
        stringBuilder.append(s);
        etMoney.setText(stringBuilder);
        // The cursor is set to the end because setText would otherwise leave it at the start.
        etMoney.setSelection(stringBuilder.length());
    }

    /**
     * Removes the amount's last character; on an empty field it does nothing, and the cursor is
     * moved only if text is left.
     */
    public final void deleteLastMoney() {
        if (!TextUtils.isEmpty(etMoney.getText().toString())) {
            StringBuilder stringBuilder = new StringBuilder(etMoney.getText().toString());
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            etMoney.setText(stringBuilder);
            if (!TextUtils.isEmpty(etMoney.getText().toString())) {
                etMoney.setSelection(etMoney.getText().toString().length());
            }
        }
    }

    /**
     * Appends one digit to the SMS code, at most 6 characters; a point is refused, though onClick
     * never sends one to this field.
     */
    public final void appendCode(String s) {
        if (!TextUtils.isEmpty(etCode.getText().toString())) {
            if (etCode.getText().toString().length() >= 6) {
                ToastUtil.show("验证码最多6位");
                return;
            }
        }
        if (s.equals(".")) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(etCode.getText().toString());
        stringBuilder.append(s);
        etCode.setText(stringBuilder);
        etCode.setSelection(stringBuilder.length());
    }

    /**
     * Removes the code's last character; an empty field is left as it is.
     */
    public final void deleteLastCode() {
        if (!TextUtils.isEmpty(etCode.getText().toString())) {
            StringBuilder stringBuilder = new StringBuilder(etCode.getText().toString());
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            etCode.setText(stringBuilder);
            if (!TextUtils.isEmpty(etCode.getText().toString())) {
                etCode.setSelection(etCode.getText().toString().length());
            }
        }
    }

    /**
     * Posts to the small-money endpoint: with submit false it sends just the account, with submit
     * true it also sends the typed amount and SMS code. The account comes from bankNumber, which
     * must be set first.
     */
    public final void submitSmallMoney(boolean submit) {
        // Creates the loading dialog if it does not exist yet, since initListeners usually does
        // that earlier.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog title tells submit and query apart, matching the submit flag.
        loadingDialog.show(submit ? "提交中" : "查询中", "请稍候...");
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/bank_accounts/small_money", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                loadingDialog.dismiss();
                Log.e("postSmallMoney", response);
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String reCode = jsonObject.optString("code");
                    // Success toasts a fixed message on submit; a query toasts the server's
                    // data.message and shows nothing when that is missing or empty.
                    if (reCode.equals("0")) {
                        if (submit) {
                            ToastUtil.showSuccess("提交成功");
                        } else {
                            if (jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("message"))) {
                                ToastUtil.showSuccess(jsonObject.optJSONObject("data").optString("message"));
                            }
                        }
                    } else {
                        if (submit) {
                            ToastUtil.show(jsonObject.optString("message"));
                        } else {
                            // Query code "8004" gets its own fixed toast; other failure codes show
                            // the server's message.
                            if (reCode.equals("8004")) {
                                ToastUtil.show("暂无此银行账号对应的打款记录");
                            } else {
                                ToastUtil.show(jsonObject.optString("message"));
                            }
                        }
                    }
                    // Success or failure, the list reloads from page 1 so row statuses refresh;
                    // when the response does not parse, no reload happens.
                    page = 1;
                    loadBankList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, submit ? new ApiRequests.QueryParam[]{
                new ApiRequests.QueryParam("amount", etMoney.getText().toString().trim())
                , new ApiRequests.QueryParam("bank_number", bankNumber)
                , new ApiRequests.QueryParam("sms_captcha", etCode.getText().toString().trim())
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())}
                : new ApiRequests.QueryParam[]{
                new ApiRequests.QueryParam("bank_number", bankNumber)
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())}
        );
    }

    /**
     * Remembers the row, then shows the confirm dialog, which is built on first use.
     */
    public final void showDeleteDialog(NewBankBean.DataBean bankBean, int position) {
        pendingDeleteBank = bankBean;
        pendingDeletePosition = position;
        if (deleteDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
            deleteDialog = new Dialog(this, R.style.QrDialogStyle);
            deleteDialog.setContentView(view);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_go = (TextView) view.findViewById(R.id.tv_go);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });

            // Reads the pending fields at click time, so a dialog built for one row still deletes
            // whichever row was tapped last.
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    deleteBank(pendingDeleteBank.getMemberAcctNo(), pendingDeletePosition);
                }
            });
            Window dialogWindow = deleteDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        deleteDialog.show();
    }

    /**
     * Unbinds the account with the bank_number from the row and, on success, removes the row at
     * the index saved when the dialog opened; the list is not fetched again.
     */
    public final void deleteBank(String bank_account_id, int position) {
        loadingDialog.show("删除中", "请稍候...");
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/bank_accounts/unbind", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("deleteAcount", response);
                loadingDialog.dismiss();
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        ToastUtil.showSuccess("删除成功");
                        // notifyDataSetChanged after remove redraws every row, so the other rows'
                        // positions match their data again.
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("bank_number", bank_account_id)
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
        );
    }

    /**
     * Fetches the user's default identity data and opens the matching add-bank screen, passing on
     * both auth flags; it closes the loading dialog left open by checkUserAuth.
     */
    public final void openAddBank(boolean buyerAuth, boolean realnameAuth) {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/bank_accounts/data?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getIdTypeData", response);
                loadingDialog.dismiss();
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        IdTypeDefaultBean idTypeDefaultBean = new Gson().fromJson(response, IdTypeDefaultBean.class);
                        boolean hasBind = false;
                        // hasBind becomes true just when the default has an id number, an id type
                        // text and an account type, all non-empty; in any other case accountType
                        // is reset to empty.
                        if (idTypeDefaultBean != null && idTypeDefaultBean.getData() != null && idTypeDefaultBean.getData().getDefaultX() != null && !TextUtils.isEmpty(idTypeDefaultBean.getData().getDefaultX().getId_no()) && !TextUtils.isEmpty(idTypeDefaultBean.getData().getDefaultX().getId_type_text())) {
                            if (!TextUtils.isEmpty(idTypeDefaultBean.getData().getDefaultX().getAccount_type())) {
                                accountType = idTypeDefaultBean.getData().getDefaultX().getAccount_type();
                                hasBind = true;
                            } else {
                                accountType = "";
                            }
                        } else {
                            accountType = "";
                        }

                        Intent intent;
                        // Account type "3" opens AddBankNextActivity with from = "company"; every
                        // other value, empty included, opens AddBankActivity.
                        if (!TextUtils.isEmpty(accountType)) {
                            if (accountType.equals("3")) {
                                intent = new Intent(BankListActivity.this, AddBankNextActivity.class);
                                intent.putExtra("from", "company");
                            } else {
                                intent = new Intent(BankListActivity.this, AddBankActivity.class);
                            }
                        } else {
                            intent = new Intent(BankListActivity.this, AddBankActivity.class);
                        }
                        // The next screen receives both auth flags, hasBind and the account type
                        // as extras; it gets no result back here, since a new account comes in
                        // through AddBankEvent.
                        intent.putExtra("buyer_authed", buyerAuth);
                        intent.putExtra("realname_authed", realnameAuth);
                        intent.putExtra("hasBind", hasBind);
                        intent.putExtra("bank_account_type", accountType);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
        );
    }
}
