/*
 * Shows a part-name search where the user types or dictates a keyword, then picks parts with
 * counts and returns them to the caller. Each non-empty edit of etWord runs searchParts, which
 * asks the parts endpoint for names and marks rows that are already in selectedParts; tapping a
 * row's child view checks the row and adds one to its count. saveSelectedParts folds checked rows
 * into selectedParts and sets them as the "parts" result extra. It runs before each new result
 * list replaces the old one, and on the back button, the back key and the complete button. Holding
 * tvSpeak asks for the record permission and then starts the recognizer, whose events drive the
 * overlay, the signal icon and the text in etWord.
 */
package com.synebex.chelingwangbuyer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.speech.EventListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.PartCdAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.PartCdBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.bean.SearchPartBean;
import com.synebex.chelingwangbuyer.view.LongTxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AutoCheck;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.KeyboardListener;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.RecognitionResult;
import unnamed.StringCallback;
import unnamed.TitleBarHelper;
import unnamed.ToastUtil;
import io.reactivex.functions.Consumer;
import unnamed.VoiceRecognizer;

/**
 * 搜索配件类别
 */
public class SearchPartActivity extends BaseActivity {

    @BindView(R.id.et_word)
    public EditText etWord;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.iv_speak_status)
    public ImageView ivSpeakStatus;
    @BindView(R.id.tv_speak)
    public LongTxView tvSpeak;
    @BindView(R.id.tv_speak_hint)
    public TextView tvSpeakHint;
    @BindView(R.id.ll_tool_speak)
    public LinearLayout llToolSpeak;
    @BindView(R.id.ll_speak)
    public LinearLayout llSpeak;
    @BindView(R.id.fr_speak)
    public FrameLayout fr_speak;

    /**
     * Rows of the latest search; saveSelectedParts reads their checked flags and counts from here,
     * so the list must still hold the rows being saved.
     */
    public PartCdAdapter partAdapter;
    /**
     * Trimmed text of etWord, sent as the "kw" parameter; it can be empty when the field holds
     * only spaces.
     */
    public String keyword = "";
    /**
     * Parts picked so far; replaced by the caller's "parts" extra when one is given, rewritten by
     * saveSelectedParts and sent back as the result.
     */
    public PartListBean selectedParts = new PartListBean();
    /**
     * Taken from the "mt" extra and sent as the "mt" parameter; it is null when the caller passes
     * no such extra.
     */
    public String partType = "";


    //语音
    public VoiceRecognizer speechRecognizer;
    /**
     * Turns the recognizer's event name into a status code from 0 to 4 and then acts on that code;
     * any other event name keeps -1 and is ignored.
     */
    public EventListener speechListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] bytes, int i, int i1) {
            int status = -1;
            switch (name) {
                //语音准备就绪
                case "asr.ready":
                    status = 0;
                    break;
                //一句话的开始
                case "asr.begin":
                    status = 1;
                    break;
                //临时识别结果
                case "asr.partial":
                    status = 2;
                    break;
                //一句话的结束
                case "asr.finish":
                    status = 3;
                    break;
                //音量反馈
                case "asr.volume":
                    status = 4;
                    break;
            }
            switch (status) {
                case 0:  // 引擎准备就绪，可以开始说话
                    Log.e("BAIDU", "CALLBACK_EVENT_ASR_READY");
                    // The overlay shown here is hidden again on the finish event, on release of
                    // tvSpeak and when the permission is refused.
                    fr_speak.setVisibility(View.VISIBLE);
                    tvSpeakHint.setText("向上滑动取消");
                    break;
                case 1:  // 检测到语音起点
                    Log.e("BAIDU", "CALLBACK_EVENT_ASR_BEGIN");
                    break;
                case 2: {
                    Log.e("BAIDU", "CALLBACK_EVENT_ASR_PARTIAL");
                    // Writing the partial text into etWord fires afterTextChanged, so every
                    // non-empty partial result starts a new search; the cursor is moved to the end
                    // of the text.
                    String text = speechRecognizer.parsePartialResult(params);
                    if (!TextUtils.isEmpty(text)) {
                        etWord.setText(text);
                        etWord.setSelection(text.length());
                    }
                    break;
                }
                case 3:  // 语音识别完成
                    Log.e("BAIDU", "CALLBACK_EVENT_ASR_FINISH");
                    // The overlay is hidden after every finish event, whether or not the result
                    // carries an error.
                    if (params != null && !TextUtils.isEmpty(params)) {
                        RecognitionResult result = RecognitionResult.parseJson(params);
                        if (result.hasError()) {
                            int errorCode = result.getError();
                            result.getDesc();
                            Log.e("BAIDU_RESULT", "asr error:"+errorCode);
                            ToastUtil.show("识别失败");
                        }
                    }
                    fr_speak.setVisibility(View.GONE);
                    break;
                case 4:
                    Log.e("BAIDU", "CALLBACK_EVENT_ASR_VOLUME");
                    VoiceRecognizer.Volume volFram = speechRecognizer.parseVolume(params);
                    Log.e("BAIDU-VOLUME", volFram.level + "----" + volFram.value);
                    // Integer halving maps the engine level onto the icons: level 0 or 1 gives 0
                    // and shows ic_signal_a, level 5 gives 2 and shows ic_signal_d, and level 9
                    // gives 4, which is clamped to 3 and shows ic_signal_e.
                    int signalLevel = volFram.level / 2;
                    if (signalLevel <= 0) {
                        ivSpeakStatus.setImageResource(R.drawable.ic_signal_a);
                        break;
                    }
                    if (signalLevel >= signalLevelCount) {
                        signalLevel = signalLevelCount - 1;
                    }
                    ivSpeakStatus.setImageResource(signalIcons[signalLevel]);
                    break;
            }
        }
    };
    /**
     * Indexed by the halved volume level, clamped to the last index; a halved level of zero or
     * below shows ic_signal_a instead of any entry here.
     */
    public final int[] signalIcons = { R.drawable.ic_signal_b, R.drawable.ic_signal_c, R.drawable.ic_signal_d, R.drawable.ic_signal_e };
    /**
     * Equals 4, the number of icons; any halved level at or above it uses the last icon.
     */
    public int signalLevelCount = signalIcons.length;


    @Override
    public void initViews() {
        super.initViews();
        // The recognizer reports through speechListener and must exist before tvSpeak can start it
        // or onDestroy releases it.
        speechRecognizer = new VoiceRecognizer( this, speechListener);
        partType = getIntent().getStringExtra("mt");
        List<PartListBean.PartBean> defaultData = selectedParts.getData();
        selectedParts.setData(defaultData);
        // When the caller passes "parts", those earlier picks replace the empty default, and later
        // searches show them as checked.
        PartListBean parts = (PartListBean) getIntent().getSerializableExtra("parts");
        if (parts != null) {
            selectedParts = parts;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new PartCdAdapter(R.layout.item_part_cd);
        recyclerView.setAdapter(partAdapter);

        //监听输入关键词
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search, so emptying the field leaves the old rows in place;
                // iv_clear empties the list itself.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    keyword = etWord.getText().toString().trim();
                    searchParts();
                }
            }

        });

        // Each tap checks the row and adds one to its count, so 0 becomes 1 and a second tap makes
        // it 2. Nothing here unchecks a row or lowers its count, and the change reaches
        // selectedParts only on the next saveSelectedParts.
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<PartCdBean> data = adapter.getData();
                data.get(position).setHasChecked(true);
                int quatity = data.get(position).getQuatity() + 1;
                data.get(position).setQuatity(quatity);//选中并将数量加1
                adapter.notifyDataSetChanged();
            }
        });

        // Handles press, slide and release of tvSpeak: onStart resets the icon and asks for
        // permission, onRelease stops recognition and hides the overlay, and onCancel calls cancel
        // without touching the overlay.
        tvSpeak.setOnLongClickListener(new LongTxView.OnSpeakListener() {
            @Override
            public void onShowCancelHint() {
                //显示上滑取消提示
                Log.e("event.getY>0", "showMoveUpToCancelHint");
                tvSpeakHint.setText("向上滑动取消");
            }

            @Override
            public void onRelease() {
                //按钮抬起，停止语音识别
                Log.e("event.getY>0", "releaseRecording");
                stopRecognition();
                fr_speak.setVisibility(View.GONE);
            }

            @Override
            public void onShowReleaseHint() {
                //上滑时提示松开手指取消发送
                tvSpeakHint.setText("松开手指取消发送");
            }

            @Override
            public void onStart() {
                //权限申请，开始录制(开始语音识别)
                ivSpeakStatus.setImageResource(R.drawable.ic_signal_a);
                // Recognition starts only from the grant callback in requestRecordPermission,
                // never directly from here.
                requestRecordPermission();
            }

            @Override
            public void onCancel() {
                //取消语音识别
                cancelRecognition();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper titleBarHelper = immersionBar;
        titleBarHelper.titleBar(R.id.toolbar);
        titleBarHelper.keyboardEnable(true);
        // The voice bar llSpeak is shown only while the soft keyboard is up, and is hidden when
        // the keyboard closes.
        titleBarHelper.setOnKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean keyboardEnable, int keyboardHeight) {
                if (keyboardEnable) {
                    llSpeak.setVisibility(View.VISIBLE);
                } else {
                    llSpeak.setVisibility(View.GONE);
                }
            }
        });
        titleBarHelper.statusBarColor(R.color.white);
        // Every setting is made on the helper before init(), which is called last.
        titleBarHelper.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_part;
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.tv_complete})
    public void onViewClicked(View view) {
        // Back and complete both save the picks as the result before finishing; complete also
        // hides the keyboard first.
        switch (view.getId()) {
            case R.id.iv_back:
                saveSelectedParts();
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text starts no search because afterTextChanged skips empty text;
                // the rows are then removed from the adapter's list and the list is redrawn.
                etWord.setText("");
                List<PartCdBean> dataList = partAdapter.getData();
                dataList.clear();
                partAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_complete:
                hideSoftKeyBoard();
                saveSelectedParts();
                finish();
                break;
        }
    }

    public final void searchParts() {
        // Signed GET to the parts endpoint with kw, mt, token and user_id. BaseApp.currentUser is
        // read when the call is built, so it must be set before any search runs.
        ApiRequests.getSignedQuery(ApiConfig.BASE_URL + "/parts?", new StringCallback() {
            @Override
            public void onResponse(String json, int id) {
                // A null unbinder makes the handler return before touching any view.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.optString("code");
                    // Only code "0" counts as success; any other code shows the server's message,
                    // and malformed JSON is only printed.
                    if (code.equals("0")) {
                        SearchPartBean responseBean = new Gson().fromJson(json, SearchPartBean.class);
                        // A missing body or data list shows the no-result toast and leaves the
                        // current rows in place.
                        if (responseBean == null || responseBean.getData() == null) {
                            ToastUtil.show("暂无结果");
                            return;
                        }
                        List<String> partName = responseBean.getData();
                        // Saving before the rows are replaced keeps checks made on the current
                        // rows; those parts come back checked if the new names include them.
                        saveSelectedParts();
                        List<PartListBean.PartBean> selectedPartList = selectedParts.getData();
                        List<PartCdBean> data = new ArrayList<>();
                        for (int i = 0; i < partName.size(); i++) {
                            String name = partName.get(i);
                            PartCdBean partCdBean = new PartCdBean();
                            partCdBean.setName(name);
                            partCdBean.setHasChecked(false);
                            if (selectedPartList != null && selectedPartList.size() > 0) {
                                // Scans the picks from the end and stops at the first name match,
                                // so when a name is stored twice the later entry wins. For
                                // example, names A and B with a saved pick B of quantity 3 and id
                                // 1 give row A unchecked and row B checked with quantity 3 and tid
                                // 1.
                                for (int j = selectedPartList.size() - 1; j >= 0; j--) {
                                    PartListBean.PartBean selectedPart = selectedPartList.get(j);
                                    String selectedPartName = selectedPart.getPart_name();
                                    if (!TextUtils.isEmpty(selectedPartName)
                                            && selectedPartName.equals(name)) {
                                        partCdBean.setQuatity(selectedPart.getQuantity());
                                        partCdBean.setTid(selectedPart.getId());
                                        partCdBean.setHasChecked(true);
                                        break;
                                    }
                                }
                                // Both branches add the row, so each returned name gets exactly
                                // one row, in server order.
                                data.add(partCdBean);
                            } else {
                                data.add(partCdBean);
                            }
                        }
                        // The old rows are emptied and then the new list is handed to setNewData.
                        partAdapter.getData().clear();
                        partAdapter.setNewData(data);
                    } else {
                        ToastUtil.show(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                super.onError(request, e, id);
            }

        }, new ApiRequests.QueryParam("kw", keyword)
                , new ApiRequests.QueryParam("mt", partType)
                , new ApiRequests.QueryParam("token", BaseApp.currentUser.getToken())
                , new ApiRequests.QueryParam("user_id", BaseApp.currentUser.getOperator_id())
        );
    }


    /**
     * Merges checked rows into selectedParts by name and sets the result intent; unchecked rows
     * never remove an earlier pick. Calling it twice with the same rows adds no duplicate, because
     * the second call finds the name and only rewrites the quantity.
     */
    public final void saveSelectedParts() {
        List<PartListBean.PartBean> oldParts = selectedParts.getData();
        List<PartCdBean> newParts = partAdapter.getData();
        if (oldParts != null && oldParts.size() > 0) {
            for (int i = 0; i < newParts.size(); i++) {
                if (newParts.get(i).isHasChecked()) {
                    boolean hasThisOne = false;//是否在老数据里面
                    for (int j = oldParts.size() - 1; j >= 0; j--) {
                        PartListBean.PartBean oldPart = new PartListBean.PartBean();
                        String oldPartName = oldParts.get(j).getPart_name();
                        // Only the stored name is trimmed before the comparison; the row name is
                        // compared as it is.
                        if (!TextUtils.isEmpty(oldPartName)
                                && oldPartName.trim().toString().equals(newParts.get(i).getName())) {
                            //在老数据里面，只用修改老数据的数量值
                            hasThisOne = true;
                            int newQuatity = newParts.get(i).getQuatity();
                            // A match overwrites the stored quantity with the row's count rather
                            // than adding to it.
                            oldParts.get(j).setQuantity(newQuatity);
                            break;
                        }
                    }
                    if (!hasThisOne) {
                        //不在老数据里面
                        PartListBean.PartBean newPart = new PartListBean.PartBean();
                        newPart.setPart_name(newParts.get(i).getName());
                        newPart.setQuantity(newParts.get(i).getQuatity());
                        // A new id is the list size before the add. For example, picks A (id 0)
                        // and B (id 1) with checked rows B at 4 and C at 1 leave B at 4 and append
                        // C with id 2.
                        newPart.setId(oldParts.size());
                        oldParts.add(newPart);
                    }
                }
            }
            selectedParts.setData(oldParts);
        } else {
            //老数据没有
            selectedParts = new PartListBean();
            List<PartListBean.PartBean> data = new ArrayList<>();
            for (int i = 0; i < newParts.size(); i++) {
                if (newParts.get(i).isHasChecked()) {
                    PartListBean.PartBean newPart = new PartListBean.PartBean();
                    newPart.setPart_name(newParts.get(i).getName());
                    newPart.setQuantity(newParts.get(i).getQuatity());
                    newPart.setId(data.size());
                    data.add(newPart);
                }
            }
            selectedParts.setData(data);
        }
        // Each call replaces the pending result, so the last save before finish is what the caller
        // receives.
        Intent intent = new Intent();
        intent.putExtra("parts", selectedParts);
        setResult(RESULT_OK, intent);
    }

    /**
     * 请求录音权限，授权后开始语音识别
     */
    public final void requestRecordPermission() {
        final PermissionRequester rxPermissions = new PermissionRequester(this);
        // requestEach reports each permission on its own; only a grant starts recognition, and
        // both refusal paths hide the overlay and reset the hint.
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<PermissionResult>() {
            @Override
            public void accept(PermissionResult permission) {
                if (permission.granted) {
                    Log.e("permission", permission.name + " is granted.");
                    Log.e("event.getY>0", "startRecording");
                    startRecognition();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.e("permission", permission.name + " is denied. More info should be provided.");
                    ToastUtil.show("未授权权限，无法开启语音");
                    //重置取消状态
                    fr_speak.setVisibility(View.GONE);
                    tvSpeakHint.setText("向上滑动取消");
                } else {
                    Log.e("permission", permission.name + " is denied.");
                    ToastUtil.show("请到系统设置-应用-权限设置，打开相关权限");
                    fr_speak.setVisibility(View.GONE);
                    tvSpeakHint.setText("向上滑动取消");
                }
            }
        });
    }

    /**
     * 开始语音识别
     */
    public void startRecognition() {
        // The same empty map is checked by AutoCheck and then passed to start, so the engine
        // starts with no extra parameters.
        Map<String, Object> params = new HashMap<>();
        Log.e("BAIDU", "设置的start输入参数：" + params);
        final Handler mHandler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 100 carry an AutoCheck result; its message is read while
                // holding that item's lock.
                if (msg.what == 100) {
                    AutoCheck item = (AutoCheck) msg.obj;
                    synchronized (item) {
                        String log = item.getCheckMessage();
                        Log.e("BAIDUAutoCheckMessage", log);
                    }
                }
            }
        };
        new AutoCheck(getApplicationContext(), mHandler1, false).check(params);
        speechRecognizer.start(params);
    }


    /**
     * 取消语音识别
     */
    public void cancelRecognition() {
        speechRecognizer.cancel();
    }

    /**
     * 停止语音识别
     */
    public void stopRecognition() {
        speechRecognizer.stop();
    }

    @Override
    public void onDestroy() {
        speechRecognizer.release();
        Log.e("BAIDU", "onDestory");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves and finishes, yet every key event, the back key included, still goes
        // on to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveSelectedParts();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
