/*
 * Lets a user browse a vehicle's parts catalogue, for the VIN passed as the "vin" extra, by
 * keyword search or by stepping down through catalogue levels, and tick parts into a running
 * selection. searchByKeyword and loadLevel both call the same vmode endpoint. Each rebuilds the
 * shared resultItems list from the response's column map and rows and hands it to the adapter. A
 * response at the "parts" level opens EpcPartImgActivity instead. Pull-to-refresh and
 * scroll-to-end paging call the same two methods, steered by searchMode and the paired loading
 * flags. The selection comes in and goes out as the "parts" extra and is changed by
 * updatePartCount and by results from the image screen.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.synebex.chelingwangbuyer.adapter.NewEpcAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.bean.EpcAdapterBean;
import com.synebex.chelingwangbuyer.bean.EpcImgBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.view.LongTxView;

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
import unnamed.VoiceRecognizer;
import unnamed.RecognitionResult;
import unnamed.KeyboardListener;
import unnamed.ToastUtil;

public class EpcSearchPartActivity extends BaseActivity {
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;
    private ViewGroup overlayLayout;
    private NewEpcAdapter adapter;
    /**
     * In keyword mode levelLoadAllowed marks a first-page load whose response resets the adapter
     * and stops the refresh spinner. It starts true, so the very first search takes that path, and
     * pull-to-refresh sets it again. searchLoadAllowed plays the same role in level mode. Response
     * and error handlers clear both flags, and scroll paging in a mode only runs while that mode's
     * flag is false.
     */
    private boolean levelLoadAllowed = true , searchLoadAllowed = false;
    /**
     * Pages are 1-based and sent as the "page" query value. A total is stored only when the server
     * reports more than one page, otherwise 0, so the check page >= total ends paging. Example:
     * total_page 3 lets the scroll listener request pages 2 and 3 and then stop. total_page 1
     * stores 0, so page 1 already counts as the last.
     */
    private int searchPage = 1;
    private int levelPage = 1;
    private int levelTotalPages = 0,searchTotalPages = 0;
    private String searchKeyword;
    private LoadingDialog loadingDialog;
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_result)
    LinearLayout ll_no_result;
    @BindView(R.id.ll_tool_speak)
    LinearLayout llToolSpeak;
    @BindView(R.id.ll_speak)
    LinearLayout llSpeak;
    @BindView(R.id.tv_speak)
    LongTxView tvSpeak;
    @BindView(R.id.tv_speak_hint)
    TextView tvSpeakHint;
    @BindView(R.id.fr_speak)
    FrameLayout fr_speak;
    @BindView(R.id.iv_speak_status)
    ImageView ivSpeakStatus;
    /**
     * Starts as "image" and switches to "text" as soon as a response lists any column other than
     * image_url. No shown code sets it back, so from then on the text check in both list builders
     * passes whenever rows exist.
     */
    private String displayMode = "image";
    private boolean searchMode = false;
    /**
     * getStringExtra gives null when the caller passed no "vin" extra. The value is sent as the
     * "vin" query value on every request.
     */
    private String vin;
    /**
     * Column keys of the latest response with rows, in the order columns.keys() yields them,
     * without image_url. The size chooses the single-column or multi-column layout, and get(0) is
     * the only column in the single case.
     */
    private List<String> columnKeys = new ArrayList<>();
    /**
     * The list passed to adapter.setNewData. It is cleared on a fresh load and appended to on
     * paging. The click handlers index it by adapter position, so it has to match what the adapter
     * shows.
     */
    private List<EpcAdapterBean> resultItems = new ArrayList<>();
    /**
     * Selected parts exchanged with the previous screen and the image screen through the "parts"
     * extra. It can be null until the first tick, in which case updatePartCount creates it.
     */
    private PartListBean selectedParts;
    /**
     * The whole response parsed as EpcImgBean when the current level is "parts". It is kept so
     * that the item click handler can open the image screen again without a request.
     */
    private EpcImgBean epcImage;
    /**
     * Context from the last response that was not at the "parts" level: current_level goes to
     * formerlyLevel, next_level to level, plus ebrand_id and access_time. loadLevel sends these
     * back so the server knows where the next step starts.
     */
    private String ebrandId = "", accessTime = "", formerlyLevel = "", level = "";
    /**
     * Copy of the four context fields, taken in loadLevel when an item click starts a load.
     * Refresh and paging send this copy instead of the live fields, because the click's own
     * response has already overwritten the live fields with the new level's values.
     */
    private String savedEbrandId, savedAccessTime, savedFormerlyLevel, savedLevel;
    /**
     * Sum of the quantities of selected parts with a non-empty name, shown in the tv_no badge. It
     * is recomputed from the list on start and after the image screen returns, and moved by one in
     * updatePartCount.
     */
    private int selectedCount = 0;
    /**
     * Column chosen as the row title for multi-column lists, one per mode. While paging, the key
     * chosen on the first page is reused, so later pages keep the same title column even if their
     * own value spread differs.
     */
    private String searchGroupKey = "", levelGroupKey = "";
    /**
     * True while a scroll-triggered next-page request is in flight: levelNavigating for level mode
     * and keywordLoading for keyword mode. During that time responses append to resultItems
     * instead of replacing it, and pull-to-refresh does nothing.
     */
    private boolean levelNavigating;
    private boolean keywordLoading;
    /**
     * Token and param of the level currently shown. loadLevel stores them so that refresh and
     * paging can request the same level again.
     */
    private String currentToken;
    private String currentParam;
    /**
     * Set by any item click and cleared when loadLevel takes its context copy. While it is set,
     * scroll paging is skipped. This includes clicks that opened the image screen and never
     * reached loadLevel.
     */
    private boolean itemClicked;
    /**
     * Updated on every scroll callback. The idle check compares lastVisiblePosition with the item
     * count to detect the end of the list.
     */
    private int lastVisiblePosition;
    @BindView(R.id.tv_no)
    TextView tv_no;
    private LinearLayoutManager layoutManager;
    private int firstVisiblePosition;
    /**
     * Created in initViews with speechListener and released in onDestroy.
     */
    private VoiceRecognizer speechHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epc_apart_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        vin = getIntent().getStringExtra("vin");
        // speechListener is an instance field, so its initialiser has already run at construction
        // and the recognizer receives a non-null listener.
        speechHelper = new VoiceRecognizer(this, speechListener);
        loadingDialog=new LoadingDialog(this);
        // 获取传递过来的已选择配件
        selectedParts = (PartListBean) getIntent().getSerializableExtra("parts");

        // Without a "parts" extra, selectedCount stays 0 and the badge keeps whatever visibility
        // the layout gives it.
        if (selectedParts != null) {
            selectedParts = (PartListBean) getIntent().getSerializableExtra("parts");
            if (selectedParts != null) {
                if (selectedParts.getData() != null) {
                    // 计算总配件数量
                    for (int i = 0; i < selectedParts.getData().size(); i++) {
                        // Only named parts count, and each adds its quantity. Example: brake pad
                        // x2, filter x1 and an entry with an empty name x5 give a badge of 3.
                        if (!TextUtils.isEmpty(selectedParts.getData().get(i).getPart_name())) {
                            selectedCount += selectedParts.getData().get(i).getQuantity();
                        }
                    }
                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so nothing
                    // around it shifts when the count reaches zero.
                    if (selectedCount != 0) {
                        tv_no.setText("" + selectedCount);
                        tv_no.setVisibility(View.VISIBLE);
                    } else {
                        tv_no.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_no.setVisibility(View.INVISIBLE);
                }


            }
        }

        // 设置SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.basecolor, R.color.Green, R.color.colorAccent);
        // Pull-to-refresh reloads page 1 of whichever list is shown. If a next-page request of the
        // same mode is still running, the pull is ignored, so the page counter is not reset under
        // that request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // searchMode decides whether refresh reloads the current level or repeats the
                // keyword search. It is set to true in loadLevel and cleared by a new search.
                if (searchMode) {
                    if (levelNavigating){
                    }else {
                        // 从层级搜索刷新
                        // 更新状态
                        searchLoadAllowed = true;
                        // Setting searchLoadAllowed before loadLevel makes the query use the saved
                        // context copy. It also makes the response replace the list and stop the
                        // spinner.
                        levelNavigating = false;

                        // 刷新时重置页码并加载第一页
                        levelPage = 1;

                        // 发送远程请求
                        loadLevel(currentToken, currentParam);
                    }

                } else {
                    if (keywordLoading){
                    }else{
                        // levelLoadAllowed marks this as a first-page reload, so the response
                        // resets the adapter and stops the spinner. The box text is sent untrimmed
                        // here, while the search button trims it.
                        levelLoadAllowed = true;
                        keywordLoading = false;
                        // 刷新时重置页码并加载第一页
                        searchPage = 1;
                        // 发送远程请求
                        searchByKeyword(etWord.getText().toString());
                    }

                }
            }
        });

        // The scroll listener asks this same layoutManager for visible positions and item count.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter only renders rows. resultItems stays the list the click handlers read, and
        // each load passes it in with setNewData.
        adapter = new NewEpcAdapter(R.layout.item_epc_new);
        recyclerView.setAdapter(adapter);

        // A row click either reopens the image screen with the cached epcImage or goes one level
        // down using the row's own token and param.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Log.e("setOnItemClickListener", "click");
                itemClicked=true;
                // 跳转到下一级别或查看配件图片
                if (resultItems.size() > 0 && resultItems.size() > position) {
                    EpcAdapterBean item = resultItems.get(position);
                    String nextParam = item.getParam();
                    String nextToken = item.getToken();

                    if (!TextUtils.isEmpty(formerlyLevel) && formerlyLevel.equals("parts")) {
                        if (epcImage != null && epcImage.getData() != null && epcImage.getData().getList() != null && epcImage.getData().getList().size() > 0) {
                            Intent intent = new Intent(EpcSearchPartActivity.this, EpcPartImgActivity.class);
                            intent.putExtra("data", epcImage);
                            intent.putExtra("parts", selectedParts);
                            // Request code 208 is used here and 2008 for the other image-screen
                            // launches. onActivityResult does not read the code, so all of them
                            // are handled alike.
                            startActivityForResult(intent, 208);
                        }

                    } else {
                        // 重置页码
                        levelPage = 1;
                        // 加载下一级层级
                        loadLevel(nextToken, nextParam);
                    }


                }
            }


        });

        // Only the iv_status icon is handled. It toggles the row's check flag and adds or removes
        // one unit of that part in the selection.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                if (view.getId() == R.id.iv_status) {
                    // Ticking plays the fly-to-cart animation starting at the icon's window
                    // position. Unticking has no animation.
                    if (!resultItems.get(position).isCheck()) {
                        resultItems.get(position).setCheck(true);
                        // 展示用户点击动画
                        int[] start_location = new int[2];
                        view.getLocationInWindow(start_location);
                        ImageView buyImg = new ImageView(EpcSearchPartActivity.this);
                        buyImg.setImageResource(R.drawable.icon_xunjia_on);// 设置buyImg的图片
                        animateToCart(buyImg, start_location);

                        // Rows without an OEM string use "-" as their OEM key. updatePartCount
                        // also treats stored parts with an empty part number as "-", so ticking
                        // and unticking the same row reach the same entry.
                        if (resultItems.get(position) != null && !TextUtils.isEmpty(resultItems.get(position).getOem_str())) {

                            updatePartCount(resultItems.get(position).getPart_name(), resultItems.get(position).getOem_str(), true);
                        } else {

                            updatePartCount(resultItems.get(position).getPart_name(), "-", true);
                        }
                    } else {
                        resultItems.get(position).setCheck(false);

                        if (resultItems.get(position) != null && !TextUtils.isEmpty(resultItems.get(position).getOem_str())) {

                            updatePartCount(resultItems.get(position).getPart_name(), resultItems.get(position).getOem_str(), false);
                        } else {

                            updatePartCount(resultItems.get(position).getPart_name(), "-", false);
                        }
                    }
                   // Redraws all rows so that the tick icon follows the new check flag.
                   adapter.notifyDataSetChanged();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Paging fires only when scrolling has stopped and the last adapter item is
                // visible. getItemCount() > 0 keeps an empty list from triggering it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getItemCount() > 0 && lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                    // A pending item click blocks paging, so the click's own load is not followed
                    // at once by a page request for the old list.
                    if (itemClicked){
                        return;
                    }
                    Log.e("1111","setOnLoadMoreListener");
                    // searchMode picks the list being paged. Each branch runs only while its
                    // mode's first-page flag is false, meaning no first load or refresh is waiting
                    // for its response.
                    if (searchMode) {
                        // 层级搜索模式
                        if (!searchLoadAllowed) {
                            // Refresh is disabled while a next page loads, so a pull cannot reset
                            // the page counter during the request. The error handler turns it back
                            // on.
                            swipeRefreshLayout.setEnabled(false);
                            // 设置层级加载状态
                            searchLoadAllowed = false;
                            levelNavigating = true;

                            // At the last page the flags are cleared, refresh comes back on, and
                            // nothing is sent. Otherwise the counter moves on before the request,
                            // so the query carries the new page. Example: levelPage 2 with
                            // levelTotalPages 3 requests page 3, and at 3 of 3 nothing is sent.
                            if (levelPage >= levelTotalPages) {
                                swipeRefreshLayout.setEnabled(true);
                                levelNavigating = false;
                                return;
                            } else {
                                levelPage++;
                                searchLoadAllowed = false;
                                levelNavigating = true;
                                loadLevel(currentToken, currentParam);
                            }
                        }
                    } else {
                        // 关键字搜索模式
                        if (!levelLoadAllowed) {
                            swipeRefreshLayout.setEnabled(false);
                            // 设置关键字搜索加载状态
                            levelLoadAllowed = false;
                            keywordLoading = true;

                            // The same last-page check for keyword results, against
                            // searchTotalPages and searchPage.
                            if (searchPage >= searchTotalPages) {
                                swipeRefreshLayout.setEnabled(true);
                                keywordLoading = false;
                                return;
                            } else {
                                searchPage++;
                                levelLoadAllowed = false;
                                keywordLoading = true;
                                // The next keyword page is requested with the box's current text.
                                // So if the text was edited since the first page, the new text is
                                // sent with the old page counter.
                                searchByKeyword(etWord.getText().toString());
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps both visible positions current between scroll-state changes.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });

        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the trimmed text after each non-empty edit. Clearing the box leaves the
                // last keyword in place.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    searchKeyword = etWord.getText().toString().trim();
                }
            }
        });

        // Long-press on tvSpeak drives a hold-to-talk session. onStart begins recognition,
        // onRelease calls stop, and onCancel calls cancel. The two hint callbacks only change the
        // hint text.
        tvSpeak.setOnLongClickListener(new LongTxView.OnSpeakListener() {
            @Override
            public void onShowCancelHint() {
                Log.e("event.getY>0","showMoveUpToCancelHint");
                tvSpeakHint.setText("向上滑动取消");
            }

            @Override
            public void onShowReleaseHint() {
                tvSpeakHint.setText("松开手指取消发送");
            }
            @Override
            public void onRelease() {
                Log.e("event.getY>0","releaseRecording");
                stopSpeechRecognition();
                // The speech panel is hidden right on release. asr.finish hides it again when
                // recognition ends.
                fr_speak.setVisibility(View.GONE);
            }
            @Override
            public void onCancel() {
                EpcSearchPartActivity.this.cancelSpeechRecognition();
            }
            @Override
            public void onStart() {
                // Resets the level icon to the lowest image before recognition starts, because
                // asr.volume only changes it once level events arrive.
                ivSpeakStatus.setImageResource(R.drawable.ic_signal_a);
                speechHelper.start(new HashMap<String, Object>());
            }
        });
    }

    /**
     * Routes recognizer events by name. asr.ready shows the speech panel, asr.partial writes text
     * into the search box, asr.volume picks the level icon, and asr.finish hides the panel. Other
     * event names fall through without effect.
     */
    private EventListener speechListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            switch (name) {
                case "asr.ready":
                    Log.e("BAIDU","CALLBACK_EVENT_ASR_READY");
                    fr_speak.setVisibility(View.VISIBLE);
                    tvSpeakHint.setText("向上滑动取消");
                    break;
                case "asr.begin":
                    Log.e("BAIDU","CALLBACK_EVENT_ASR_BEGIN");
                    break;
                case "asr.partial":
                    Log.e("BAIDU","CALLBACK_EVENT_ASR_PARTIAL");
                    // Each non-empty partial result replaces the whole box text and moves the
                    // cursor to its end. Through the TextWatcher this also updates searchKeyword,
                    // but it does not start a search.
                    String text = speechHelper.parsePartialResult(params);
                    if (!TextUtils.isEmpty(text)) {
                        etWord.setText(text);
                        etWord.setSelection(text.length());
                    }
                    break;
                case "asr.volume":
                     Log.e("BAIDU","CALLBACK_EVENT_ASR_VOLUME");
                    VoiceRecognizer.Volume volume = speechHelper.parseVolume(params);
                    Log.e("BAIDU-VOLUME",volume.level+"----"+volume.value);
                    // Two volume levels share one icon. Example: level 1 gives index 0 and
                    // ic_signal_a, level 5 gives index 2 and signalIconIds[2], and level 12 gives
                    // index 6, which is clamped below.
                    int iconIndex = volume.level / 2;
                    if (iconIndex <= 0) {
                        ivSpeakStatus.setImageResource(R.drawable.ic_signal_a);
                    } else {
                        // Indexes past the end are clamped to the last icon, so very loud input
                        // cannot run past the array.
                        if (iconIndex >= signalIconCount) iconIndex = signalIconCount - 1;
                        ivSpeakStatus.setImageResource(signalIconIds[iconIndex]);
                    }
                    break;
                case "asr.finish":
                    Log.e("BAIDU","CALLBACK_EVENT_ASR_FINISH");
                    // Only an error in the finish payload is reported, with a toast. A successful
                    // finish leaves the last partial text in the box and starts no search.
                    if (params != null && !TextUtils.isEmpty(params)) {
                        RecognitionResult result = RecognitionResult.parseJson(params);
                        if (result.hasError()) {
                            int errorCode = result.getError();
                            result.getDesc();
                            Log.e("BAIDU_RESULT","asr error:"+errorCode);
                            ToastUtil.show("识别失败");
                        }
                    }
                    fr_speak.setVisibility(View.GONE);
                    break;
            }
        }


    };
    /**
     * Icons for rising volume indexes 0 to 3 of the clamped range above index 0. Index 0 and below
     * use ic_signal_a, which is not in this array.
     */
    private final int[] signalIconIds = {
            R.drawable.ic_signal_b, R.drawable.ic_signal_c, R.drawable.ic_signal_d, R.drawable.ic_signal_e
    };
    /**
     * Must stay below signalIconIds in the class, because field initialisers run top to bottom and
     * would otherwise read a null array.
     */
    private int signalIconCount = signalIconIds.length;

    // 取消语音识别
    public void cancelSpeechRecognition() {
        // Called from the speak button's onCancel callback.
        speechHelper.cancel();
    }

    // 结束语音识别
    public void stopSpeechRecognition() {
        speechHelper.stop();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.keyboardEnable(true);
        // The speak bar is shown only while the soft keyboard is open and hidden when it closes.
        immersionBar.setOnKeyboardListener(new KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isVisible, int visibility) {
                if (isVisible) {
                    llSpeak.setVisibility(View.VISIBLE);
                } else {
                    llSpeak.setVisibility(View.GONE);
                }
            }
        });
        immersionBar.statusBarColor(R.color.white);
        // init applies the settings chained above, so it comes after them.
        immersionBar.init();
    }

    @OnClick({R.id.fr_cart,R.id.iv_clear,R.id.iv_back,R.id.tv_search})
    public void onViewClicked(View view) {
        // Cart and back both hide the keyboard, hand the current selection back with RESULT_OK and
        // close the screen.
        switch (view.getId()) {
            case R.id.fr_cart:
                hideSoftKeyBoard();
                returnSelectedParts();
                finish();
                break;
            case R.id.iv_clear:
                // Empties the box, resultItems and the adapter's own list. Page counters, mode
                // flags and level context stay as they are.
                etWord.setText("");
                // 清空输入框和列表
                resultItems.clear();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_search:
                // Blank input is ignored. searchMode is cleared so that pull-to-refresh repeats
                // this keyword search, and keyword paging starts again from page 1.
                if (!TextUtils.isEmpty(etWord.getText().toString().trim())){
                    hideSoftKeyBoard();
                    searchMode = false;
                    // 重置页码
                    searchPage = 1;
                    searchByKeyword(etWord.getText().toString().trim());
                }

                break;
            case R.id.iv_back:
                hideSoftKeyBoard();
                returnSelectedParts();
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK carrying a "parts" extra replaces the selection and recounts the badge the
        // same way initViews does. Results without that extra leave the selection as it was.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // 获取从子Activity返回的配件列表
                PartListBean updatedParts = (PartListBean) data.getSerializableExtra("parts");
                if (updatedParts != null) {
                    selectedParts = updatedParts;
                    if (selectedParts.getData() !=null){
                        // The field is recounted here, so the next updatePartCount starts from the
                        // returned quantities.
                        selectedCount = 0;
                        for (int i = 0; i < selectedParts.getData().size(); i++) {
                            if (!TextUtils.isEmpty(selectedParts.getData().get(i).getPart_name())) {
                                selectedCount += selectedParts.getData().get(i).getQuantity();
                            }
                        }
                        if (selectedCount != 0) {
                            tv_no.setText("" + selectedCount);
                            tv_no.setVisibility(View.VISIBLE);
                        } else {
                            tv_no.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        tv_no.setVisibility(View.INVISIBLE);
                    }

                 }
            }
        }
    }

    // 关键字搜索方法
    private void searchByKeyword(String keyword) {
        // Closes any dialog still open from an earlier request before showing it again, so only
        // one loading dialog is visible.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog.show("加载中", "请稍候...");
        // Asks for the "search" level with the keyword. The page value is read from searchPage
        // when the call is built, so callers set searchPage first, and operator_id comes from
        // BaseApp.currentUser.
        ApiRequests.getSignedAppKey(ApiConfig.BASE_URL + "/apis/epcs/vmode?",
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int code) {
                        loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString turns a numeric code into text, so a server code of
                                // 200 sent as a number or as a string both match.
                                if (jsonObject.optString("code").equals("200")) {
                                    if (jsonObject.optJSONObject("data") != null) {
                                        // A result at the "parts" level is parsed again as
                                        // EpcImgBean and opens the image screen when it has at
                                        // least one entry. Any other level only records its
                                        // context for the next loadLevel call.
                                        if (jsonObject.optJSONObject("data").optString("current_level").equals("parts")) {
                                            Gson parser = new Gson();
                                            epcImage = parser.fromJson(response, EpcImgBean.class);
                                            if (epcImage != null && epcImage.getData() != null && epcImage.getData().getList() != null && epcImage.getData().getList().size() > 0) {
                                                Intent intent = new Intent(EpcSearchPartActivity.this, EpcPartImgActivity.class);
                                                intent.putExtra("data", epcImage);
                                                intent.putExtra("parts", selectedParts);
                                                startActivityForResult(intent, 2008);
                                            }
                                        } else {
                                            formerlyLevel = jsonObject.optJSONObject("data").optString("current_level");
                                            ebrandId = jsonObject.optJSONObject("data").optString("ebrand_id");
                                            accessTime = jsonObject.optJSONObject("data").optString("access_time");
                                            level = jsonObject.optJSONObject("data").optString("next_level");
                                        }

                                    }
                                    // 解析响应数据
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONObject columns = data == null ? null : data.optJSONObject("current_view_columns");
                                    JSONArray listArray = data == null ? null : data.optJSONArray("list");
                                    // 更新总页数
                                    JSONObject pagination = data == null ? null : data.optJSONObject("pagination");
                                    if (pagination != null) {
                                        int totalPage = pagination.optInt("total_page");
                                        // A response without a pagination object leaves the
                                        // previous searchTotalPages in place.
                                        if (totalPage > 1) {
                                            searchTotalPages = totalPage;
                                        } else {
                                            searchTotalPages = 0;
                                        }
                                    }

                                    // The list is rebuilt only when the response has both columns
                                    // and at least one row. Otherwise a new search empties the list
                                    // and shows the no-result view.
                                    if (columns != null && listArray != null && listArray.length() > 0) {
                                        // 获取所有列名
                                        Iterator<String> keys = columns.keys();
                                        // columnKeys is replaced only when the response has rows,
                                        // so an empty response keeps the previous keys.
                                        columnKeys.clear();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            Log.e("next",key);
                                            // image_url is left out of the columns. Any other key
                                            // switches displayMode to text.
                                            if (!key.equals("image_url")) {
                                                columnKeys.add(key);
                                                displayMode = "text";

                                            }
                                        }
                                        // A "parts" response that also has rows does not rebuild
                                        // resultItems. The adapter branches below still publish
                                        // the existing list.
                                        if (!jsonObject.optJSONObject("data").optString("current_level").equals("parts") && displayMode.equals("text")) {
                                            // 仅新增模式才清空列表，加载更多时不清空
                                            if (!keywordLoading) {
                                                resultItems.clear();
                                            }

                                            // 对于单列结果，直接作为列表项
                                            if (columnKeys.size() == 1) {
                                                if (listArray != null && listArray.length() > 0) {
                                                    for (int i = 0; i < listArray.length(); i++) {
                                                        JSONObject object = listArray.getJSONObject(i);
                                                        if (object != null) {
                                                            String token = object.optString("token");
                                                            String param = object.optString("param");
                                                            // The regex escapes match '<', '>', '=', ';', ':'
                                                            // and the space, and "br" text is removed too.
                                                            // Example: "<br/>Front axle" becomes "Frontaxle". An
                                                            // empty value gives an empty title.
                                                            String lastWord = !TextUtils.isEmpty(object.optString(columnKeys.get(0))) ? object.optString(columnKeys.get(0)).replaceAll("<br/>", "").replaceAll("\\u003c", "").replaceAll("\\u003e", "").replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "").replaceAll("br/", "").replaceAll("br", "").replaceAll("\\u0020", "") : "";
                                                            EpcAdapterBean bean = new EpcAdapterBean(token, param, lastWord, true);
                                                            // In the single-column case a partnum column marks
                                                            // every row as an OEM row. The raw value, without
                                                            // the cleaning above, becomes the OEM string that
                                                            // selection matching uses.
                                                            if (columnKeys.contains("partnum")) {
                                                                bean.setOem(true);
                                                                if (!TextUtils.isEmpty(object.optString(columnKeys.get(0)))) {
                                                                    bean.setOem_str(object.optString(columnKeys.get(0)));
                                                                }
                                                            } else {
                                                                bean.setOem(false);
                                                            }
                                                            resultItems.add(bean);
                                                        }
                                                    }

                                                    // 判断该列是否为名称列
                                                    JSONObject currentViewColumns = columns.optJSONObject(columnKeys.get(0));
                                                    if (!TextUtils.isEmpty(currentViewColumns.optString("header")) && currentViewColumns.optString("header").equals("名称") || currentViewColumns.optString("header").equals("配件名称") || currentViewColumns.optString("header").equals("配件描述")) {
                                                        // 此列显示的是配件名称，将h_title存为配件名称
                                                        for (int j = 0; j < resultItems.size(); j++) {
                                                            String title = resultItems.get(j).getH_title();
                                                            resultItems.get(j).setPart_name(title);
                                                        }
                                                    }
                                                }
                                            } else if (columnKeys.size() > 1) {
                                                // 对于多列结果，按照列表结构处理
                                                if (listArray != null && listArray.length() > 0) {
                                                    // 统计每个列中不同值的数量
                                                    Map<String, Set<String>> valueMap = new HashMap<>();
                                                    // Every column gets a set of its distinct raw values
                                                    // across this page's rows. The size of each set
                                                    // measures how much that column varies.
                                                    for (int i = 0; i < columnKeys.size(); i++) {
                                                        valueMap.put(columnKeys.get(i), new HashSet<>());
                                                    }

                                                    // 收集每个列的不同值
                                                    for (int i = 0; i < listArray.length(); i++) {
                                                        JSONObject item = listArray.getJSONObject(i);
                                                        if (item != null) {
                                                            for (int j = 0; j < columnKeys.size(); j++) {
                                                                String key = columnKeys.get(j);
                                                                String value = item.optString(key);
                                                                valueMap.get(key).add(value);
                                                            }
                                                        }
                                                    }

                                                    // 计算每个列的不同值数量
                                                    Map<String, Integer> valueCountMap = new HashMap<>();
                                                    for (Map.Entry<String, Set<String>> entry : valueMap.entrySet()) {
                                                        valueCountMap.put(entry.getKey(), entry.getValue().size());
                                                    }

                                                    // 按不同值数量从多到少排序
                                                    List<Map.Entry<String, Integer>> list = new ArrayList<>(valueCountMap.entrySet());
                                                    // Sorts columns by their count of distinct values,
                                                    // largest first. Example: names pad, disc and
                                                    // caliper with a single model value give name 3 and
                                                    // model 1, so name leads. Collections.sort is
                                                    // stable, so ties keep the HashMap's iteration
                                                    // order.
                                                    Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                                                        @Override
                                                        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                                                            return o2.getValue() - o1.getValue();
                                                        }
                                                    });

                                                    // 按照列表结构处理每一行数据
                                                    for (int i = 0; i < listArray.length(); i++) {
                                                        JSONObject itemObject = listArray.getJSONObject(i);
                                                        if (itemObject != null) {
                                                            String token = itemObject.optString("token");
                                                            String param = itemObject.optString("param");
                                                            // At the subgroup level the caption column is the
                                                            // title. During keyword paging the key from the
                                                            // first page is reused. Otherwise the most varied
                                                            // column is chosen and saved in searchGroupKey.
                                                            String h_title = "";
                                                            // subgroup层级使用caption作为大标题
                                                            if (jsonObject.optJSONObject("data").optString("current_level").equals("subgroup")) {
                                                                h_title = "caption";
                                                            } else if (!TextUtils.isEmpty(searchGroupKey) && keywordLoading) {
                                                                h_title = searchGroupKey;
                                                            } else {
                                                                // 否则使用不同值数量最多的列作为大标题
                                                                searchGroupKey = list.get(0).getKey();
                                                                h_title = list.get(0).getKey();
                                                            }
                                                            String param_str = "";
                                                            String param2_str = "";
                                                            String detail_sign = "";
                                                            // 遍历列，标题列的值作为标题，其余列的值用/拼接
                                                            for (int j = 0; j < columnKeys.size(); j++) {
                                                                String columnKey = columnKeys.get(j);
                                                                String value = "";
                                                                if (!TextUtils.isEmpty(itemObject.optString(columnKey))) {
                                                                    value = itemObject.optString(columnKey).replaceAll("<br/>", "").replaceAll("\\u003c", "").replaceAll("\\u003e", "").replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "").replaceAll("br/", "").replaceAll("br", "").replaceAll("\\u0020", "");
                                                                }
                                                                // 如果是h_title列，将值放入大标题
                                                                if (columnKey.equals(h_title)) {
                                                                    param_str = value;
                                                                } else {
                                                                    // 如果不是h_title列，将值拼接到详情
                                                                    if (!TextUtils.isEmpty(value)) {
                                                                        // detail_sign becomes "/" after the first non-title
                                                                        // column even when that value was empty, so the
                                                                        // separator only comes before later values. Example:
                                                                        // title name=pad, model=X5, year=2019 gives "pad"
                                                                        // and "X5/2019".
                                                                        param2_str = param2_str + detail_sign + value;
                                                                    }
                                                                    detail_sign = "/";
                                                                }
                                                            }

                                                            // 创建适配器项
                                                            EpcAdapterBean adapterBean = new EpcAdapterBean(token, param, param_str, param2_str, true);
                                                            // For multi-column rows the OEM string comes from
                                                            // the partnum field itself, not from the title
                                                            // column.
                                                            if (columnKeys.contains("partnum")) {
                                                                adapterBean.setOem(true);
                                                                if (!TextUtils.isEmpty(itemObject.optString("partnum"))) {
                                                                    adapterBean.setOem_str(itemObject.optString("partnum"));
                                                                }
                                                            } else {
                                                                adapterBean.setOem(false);
                                                            }

                                                            // 查找名称相关的键
                                                            String partNameKeyMulti = "";
                                                            // The first column whose header equals one of the
                                                            // three name headings supplies the part name.
                                                            // updatePartCount matches the selection on that
                                                            // name. Without such a column the part name stays
                                                            // unset.
                                                            for (int j = 0; j < columnKeys.size(); j++) {
                                                                JSONObject currentViewColumns = columns.optJSONObject(columnKeys.get(j));
                                                                if (currentViewColumns != null && (!TextUtils.isEmpty(currentViewColumns.optString("header")) && currentViewColumns.optString("header").equals("名称") || currentViewColumns.optString("header").equals("配件名称") || currentViewColumns.optString("header").equals("配件描述"))) {
                                                                    partNameKeyMulti = columnKeys.get(j);
                                                                    break;
                                                                }
                                                            }

                                                            // 如果找到名称相关的键，则使用它作为配件名称
                                                            if (!TextUtils.isEmpty(partNameKeyMulti)) {
                                                                adapterBean.setPart_name(itemObject.optString(partNameKeyMulti));
                                                            }
                                                            resultItems.add(adapterBean);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // levelLoadAllowed, meaning a first load or refresh,
                                        // replaces the adapter data, stops the spinner and sets
                                        // the no-result view by size. keywordLoading, meaning
                                        // paging, republishes the longer list and ends paging. Any
                                        // other case republishes and clears both flags.
                                        if (levelLoadAllowed) {
                                            // 新增模式，直接更新适配器数据
                                            adapter.setNewData(resultItems);
                                            swipeRefreshLayout.setRefreshing(false);
                                            // 重置加载状态
                                            levelLoadAllowed = false;
                                            if (resultItems.size() == 0) {
                                                ll_no_result.setVisibility(View.VISIBLE);
                                            } else {
                                                ll_no_result.setVisibility(View.GONE);
                                            }
                                        } else if (keywordLoading) {
                                            // 加载更多模式，更新适配器数据
                                            adapter.setNewData(resultItems);
                                            adapter.notifyDataSetChanged();
                                            keywordLoading = false;
                                        } else {
                                            // 其他情况，正常更新适配器
                                            adapter.setNewData(resultItems);
                                            levelLoadAllowed = false;
                                            keywordLoading = false;
                                        }
                                        ll_no_result.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        // No rows: the spinner stops and refresh is turned back
                                        // on. Outside paging, the list is emptied and the
                                        // no-result view replaces it. A next page that comes back
                                        // empty leaves the loaded rows on screen.
                                        swipeRefreshLayout.setRefreshing(false);
                                        swipeRefreshLayout.setEnabled(true);
                                        if (!keywordLoading) {
                                            resultItems.clear();
                                            adapter.setNewData(resultItems);
                                            ll_no_result.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                        levelLoadAllowed = false;
                                        keywordLoading = false;
                                    }
                                } else {
                                    // 处理API错误响应
                                    String message = jsonObject.optString("message");

                                    // A non-200 code hides the list, shows the no-result view, and
                                    // shows the server's message as a toast when there is one.
                                    ll_no_result.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.show(message);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A transport failure shows the exception text, closes the dialog, clears
                    // whichever keyword flag was set and turns refresh back on so the user can
                    // pull to retry.
                    @Override
                    public void onError(Call httpRequest, Exception e, int errorCode) {
                        // 处理请求失败情况
                        Log.e("err", e.getMessage() + ">>");
                        ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
                        loadingDialog.dismiss();
                        // 请求失败时重置加载状态
                        ll_no_result.setVisibility(View.VISIBLE);
                        if (levelLoadAllowed) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            levelLoadAllowed = false;
                        } else if (keywordLoading) {
                            keywordLoading = false;
                        }

                        // 处理SwipeRefreshLayout可用状态
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }
                },
                new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("level", "search"),
                new ApiRequests.QueryParam("page", searchPage + ""),
                new ApiRequests.QueryParam("keyword", keyword),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }

    // 处理层级导航方法
    private void loadLevel(String token, String param) {

        // Fetches one page of the level named by token and param, using the page in levelPage.
        // Callers set the mode flags before calling: searchLoadAllowed for refresh,
        // levelNavigating for the next page, neither for a click.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only a click-driven call copies the live context. It also clears levelNavigating, so the
        // request below sends the live fields and not the older copy.
        if (itemClicked) {
            savedFormerlyLevel = formerlyLevel;
            savedEbrandId = ebrandId;
            savedAccessTime = accessTime;
            savedLevel = level;
            itemClicked = false;
            levelNavigating = false;
        }

        // Stored before the request so that a later refresh or next page can request the same
        // level.
        currentToken = token;
        currentParam = param;

        loadingDialog.show("加载中", "请稍候...");
        // The four context values come from the saved copy during a refresh or next page and from
        // the live fields otherwise. Both flags are read when this call is built, after the click
        // handling above.
        ApiRequests.getSignedAppKey(ApiConfig.BASE_URL + "/apis/epcs/vmode?",
                new StringCallback() {
                    @Override
                    public void onResponse(String response, int code) {
                        Log.e("CLICK_EPC", "111111");

                        loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A non-200 code shows the server message, clears the active level
                                // flag, turns refresh back on and leaves the list as it was.
                                if (!jsonObject.optString("code").equals("200")) {
                                    if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                                        ToastUtil.show(jsonObject.optString("message"));
                                    }
                                    if (searchLoadAllowed) {
                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        // 重置加载状态
                                        searchLoadAllowed = false;
                                    } else if (levelNavigating) {
                                        levelNavigating = false;
                                    }
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setEnabled(true);
                                    }
                                    return;
                                }
                                // Unlike the keyword path, columnKeys is cleared before any
                                // parsing, so a response without rows leaves no keys behind.
                                columnKeys.clear();
                                if (jsonObject.optJSONObject("data") != null && !TextUtils.isEmpty(jsonObject.optJSONObject("data").optString("current_level"))) {
                                    if (jsonObject.optJSONObject("data").optString("current_level").equals("parts")) {
                                        Gson parser = new Gson();
                                        epcImage = parser.fromJson(response, EpcImgBean.class);
                                        // The image screen opens only for a click-driven load. A
                                        // refresh or next page that lands on the "parts" level
                                        // only updates epcImage.
                                        if (!levelNavigating && !searchLoadAllowed && epcImage != null && epcImage.getData() != null && epcImage.getData().getList() != null && epcImage.getData().getList().size() > 0) {
                                            Intent intent = new Intent(EpcSearchPartActivity.this, EpcPartImgActivity.class);
                                            intent.putExtra("data", epcImage);
                                            intent.putExtra("parts", selectedParts);
                                            startActivityForResult(intent, 2008);
                                        }
                                    } else {
                                        formerlyLevel = jsonObject.optJSONObject("data").optString("current_level");
                                        ebrandId = jsonObject.optJSONObject("data").optString("ebrand_id");
                                        accessTime = jsonObject.optJSONObject("data").optString("access_time");
                                        level = jsonObject.optJSONObject("data").optString("next_level");
                                    }
                                }

                                // 解析响应数据
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject columns = data == null ? null : data.optJSONObject("current_view_columns");
                                JSONArray listArray = data == null ? null : data.optJSONArray("list");

                                // 更新总页数
                                JSONObject pagination = data == null ? null : data.optJSONObject("pagination");
                                if (pagination != null) {
                                    int totalPage = pagination.optInt("total_page");
                                    // A level with one page or fewer turns pull-to-refresh off. It
                                    // comes back on through the error and non-200 paths, or
                                    // through a keyword response with no rows.
                                    if (totalPage > 1) {
                                        levelTotalPages = totalPage;
                                    } else {
                                        levelTotalPages = 0;
                                        swipeRefreshLayout.setEnabled(false);
                                    }
                                }

                                if (columns != null && listArray != null && listArray.length() > 0) {
                                    // 获取所有列名
                                    Iterator<String> keys = columns.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        if (!key.equals("image_url")) {
                                            displayMode = "text";
                                            columnKeys.add(key);
                                        }
                                    }
                                    if (!jsonObject.optJSONObject("data").optString("current_level").equals("parts") && displayMode.equals("text")) {
                                        // Any level list that is rebuilt puts the screen into
                                        // level mode, so pull-to-refresh now reloads this level.
                                        searchMode = true;

                                        // 仅新增模式才清空列表，加载更多时不清空
                                        if (!levelNavigating) {
                                            resultItems.clear();
                                        }

                                        // 对于单列结果，直接作为列表项
                                        if (columnKeys.size() == 1) {
                                            if (listArray != null && listArray.length() > 0) {
                                                for (int i = 0; i < listArray.length(); i++) {
                                                    JSONObject object = listArray.getJSONObject(i);
                                                    if (object != null) {
                                                        String token1 = object.optString("token");
                                                        String param1 = object.optString("param");
                                                        String lastWord = !TextUtils.isEmpty(object.optString(columnKeys.get(0))) ? object.optString(columnKeys.get(0)).replaceAll("<br/>", "").replaceAll("\\u003c", "").replaceAll("\\u003e", "").replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "").replaceAll("br/", "").replaceAll("br", "").replaceAll("\\u0020", "") : "";
                                                        EpcAdapterBean bean = new EpcAdapterBean(token1, param1, lastWord, true);
                                                        if (columnKeys.contains("partnum")) {
                                                            bean.setOem(true);
                                                            if (!TextUtils.isEmpty(object.optString("partnum"))) {
                                                                bean.setOem_str(object.optString("partnum"));
                                                            }
                                                        } else {
                                                            bean.setOem(false);
                                                        }
                                                        resultItems.add(bean);
                                                    }
                                                }
                                                // 判断该列是否为名称列
                                                JSONObject currentViewColumns = columns.optJSONObject(columnKeys.get(0));
                                                // As in the keyword builder, a single name column
                                                // copies each row's title into its part name, which
                                                // the selection matches on.
                                                if (!TextUtils.isEmpty(currentViewColumns.optString("header")) && currentViewColumns.optString("header").equals("名称") || currentViewColumns.optString("header").equals("配件名称") || currentViewColumns.optString("header").equals("配件描述")) {
                                                    // 此列显示的是配件名称，将h_title存为配件名称
                                                    for (int j = 0; j < resultItems.size(); j++) {
                                                        String title = resultItems.get(j).getH_title();
                                                        resultItems.get(j).setPart_name(title);
                                                    }
                                                }
                                            }
                                        } else if (columnKeys.size() > 1) {
                                            // 对于多列结果，按照列表结构处理
                                            if (listArray != null && listArray.length() > 0) {
                                                // 统计每个列中不同值的数量
                                                Map<String, Set<String>> valueMap = new HashMap<>();
                                                for (int i = 0; i < columnKeys.size(); i++) {
                                                    valueMap.put(columnKeys.get(i), new HashSet<>());
                                                }

                                                // 收集每个列的不同值
                                                for (int i = 0; i < listArray.length(); i++) {
                                                    JSONObject item = listArray.getJSONObject(i);
                                                    if (item != null) {
                                                        for (int j = 0; j < columnKeys.size(); j++) {
                                                            String key = columnKeys.get(j);
                                                            String value = item.optString(key);
                                                            valueMap.get(key).add(value);
                                                        }
                                                    }
                                                }

                                                // 计算每个列的不同值数量
                                                Map<String, Integer> valueCountMap = new HashMap<>();
                                                for (Map.Entry<String, Set<String>> entry : valueMap.entrySet()) {
                                                    valueCountMap.put(entry.getKey(), entry.getValue().size());
                                                }

                                                // 按不同值数量从多到少排序
                                                List<Map.Entry<String, Integer>> list = new ArrayList<>(valueCountMap.entrySet());
                                                Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                                                    @Override
                                                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                                                        return o2.getValue() - o1.getValue();
                                                    }
                                                });

                                                // 按照列表结构处理每一行数据
                                                for (int i = 0; i < listArray.length(); i++) {
                                                    JSONObject itemObject = listArray.getJSONObject(i);
                                                    if (itemObject != null) {
                                                        String token1 = itemObject.optString("token");
                                                        String param1 = itemObject.optString("param");
                                                        // The same title choice as the keyword builder, but
                                                        // the chosen key is kept in levelGroupKey, so level
                                                        // paging and keyword paging never share a title
                                                        // column.
                                                        String h_title = "";
                                                        // subgroup层级使用caption作为大标题
                                                        if (jsonObject.optJSONObject("data").optString("current_level").equals("subgroup")) {
                                                            h_title = "caption";
                                                        } else if (!TextUtils.isEmpty(levelGroupKey) && levelNavigating) {
                                                            h_title = levelGroupKey;
                                                        } else {
                                                            // 否则使用不同值数量最多的列作为大标题
                                                            levelGroupKey = list.get(0).getKey();
                                                            h_title = list.get(0).getKey();
                                                        }
                                                        String param_str = "";
                                                        String param2_str = "";
                                                        String detail_sign = "";
                                                        // 遍历列，标题列的值作为标题，其余列的值用/拼接
                                                        for (int j = 0; j < columnKeys.size(); j++) {
                                                            String columnKey = columnKeys.get(j);
                                                            String value = "";
                                                            if (!TextUtils.isEmpty(itemObject.optString(columnKey))) {
                                                                // Applies the same character stripping as the
                                                                // keyword builder, so titles look the same in both
                                                                // modes.
                                                                value = itemObject.optString(columnKey).replaceAll("<br/>", "").replaceAll("\\u003c", "").replaceAll("\\u003e", "").replaceAll("\\u003d", "").replaceAll("\\u003b", "").replaceAll("\\u003a", "").replaceAll("br/", "").replaceAll("br", "").replaceAll("\\u0020", "");
                                                            }
                                                            // 如果是h_title列，将值放入大标题
                                                            if (columnKey.equals(h_title)) {
                                                                param_str = value;
                                                            } else {
                                                                // 如果不是h_title列，将值拼接到详情
                                                                if (!TextUtils.isEmpty(value)) {
                                                                    param2_str = param2_str + detail_sign + value;
                                                                }
                                                                detail_sign = "/";
                                                            }
                                                        }
                                                        Log.e("1111", param_str + ">>>>>" + param2_str);
                                                        // 创建适配器项
                                                        EpcAdapterBean adapterBean = new EpcAdapterBean(token1, param1, param_str, param2_str, true);
                                                        if (columnKeys.contains("partnum")) {
                                                            adapterBean.setOem(true);
                                                            if (!TextUtils.isEmpty(itemObject.optString("partnum"))) {
                                                                adapterBean.setOem_str(itemObject.optString("partnum"));
                                                            }
                                                        } else {
                                                            adapterBean.setOem(false);
                                                        }

                                                        // 查找名称相关的键
                                                        String partNameKeyMulti = "";
                                                        for (int j = 0; j < columnKeys.size(); j++) {
                                                            JSONObject currentViewColumns = columns.optJSONObject(columnKeys.get(j));
                                                            if (currentViewColumns != null && (!TextUtils.isEmpty(currentViewColumns.optString("header")) && currentViewColumns.optString("header").equals("名称") || currentViewColumns.optString("header").equals("配件名称") || currentViewColumns.optString("header").equals("配件描述"))) {
                                                                partNameKeyMulti = columnKeys.get(j);
                                                                break;
                                                            }
                                                        }

                                                        // 如果找到名称相关的键，则使用它作为配件名称
                                                        if (!TextUtils.isEmpty(partNameKeyMulti)) {
                                                            adapterBean.setPart_name(itemObject.optString(partNameKeyMulti));
                                                        }
                                                        resultItems.add(adapterBean);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // searchLoadAllowed, meaning refresh, replaces the adapter
                                    // data and stops the spinner. levelNavigating, meaning next
                                    // page, republishes the longer list. A click-driven load
                                    // replaces the data, stops the spinner and clears both flags.
                                    if (searchLoadAllowed) {
                                        // 新增模式，直接更新适配器数据
                                        adapter.setNewData(resultItems);
                                        swipeRefreshLayout.setRefreshing(false);

                                        // 重置加载状态
                                        searchLoadAllowed = false;
                                    } else if (levelNavigating) {
                                        Log.e("111", "clear");

                                        // 加载更多模式，更新适配器数据
                                        adapter.setNewData(resultItems);
                                        levelNavigating = false;

                                    } else {
                                        // 加载下一级别，正常更新适配器
                                        adapter.setNewData(resultItems);
                                        swipeRefreshLayout.setRefreshing(false);
                                        levelNavigating = false;
                                        searchLoadAllowed = false;
                                    }

                                    ll_no_result.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty level hides the list, shows the no-result view and
                                    // asks the user by toast to try again later.
                                    ll_no_result.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    ToastUtil.show("未找到相应数据，请稍后再试！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The same failure cleanup as the keyword error path, applied to the level
                    // flags.
                    @Override
                    public void onError(Call httpRequest, Exception e, int errorCode) {
                        // 处理请求失败情况
                        Log.e("err", e.getMessage() + ">>");
                        ToastUtil.show(e.getMessage() != null ? e.getMessage() : e.toString());
                        loadingDialog.dismiss();
                        // 请求失败时重置加载状态
                        if (searchLoadAllowed) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            searchLoadAllowed = false;
                        } else if (levelNavigating) {
                            levelNavigating = false;
                        }

                        // 处理SwipeRefreshLayout可用状态
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }
                },
                new ApiRequests.QueryParam("vin", vin),
                new ApiRequests.QueryParam("access_time", levelNavigating || searchLoadAllowed ? savedAccessTime : accessTime),
                new ApiRequests.QueryParam("formerly_level", levelNavigating || searchLoadAllowed ? savedFormerlyLevel : formerlyLevel),
                new ApiRequests.QueryParam("level", levelNavigating || searchLoadAllowed ? savedLevel : level),
                new ApiRequests.QueryParam("ebrand_id", levelNavigating || searchLoadAllowed ? savedEbrandId : ebrandId),
                new ApiRequests.QueryParam("param", param),
                new ApiRequests.QueryParam("token", token),
                new ApiRequests.QueryParam("page", levelPage + ""),
                new ApiRequests.QueryParam("operator_id", BaseApp.currentUser.getOperator_id()));
    }

    /**
     * Releases the recognizer before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        // 释放语音识别资源
        speechHelper.release();
        // 调用父类onDestroy方法
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands the selection back and finishes. super.onKeyDown still runs
        // afterwards, so the default back handling happens as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回按钮时将selectedParts返回到前一个Activity
            returnSelectedParts();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 将已选配件返回给上一个页面
    private void returnSelectedParts() {
        if (selectedParts != null) {
            selectedParts.getData();
        }
        // The "parts" extra is null when the screen was opened without one and nothing was ticked.
        // This method always reports RESULT_OK.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("parts", selectedParts);
        setResult(RESULT_OK, resultIntent);

    }

    // 按配件名称和OEM号增减已选配件数量
    private void updatePartCount(String partName, String oem, boolean isAdd) {
        // Adds or removes one unit of the part keyed by name and OEM string, then updates the
        // badge. Stored parts with an empty part number count as OEM "-", which matches the "-"
        // sent for rows without an OEM.
        Log.e("name", partName + ">>");
        Log.e("oem", oem + ">>");
        if (selectedParts != null && selectedParts.getData() != null) {
            List<PartListBean.PartBean> parts = selectedParts.getData();
            boolean partExists = false;
            // 查找已选择的具有相同配件名称和OEM的配件
            for (int i = 0; i < parts.size(); i++) {
                String oemStr = parts.get(i).getPart_no();
                String nameStr = parts.get(i).getPart_name();
                if (TextUtils.isEmpty(oemStr)) {
                    oemStr = "-";
                }
                // A match needs a non-empty stored name equal to partName and an equal OEM key,
                // and only the first match changes. Example: the selection holds pad with no part
                // number at qty 2, and ticking a pad row without OEM makes it qty 3 and raises the
                // badge by one.
                if (!TextUtils.isEmpty(nameStr) && nameStr.equals(partName) && oemStr.equals(oem)) {
                    // 找到相同OEM的配件
                    partExists = true;
                    int currentQty = parts.get(i).getQuantity();

                    if (isAdd) {
                        // 加购：增加数量
                        parts.get(i).setQuantity(currentQty + 1);
                        selectedCount = selectedCount + 1;
                    } else {
                        // 减购：减少数量
                        parts.get(i).setQuantity(currentQty - 1);
                        selectedCount = selectedCount - 1;

                        // 如果数量变为0，从列表中移除
                        if (parts.get(i).getQuantity() == 0) {
                            // Removing at i is followed at once by break, so the loop never reads
                            // the shifted index.
                            parts.remove(i);

                        }
                    }
                    break;
                }
            }

            // 如果没找到同名同OEM的配件，且是加购操作，则添加新配件
            if (!partExists && isAdd) {
                PartListBean.PartBean newPart = new PartListBean.PartBean();
                newPart.setId(parts.size());
                newPart.setPart_name(partName);
                newPart.setPart_no(oem);
                parts.add(newPart);
                selectedParts.setData(parts);
                selectedCount++;

            }
        } else {
            // 如果selectedParts为null且是加购操作，创建新的列表
            if (isAdd) {

                // With no selection yet, the first tick creates a list with one entry of id 0. An
                // untick without a selection only rechecks the badge.
                selectedParts = new PartListBean();
                selectedParts.setData(new ArrayList<PartListBean.PartBean>());
                List<PartListBean.PartBean> parts = selectedParts.getData();
                PartListBean.PartBean newPart = new PartListBean.PartBean();
                newPart.setId(0);
                newPart.setPart_name(partName);
                newPart.setPart_no(oem);
                parts.add(newPart);
                selectedParts.setData(parts);
                selectedCount++;

            }

        }
        // The badge shows any non-zero count. At zero it becomes invisible but keeps its space.
        if (selectedCount != 0) {
            tv_no.setVisibility(View.VISIBLE);
            tv_no.setText(selectedCount + "");
        } else {
            tv_no.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds a full-size transparent LinearLayout to the window's decor view, so the flying icon is
     * drawn above all content and can be placed with window coordinates. Each call adds a new
     * overlay.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setId(Integer.MAX_VALUE);
        ll.setBackgroundResource(android.R.color.transparent);
        rootView.addView(ll);
        return ll;
    }

    /**
     * Places v by turning the window x and y into its left and top margins inside the overlay.
     */
    private View positionView(ViewGroup parent, View v, int[] xy) {
        int x = xy[0];
        int y = xy[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * Animates a copy of the tick icon from the tapped position toward iv_title_right. X moves at
     * an even speed while Y speeds up, which bends the path into a curve. Example: start (600,
     * 900) and target (1000, 80) give endX 410 and endY -780.
     */
    private void animateToCart(View buyImg, int[] start_location) {
        overlayLayout = null;
        overlayLayout = createOverlayLayout();
        overlayLayout.addView(buyImg);

        positionView(overlayLayout, buyImg, start_location);
        int[] des = new int[2];
        iv_title_right.getLocationInWindow(des);
        int endX = des[0] - start_location[0] + 10;
        int endY = des[1] - start_location[1] + 40;

        // The horizontal move starts 40 pixels to the right of the tap position and ends at endX.
        TranslateAnimation translateAnimationX = new TranslateAnimation(40, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);


        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // Duration set on the AnimationSet applies to both translations, so they start and end
        // together.
        set.setDuration(800);//动画的执行时间
        buyImg.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            // 动画的开始
            public void onAnimationStart(Animation animation) {
                buyImg.setVisibility(View.VISIBLE);
            }

            @Override
            // 动画的结束
            public void onAnimationEnd(Animation animation) {
                // At the end the icon is hidden. Its overlay stays attached to the decor view.
                buyImg.setVisibility(View.GONE);
            }

            @Override
            //动画的重复
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
