/*
 * Confirms a published inquiry. It reads the inquiry id and the optional work-time and notice
 * texts from the launching intent and shows the two texts. It then leaves either to that inquiry's
 * detail screen or back to the home screen. Its view fields and onViewClicked are wired up by
 * QuerySuccessActivity_ViewBinding.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.MainActivity;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;

/**
 * Shown after an inquiry is published: the sellers' working hours and notice when the server
 * gave them, and the way on to the new inquiry ("inquiry_id") or back to the home screen.
 */
public class QuerySuccessActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_work_time)
    public TextView tvWorkTime;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    /**
     * Holds the "inquiry_id" extra, which is null when the caller sent none; it is passed on
     * unchanged as the detail screen's "id".
     */
    public String inquiryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_success;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar);
        immersionBar.statusBarColor(R.color.white);
        // init() applies the title-bar and colour settings made above, so it stays after them.
        immersionBar.init();
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText("发布成功");
        inquiryId = getIntent().getStringExtra("inquiry_id");
        String workTime = getIntent().getStringExtra("work_time");
        String notice = getIntent().getStringExtra("notice");
        // The publishing screen passes both texts or neither.
        if (!TextUtils.isEmpty(workTime) && !TextUtils.isEmpty(notice)) {
            tvWorkTime.setText(workTime);
            tvNotice.setText(notice);
        } else {
            // If either text is empty, both views are hidden, so one is never shown without the
            // other.
            tvWorkTime.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_back, R.id.tv_detail, R.id.tv_main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // Back only closes this screen and returns to whatever started it.
                finish();
                break;
            case R.id.tv_detail:
                Intent intent = new Intent(this, QueryDetailActivity.class);
                intent.putExtra("id", inquiryId);
                startActivity(intent);
                // Finishing after the start keeps this confirmation out of the back stack, so Back
                // from the detail does not return here.
                finish();
                break;
            case R.id.tv_main:
                // Brings the existing home screen back instead of opening a second one.
                Intent main = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes every activity above an existing MainActivity, and SINGLE_TOP
                // hands the intent to that instance instead of recreating it.
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(main);
                finish();
                break;
        }
    }
}
