/*
 * Shows and edits the current user's message notification settings: three on/off switches and a
 * daily time range for receiving messages. On start, requestSettings fetches the settings, and
 * bindSettings copies them onto the switches and the range text before attaching any listeners, so
 * loading values does not post them back. Each switch change goes to postSwitch, which posts one
 * key and value and resets the switch if the server refuses. The range is chosen in a two-column
 * picker that showTimePicker builds once. startIndex and endIndex hold the current choice and are
 * shared by the picker, the range text and postTimeRange.
 */
package com.synebex.chelingwangbuyer.activity;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.SettingBean;
import com.synebex.chelingwangbuyer.view.switchbutton.SwitchButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.CustomListener;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.StringCallback;
import unnamed.OptionsPicker;
import unnamed.ToastUtil;

public class MessSettingActivity extends BaseActivity {
    @BindView(R.id.sb_newmess)
    SwitchButton sbNewmess;
    @BindView(R.id.sb_yy)
    SwitchButton sbYy;
    @BindView(R.id.tv_sleep)
    TextView tvSleep;
    @BindView(R.id.tv_sleep_info)
    TextView tvSleepInfo;
    @BindView(R.id.sb_phone_message)
    SwitchButton sbPhoneMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_set_time)
    LinearLayout ll_set_time;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private SettingBean settingBean;
    /**
     * Current range as picker indices: startIndex is the start hour, and endIndex is a position in
     * endLabels.get(startIndex), whose end hour is startIndex + endIndex + 1. The defaults 0 and
     * 23 give 00:00 to 24:00.
     */
    private int startIndex=0,endIndex=23;
    /**
     * Start-hour labels 00:00 to 23:00, one per index, filled by initTimeOptions.
     */
    private ArrayList<String> hourLabels = new ArrayList<String>();
    /**
     * For each start hour i, the end-hour labels from i+1 up to 24, so the picker's second column
     * only offers ends after the start; hour 22 gets [23:00, 24:00].
     */
    private ArrayList<ArrayList<String>> endLabels = new ArrayList<>();

    /**
     * bindSettings, showTimePicker and postTimeRange all index into these two lists, so they must
     * be filled before any of those run.
     */
    private void initTimeOptions(){
        for (int i = 0; i < 24; i++) {
            // Pads single-digit hours with a leading zero, so 7 gives 07:00.
            if (i<10){
                hourLabels.add("0"+i+":00");
            }else{
                hourLabels.add(i+":00");
            }
            ArrayList<String> labels = new ArrayList<>();
            // j runs to 24 inclusive, so every start hour has at least one end, 24:00.
            for (int j = i+1; j <= 24; j++) {
                if (j<10){
                    labels.add("0"+j+":00");
                }else{
                    labels.add(j+":00");
                }

            }
            endLabels.add(labels);
        }
    }

    /**
     * Each flag counts as on only when the server sends the string "1"; any other value turns the
     * switch off.
     */
    private void bindSettings(){
        if (settingBean.getData().getReceive_msg_notify().equals("1")){
            sbNewmess.setChecked(true);
        }else{
            sbNewmess.setChecked(false);
        }
        if (settingBean.getData().getReceive_human_voice().equals("1")){
            sbYy.setChecked(true);
        }else{
            sbYy.setChecked(false);
        }
        if (settingBean.getData().getReceive_sms_notify().equals("1")){
            sbPhoneMessage.setChecked(true);
        }else{
            sbPhoneMessage.setChecked(false);
        }

        // The stored range is [start hour, end hour] and is turned into picker indices by
        // inverting postTimeRange's t2 formula. For [8, 22]: startIndex 8, endIndex 22 - 8 - 1 =
        // 13, and endLabels.get(8).get(13) is 22:00. A missing range, or one without exactly two
        // entries, leaves the default indices and text.
        if (settingBean.getData().getReceive_msg_time_range() != null && settingBean.getData().getReceive_msg_time_range().size() == 2) {
            startIndex = settingBean.getData().getReceive_msg_time_range().get( 0);
            endIndex = settingBean.getData().getReceive_msg_time_range().get( 1) - startIndex - 1;
            tvSleep.setText("每日 "+hourLabels.get(startIndex)+" - 当日"+endLabels.get(startIndex).get(endIndex));
        }
        
        // Listeners are attached only after the checked states above are set, so the loaded values
        // do not trigger posts.
        sbNewmess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postSwitch("receive_msg_notify","1", sbNewmess);
                    sbNewmess.setChecked(true);
                }else{
                    postSwitch("receive_msg_notify","0", sbNewmess);
                    sbNewmess.setChecked(false);
                }
            }
        });
        sbYy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postSwitch("receive_human_voice","1", sbYy);
                }else{
                    postSwitch("receive_human_voice","0", sbYy);
                }
            }
        });
        sbPhoneMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postSwitch("receive_sms_notify","1", sbPhoneMessage);
                }else{
                    postSwitch("receive_sms_notify","0", sbPhoneMessage);
                }
            }
        });
        // The range row gets its click handler here, so it does nothing until the settings have
        // loaded and been bound.
        ll_set_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    /**
     * Fetches the user's settings with a signed GET carrying the user id and token; a network
     * error goes only to the base callback, so the screen keeps its default values.
     */
    private void requestSettings() {
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/settings?", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int retryCount) {
                super.onError(request, e, retryCount);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getHttpAddress", response);
                // When unbinder is null the response is dropped without touching any view.
                if (unbinder==null){
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only code "0" is a success, and the whole response is then parsed into
                    // SettingBean. Other codes show the server's message; a body that is not JSON
                    // is only printed as a stack trace.
                    if (jsonObject.optString("code").equals("0")) {
                        Gson jsonParser=new Gson();
                        settingBean = jsonParser.fromJson(response, SettingBean.class);
                        if (settingBean != null) {
                            bindSettings();
                        }
                    }else{
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()), new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Sends a single setting key pk with value pv, which is "1" or "0". On a server error, or a
     * non-zero code, the switch is set back to the opposite of pv without telling its listener (which
     * would send that value again). On success it is set to pv.
     */
    private void postSwitch(final String pk, final String pv, final SwitchButton button){
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/settings", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int retryCount) {
                super.onError(request, e, retryCount);
                // Unlike onResponse, this branch checks for a null button before using it.
                if (button != null) {
                    if (pv.equals("1")) {
                        button.setCheckedNoEvent(false);
                    } else {
                        button.setCheckedNoEvent(true);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("switch",response);
                if (unbinder==null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        ToastUtil.showSuccess("设置成功");
                        if (pv.equals("1")) {
                            button.setChecked(true);
                        } else {
                            button.setChecked(false);
                        }
                    }else{
                        if (pv.equals("1")) {
                            button.setCheckedNoEvent(false);
                        } else {
                            button.setCheckedNoEvent(true);
                        }
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token",BaseApp.currentUser.getToken()),new ApiRequests.QueryParam("id",BaseApp.currentUser.getOperator_id()),new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pk",pk),new ApiRequests.QueryParam("pv",pv));
    }

    /**
     * Posts the range as hours: pv is always "1", t1 is startIndex and t2 is startIndex + endIndex
     * + 1. With startIndex 8 and endIndex 13 it sends t1=8, t2=22. The picker has already set both
     * indices, and they keep the picked values whether or not the server accepts them.
     */
    private void postTimeRange(final String pk){
        ApiRequests.postSignedForm(ApiConfig.BASE_URL + "/users/" + BaseApp.currentUser.getOperator_id() + "/settings", new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int retryCount) {
                super.onError(request, e, retryCount);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("set_time",response);
                if (unbinder==null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("code").equals("0")) {
                        ToastUtil.showSuccess("修改推送时间成功");
                        // Both the screen's range text and the picker's header are updated only
                        // after the server accepts the range. tvLastTime is set when the picker
                        // layout is inflated, before its OK button can call this.
                        tvSleep.setText("每日 "+hourLabels.get(startIndex)+" - 当日"+endLabels.get(startIndex).get(endIndex));
                        tvLastTime.setText("每日 "+hourLabels.get(startIndex)+" - 当日"+endLabels.get(startIndex).get(endIndex));
                    }else{
                        ToastUtil.showError(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ApiRequests.QueryParam("token",BaseApp.currentUser.getToken()),new ApiRequests.QueryParam("id",BaseApp.currentUser.getOperator_id()),new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id()),
                new ApiRequests.QueryParam("pk",pk),new ApiRequests.QueryParam("pv","1"),new ApiRequests.QueryParam("t1",startIndex+""),new ApiRequests.QueryParam("t2",(startIndex+endIndex+1)+""));
    }

    /**
     * Built on the first showTimePicker call and reused after that; tvLastTime is the range label
     * inside its custom layout.
     */
    private OptionsPicker pickerView;
    private TextView tvLastTime;
    private void showTimePicker(){

        // The picker is built once, so its lists and button handlers are bound only on the first
        // call.
        if (pickerView == null){

            OptionsPicker.Builder builder=new OptionsPicker.Builder(MessSettingActivity.this, new OptionsPicker.OnOptionsSelectListener() {

                // options1 is the start-hour index and options2 the index into that hour's end
                // list; the third level is unused since only two lists are given.
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    startIndex = options1;
                    endIndex = options2;
                }
            });
            builder.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    final TextView tvOk = (TextView) v.findViewById( R.id.tv_ok);
                    tvLastTime = (TextView) v.findViewById(R.id.tv_last_time);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickerView.dismiss();
                        }
                    });
                    tvOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker's data has to be returned first so that onOptionsSelect
                            // updates startIndex and endIndex before postTimeRange reads them.
                            pickerView.returnData();
                            pickerView.dismiss();
                            postTimeRange("receive_msg_time_range");
                        }
                    });
                }
            });

            // Tapping outside does not close the picker; only cancel or OK does.
            builder.setOutSideCancelable(false);
            builder.setBgColor(0xffffffff);
            pickerView= builder.build();

            // Passing endLabels as the second level makes the end column follow the chosen start
            // hour.
            pickerView.setPicker(hourLabels, endLabels);
        }

        // Each opening preselects the current range and shows it in the header; indices 0 and 23
        // read 00:00 - 24:00.
        pickerView.setSelectOptions(startIndex, endIndex);
        tvLastTime.setText("每日 "+hourLabels.get(startIndex)+" - 当日"+endLabels.get(startIndex).get(endIndex));
        pickerView.show();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The settings response is what binds the switches and attaches their listeners.
        requestSettings();

    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText("消息通知");
        // Fills the label lists that bindSettings and the picker index into.
        initTimeOptions();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mess_setting;
    }

    /**
     * The back button only closes this screen; the view binding attaches it with a debouncing
     * listener.
     */
    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a picker left open so its window does not outlive the activity.
        super.onDestroy();
        if (pickerView != null)
        pickerView.dismiss();
    }
}
