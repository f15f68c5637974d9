/*
 * Shows a parts diagram for one vehicle item received through the intent, lets the user tap or
 * circle regions of it, and shows the matching sub-parts in a paged bottom panel. initData loads
 * the image and starts four one-shot measurements. uiHandler waits for all four before deriving
 * contentHeight, fitWidth and leftOffset, then builds the panel and the touch listener. Every hit
 * test scales the item's string coordinates by scaleRatio and shifts x by leftOffset, so those
 * values must be set before any touch is handled. toggleExpand rotates and scales the diagram
 * frame while sliding the tab strip and pager up, and the expanded flag decides which way it
 * animates.
 */
package com.synebex.chelingwangbuyer.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.CirclePartBean;
import com.synebex.chelingwangbuyer.bean.EpcCarDataBean;
import com.synebex.chelingwangbuyer.fragment.CarPartFragment;
import com.synebex.chelingwangbuyer.view.CusImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import unnamed.CropDrawable;
import unnamed.ToastUtil;
import unnamed.IPagerTitleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ViewPagerHelper;
import com.bumptech.glide.request.transition.Transition;
import unnamed.DensityUtil;
import unnamed.CommonNavigatorAdapter;
import unnamed.IPagerIndicator;

public class EpcCarDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv)
    public CusImageView iv;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.fr)
    public FrameLayout fr;
    @BindView(R.id.ll_tab)
    public LinearLayout ll_tab;
    @BindView(R.id.view_cover)
    public View view_cover;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    /**
     * Inflated once by initBottomPart and null until the fourth handler message; its null check
     * keeps the panel from being added twice.
     */
    public View bottomPartView;

    /**
     * Multiplier from the item's own coordinate units to on-screen pixels, set in
     * initImageListener; with contentHeight 1460 and an image height of 2000 it is 0.73.
     */
    public float scaleRatio;//缩放比例
    /**
     * The vehicle item passed as the "data" extra; its children are the first-level regions, each
     * with its own region children, and a child's index matches its tab and pager page.
     */
    public EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean carItem;
    public float toolbarHeight;
    public float tabHeight;
    public float leftOffset;
    public float contentHeight;
    public float screenWidth;
    public float screenHeight;
    public float imgWidth;
    public float imgHeight;
    public float imgRatio;
    /**
     * Width the image takes when scaled to contentHeight with its aspect ratio kept; leftOffset
     * centres that width on the screen.
     */
    public float fitWidth;
    /**
     * Regions picked by the last circle gesture; cleared at the start of each handleCircleSelect
     * and sent on to CirclePartActivity.
     */
    public List<CirclePartBean> selectedParts = new ArrayList<>();

    public ViewPager vp;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Counts messages received by uiHandler; it is never reset, so the layout step runs at most
     * once per activity.
     */
    public int loadCount = 0;
    /**
     * Created during construction on the main thread, so it uses the main looper and handles the
     * four messages one after another, keeping loadCount's updates ordered.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadCount++;
            // Each of the four sources sends one message: the bitmap callback plus the layout
            // listeners on toolbar, ll_tab and iv. The layout values are computed only when the
            // count reaches exactly 4, so they run once.
            if (loadCount == 4) {
                // 0.8333333 is five sixths; e.g. screenHeight 1920 and toolbarHeight 168 give
                // (1920 - 168) * 5/6 = 1460.
                contentHeight = (screenHeight - toolbarHeight) * 0.8333333f;
                // With imgRatio 0.5, fitWidth = 0.5 * 1460 = 730.
                fitWidth = imgRatio * contentHeight;

                // Centres the image horizontally: (1080 - 730) / 2 = 175, the shift every hit test
                // subtracts from x.
                leftOffset = (screenWidth - fitWidth) / 2;
                // Order matters: initBottomPart creates vp, which the click handlers registered
                // next call into.
                initBottomPart();
                initImageListener();
            }
        }
    };
    /**
     * True while the diagram is rotated; flipped as the animation starts rather than when it
     * finishes.
     */
    public boolean expanded;

    /**
     * 第i个tab被选中时，用遮罩高亮对应区域
     */
    public final void highlightTab(int i) {
        // Missing children or an out-of-range index leave the cover unchanged.
        if (carItem.getChildren() == null || i >= carItem.getChildren().size()) return;
        EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX item = carItem.getChildren().get(i);
        // Item coordinates are strings in image units; e.g. top "100" with scaleRatio 0.73 gives
        // 73 px. A non-numeric string makes parseFloat throw NumberFormatException.
        float top = Float.parseFloat(item.getTop()) * scaleRatio;
        float left = Float.parseFloat(item.getLeft()) * scaleRatio;
        float right = left + Float.parseFloat(item.getWidth()) * scaleRatio;
        float bottom = top + Float.parseFloat(item.getHeight()) * scaleRatio;
        if (view_cover.getVisibility() == View.GONE) view_cover.setVisibility(View.VISIBLE);
        // Only x gets leftOffset because the image is centred horizontally; y is used as it is.
        // The CropDrawable receives the region's bounds over the translucent white fill.
        view_cover.setBackground(new CropDrawable(new ColorDrawable(Color.parseColor("#BFFFFFFF")), left + leftOffset, top, right + leftOffset, bottom));
    }

    /**
     * Builds one tab title and one CarPartFragment per first-level child, in the same order, so
     * tab i, page i and child i line up. Each fragment gets only the region children whose
     * is_visible is "1"; a tab is still created when none are visible. Expects every child to have
     * a non-null children list.
     */
    public final void initTabs() {
        if (carItem.getChildren() != null && carItem.getChildren().size() > 0) {
            for (EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX tabItem : carItem.getChildren()) {
                tabTitles.add(tabItem.getTitle());
                Fragment fragment = new CarPartFragment();
                List<CirclePartBean> mCircles = new ArrayList<>();
                for (int i = 0; i < tabItem.getChildren().size(); i++) {
                    EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX.ChildrenBean partItem = tabItem.getChildren().get(i);
                    if (!TextUtils.isEmpty(partItem.getIs_visible()) && partItem.getIs_visible().equals("1")) {
                        CirclePartBean partBean = new CirclePartBean();
                        partBean.setTitle(partItem.getTitle());
                        partBean.setImage(partItem.getImage());

                        mCircles.add(partBean);
                    }
                }

                Bundle bundle = new Bundle();
                // The cast holds because ArrayList is Serializable; each fragment gets the list
                // built just above for its own tab.
                bundle.putSerializable("data", (Serializable) mCircles);
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }

        // With adjust mode off, titles keep their natural width and the strip scrolls instead of
        // splitting the width evenly.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8B8D92"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272A34"));
                colorTransitionPagerTitleView.setText(tabTitles.get(index));

                // 20 dp converted to pixels for the current display density, applied on both sides
                // of each title.
                int padding = DensityUtil.dp2px(EpcCarDetailActivity.this, 20.0d);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener jumps to its own page; vp is
                        // assigned in initBottomPart before this method runs.
                        vp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#FBA73C"));
                indicator.setLineHeight(DensityUtil.dp2px(EpcCarDetailActivity.this, 2.0d));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding makes the indicator follow vp's scrolling and page selection; vp's adapter is
        // set after this call returns.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epc_car_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // All later setup depends on this extra: when it is null or its image is empty, no message
        // is sent, loadCount never reaches 4, and the pager, tabs and touch listener are never
        // created.
        carItem = (EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean) getIntent().getSerializableExtra("data");
        if (carItem != null && !TextUtils.isEmpty(carItem.getImage())) {
            Glide.with(this)
                    .asBitmap()
                    .load(carItem.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Canvas canvas = new Canvas(resource);
                            Paint paint = new Paint();
                            paint.setColor(Color.RED);
                            paint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                            paint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                            paint.setStrokeWidth(12);
                            paint.setAntiAlias(true);
                            paint.setDither(true);
                            canvas.drawBitmap(resource, new Matrix(), paint);
                            // Glide delivers this on the main thread, so touching iv here is
                            // allowed; its arrival order relative to the three layout callbacks is
                            // not fixed, which is why uiHandler counts messages instead of
                            // chaining steps.
                            iv.setImageBitmap(resource);
                            uiHandler.sendEmptyMessage(1);
                        }
                    });

            // Width and height arrive as strings; e.g. "1000" and "2000" give imgRatio 0.5.
            imgWidth = Float.parseFloat(carItem.getWidth());
            imgHeight = Float.parseFloat(carItem.getHeight());
            imgRatio = imgWidth / imgHeight;
            Log.e("OnTouchListener", "imgWidth:" + imgWidth + "; imgHeight:" + imgHeight);
            Log.e("OnTouchListener", "imgRatio:" + imgRatio);

            // Display.getSize reports the app's usable area, which on many devices excludes system
            // bars, so screenHeight can be less than the physical height.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;

            Log.e("OnTouchListener", "screenWidth:" + screenWidth + "; screenHeight:" + screenHeight);
            Log.e("OnTouchListener", "IMGWidth:" + imgWidth + "; IMGHeight:" + imgHeight);

            iv.setBackgroundColor(Color.TRANSPARENT);
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this view send exactly one message;
                    // otherwise repeated layout passes could bring loadCount to 4 before the
                    // bitmap has arrived.
                    toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    //Toolbar的高度
                    toolbarHeight = toolbar.getHeight();
                    uiHandler.sendEmptyMessage(1);
                }
            });
            ll_tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ll_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // tabHeight is later subtracted in toggleExpand when computing how far the
                    // pager moves.
                    tabHeight = ll_tab.getHeight();
                    float tabWidth = ll_tab.getWidth();
                    uiHandler.sendEmptyMessage(1);
                }
            });
            iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // No value is read here; the message only signals that the image view has been
                    // laid out.
                    iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    uiHandler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Places the toolbar as the title bar, shows dark status-bar text on a white status bar,
        // and applies the settings with init().
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
    }

    /**
     * Back closes the activity; the iv_tab control switches between the upright and rotated
     * diagram.
     */
    @OnClick({R.id.bt_back, R.id.iv_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.iv_tab:
                toggleExpand();
                break;
        }
    }

    /**
     * Recomputes pivot and distances on each call from contentHeight, fitWidth and tabHeight, so
     * both directions use the same geometry; it must run after uiHandler's layout step, because
     * contentHeight is zero before then.
     */
    public final void toggleExpand() {
        // E.g. screenWidth 1080 and contentHeight 1460 give scale ≈ 0.740, so after a -90 degree
        // turn the diagram's height fits the screen width.
        float scale = screenWidth / contentHeight;//顾名思义，这个是新尺寸大小对应于原图尺寸的比例

        float scaleY = screenWidth * scale;//由于是以宽度为基准的，所以拿到缩放后的宽度

        float spaceTop = (scaleY - fitWidth * scale) / 2;//拿到图片上下空白的尺寸

        // scaleY minus both margins equals fitWidth * scale, about 540 in the example; leftSpace
        // is then 1460 - 540 = 920.
        float spaceBottom = spaceTop * 2;

        float leftSpace = contentHeight - (scaleY - spaceBottom);//图片放大后，左侧图片左侧不会出现留白空间的情况

        // 7/6 of contentHeight minus that 540 and tabHeight; with tabHeight 120 this is about 1703
        // - 540 - 120 = 1043 px of upward travel for the pager.
        float moveRight = 7 * contentHeight / 6 - (scaleY - spaceBottom) - tabHeight;

        // In the example (799 - 129) / (0.547 + 1) ≈ 433, and pivotX ≈ 0.740 * 433 ≈ 320.
        float pivotByRotation = (scaleY - spaceTop) / (scale * scale + 1);//算出旋转后的轴点

        AnimatorSet animatorSet = new AnimatorSet();
        fr.setPivotX(scale * pivotByRotation);//旋转后的轴点X也是放大后宽度的同比例位置
        fr.setPivotY(pivotByRotation);

        // All five animators share the 300 ms duration and start together; collapsing plays the
        // same values in reverse.
        if (!expanded) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fr, "scaleX", 1.0f, scale).setDuration(300),
                    ObjectAnimator.ofFloat(fr, "scaleY", 1.0f, scale).setDuration(300),
                    ObjectAnimator.ofFloat(fr, "rotation", 0.0f, -90f).setDuration(300),
                    ObjectAnimator.ofFloat(ll_tab, "translationY", 0.0f, -leftSpace).setDuration(300),
                    ObjectAnimator.ofFloat(vp, "translationY", 0.0f, -moveRight).setDuration(300));
            animatorSet.start();
            expanded = true;
            // vp must exist here, so this path needs initBottomPart to have run.
            highlightTab(vp.getCurrentItem());
        } else {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fr, "scaleX", scale, 1.0f).setDuration(300),
                    ObjectAnimator.ofFloat(fr, "scaleY", scale, 1.0f).setDuration(300),
                    ObjectAnimator.ofFloat(fr, "rotation", -90f, 0.0f).setDuration(300),
                    ObjectAnimator.ofFloat(ll_tab, "translationY", -leftSpace, 0.0f).setDuration(300),
                    ObjectAnimator.ofFloat(vp, "translationY", -moveRight, 0.0f).setDuration(300));
            animatorSet.start();
            expanded = false;
            // Clearing the background removes the highlight but leaves view_cover's visibility as
            // it was.
            view_cover.setBackground(null);
        }

    }

    /**
     * Runs from uiHandler; bottomHeight is three fifths of 7/6 of contentHeight, e.g. 1460 * 7/6 *
     * 3/5 ≈ 1022 px.
     */
    public final void initBottomPart() {
        float bottomHeight = (7 * contentHeight / 6) * 3 / 5;
        if (bottomPartView == null) {
            bottomPartView = LayoutInflater.from(this).inflate(R.layout.bottom_part, null);
            vp = (ViewPager) bottomPartView.findViewById(R.id.viewPager);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = (int) screenWidth;
            params.height = (int) bottomHeight;
            // A negative bottom margin equal to the height offsets the space the panel would add
            // to ll_root, so adding it does not push the existing children; toggleExpand later
            // slides vp up into view.
            params.bottomMargin = -params.height;
            bottomPartView.setLayoutParams(params);
            ll_root.addView(bottomPartView);
            // initTabs needs vp assigned above, since it binds the indicator to it.
            initTabs();//设置滑动选项卡
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the highlight on the region matching the newly selected page, whether
                    // the change came from a swipe, a tab title or a diagram tap.
                    highlightTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp.setAdapter(new PartPagerAdapter(getSupportFragmentManager()));
            // Keeps up to three pages on each side of the current one alive instead of destroying
            // them.
            vp.setOffscreenPageLimit(3);
            vp.setCurrentItem(0);
        }
    }

    /**
     * ratioX and ratioY agree up to float rounding because fitWidth is imgWidth / imgHeight *
     * contentHeight; e.g. 730 / 1000 and 1460 / 2000 are both 0.73. Only ratioX is kept as
     * scaleRatio.
     */
    public final void initImageListener() {
        float ratioX = fitWidth / imgWidth;
        float ratioY = contentHeight / imgHeight;
        scaleRatio = ratioX;
        Log.e("ratio", "ratioX:" + ratioX + "; ratioY:" + ratioY);
        // Routes taps and circle gestures on the diagram to the handlers below; onClear hides the
        // cover and toggles the layout whatever its current state.
        iv.setOnClickOrCircleView(new CusImageView.DrawListener() {
            @Override
            public void onPointClick(float innerX, float innerY) {
                handlePointClick(innerX, innerY);
            }

            @Override
            public void onCircleClick(List<String> dots, HashMap<String, List<String>> circleMap) {
                handleCircleSelect(dots, circleMap);
            }

            @Override
            public void onClear() {
                view_cover.setVisibility(View.GONE);
                toggleExpand();
            }
        });
    }

    /**
     * Finds the first child whose scaled rectangle contains the tap, highlights it and shows its
     * page, then expands if needed. Subtracting leftOffset turns screen x into image x, e.g. x 350
     * becomes 175 with leftOffset 175. A tap outside every region still shows view_cover with
     * whatever background it had. Expects carItem's children to be non-null, which highlightTab
     * checks but this does not.
     */
    public final void handlePointClick(float rawX, float rawY) {
        if (view_cover.getVisibility() == View.GONE) view_cover.setVisibility(View.VISIBLE);

        List<EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX> items = carItem.getChildren();
        for (int i = 0; i < items.size(); i++) {
            EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX item = items.get(i);
            float top = Float.parseFloat(item.getTop()) * scaleRatio;
            float left = Float.parseFloat(item.getLeft()) * scaleRatio;
            float right = left + Float.parseFloat(item.getWidth()) * scaleRatio;
            float bottom = top + Float.parseFloat(item.getHeight()) * scaleRatio;
            Log.e("getClickView", "top:" + top + ",left:" + left + ",right:" + right + ",bottom:" + bottom);
            if ((rawX - leftOffset >= left && rawX - leftOffset <= right) && (rawY >= top && rawY <= bottom)) {
                view_cover.setBackground(new CropDrawable(new ColorDrawable(Color.parseColor("#BFFFFFFF")), left + leftOffset, top, right + leftOffset, bottom));
                // When this changes the page, onPageSelected also calls highlightTab for the same
                // child.
                vp.setCurrentItem(i);
                // Overlapping regions resolve to the earliest child in the list.
                break;
            }
        }
        if (!expanded) toggleExpand();
    }

    /**
     * Each dot is an "x&y" string whose absolute values get the same leftOffset shift as a tap. A
     * first-level child counts once, on the first dot inside its rectangle, and is kept only when
     * filterSecondChildren finds a visible region child under the dots. The circleMap passed in by
     * the listener is filled in place with each hit child's title and matched sub-titles; children
     * sharing a title overwrite each other's list.
     */
    public final void handleCircleSelect(List<String> dots, HashMap<String, List<String>> circleMap) {
        List<EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX> items = carItem.getChildren();
        selectedParts.clear();

        for (int index = 0; index < items.size(); index++) {
            EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX item = items.get(index);
            float top = Float.parseFloat(item.getTop()) * scaleRatio;
            float left = Float.parseFloat(item.getLeft()) * scaleRatio;
            float right = left + Float.parseFloat(item.getWidth()) * scaleRatio;
            float bottom = top + Float.parseFloat(item.getHeight()) * scaleRatio;
            Log.e("getClickView", "top:" + top + ",left:" + left + ",right:" + right + ",bottom:" + bottom);
            for (String xByY : dots) {
                // A dot string without "&" makes res[1] throw ArrayIndexOutOfBoundsException.
                String[] res = xByY.split("&");
                float rawX = Math.abs(Float.parseFloat(res[0]));
                float rawY = Math.abs(Float.parseFloat(res[1]));
                if ((rawX - leftOffset >= left && rawX - leftOffset <= right) && (rawY >= top && rawY <= bottom)) {
                    //title、children名称、图片
                    Log.e("filerFirstChildren", item.getTitle());
                    CirclePartBean itemPartBean = new CirclePartBean();
                    itemPartBean.setTitle(item.getTitle());

                    //求点属于哪些二级部件（要求有效的）
                    circleMap.put(item.getTitle(), new ArrayList<String>());
                    List<EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX.ChildrenBean> nextItems = item.getChildren();
                    if (nextItems == null || nextItems.size() <= 0) {
                        // A child with no region children is dropped, though its empty entry stays
                        // in circleMap.
                        break;
                    }
                    boolean isFindFor2ndClick = filterSecondChildren(dots, circleMap, item.getTitle(), nextItems, itemPartBean);
                    if (isFindFor2ndClick) {//找到了二级有效点击
                        selectedParts.add(itemPartBean);
                    }
                    // Stops checking further dots once this child is hit, so it is added at most
                    // once.
                    break;
                }
            }
        }

        // Only children with a visible sub-part hit are passed on; otherwise a toast reports that
        // nothing was selected.
        if (selectedParts.size() > 0) {//要跳转到展示详情页面，进行下一步操作
            Intent intent = new Intent(EpcCarDetailActivity.this, CirclePartActivity.class);
            intent.putExtra("data", (Serializable) selectedParts);
            startActivity(intent);
            Log.e("filterSecondChildren", circleMap.toString());
        } else {
            ToastUtil.show("没有选中任何配件");
        }
    }

    /**
     * For each region child, the first dot inside its rectangle decides it: a visible child
     * (is_visible "1") adds its title to circleMap under firstTitle and a title-and-image bean to
     * itemPartBean, while an invisible one is skipped; either way the loop moves to the next
     * child. Returns true when at least one bean was added.
     */
    public final boolean filterSecondChildren(List<String> dots, HashMap<String, List<String>> circleMap, String firstTitle, List<EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX.ChildrenBean> nextItems, CirclePartBean itemPartBean) {
        //二级的title、图片
        List<CirclePartBean.ChildrenBean> beans = new ArrayList<CirclePartBean.ChildrenBean>();
        itemPartBean.setChildrenBean(beans);
        for (EpcCarDataBean.DataBean.EpcBean.ResultBean.ListBean.ChildrenBeanX.ChildrenBean nextItem : nextItems) {
            float top = Float.parseFloat(nextItem.getTop()) * scaleRatio;
            float left = Float.parseFloat(nextItem.getLeft()) * scaleRatio;
            float right = left + Float.parseFloat(nextItem.getWidth()) * scaleRatio;
            float bottom = top + Float.parseFloat(nextItem.getHeight()) * scaleRatio;
            for (String xByY : dots) {
                String[] res = xByY.split("&");
                float rawX = Math.abs(Float.parseFloat(res[0]));
                float rawY = Math.abs(Float.parseFloat(res[1]));
                float fitLeftX = rawX - leftOffset;
                float fitLeftY = rawY;
                if ((fitLeftX >= left && fitLeftX <= right) && (fitLeftY >= top && fitLeftY <= bottom)) {
                    if (!TextUtils.isEmpty(nextItem.getIs_visible()) && nextItem.getIs_visible().equals("1")) {
                        circleMap.get(firstTitle).add(nextItem.getTitle());

                        CirclePartBean.ChildrenBean bean = new CirclePartBean.ChildrenBean();
                        bean.setTitle(nextItem.getTitle());
                        bean.setImage(nextItem.getImage());
                        beans.add(bean);
                    }
                    break;
                }
            }
        }
        itemPartBean.setChildrenBean(beans);
        return beans.size() > 0 ? true : false;
    }

    /**
     * Serves the fragments built in initTabs by index; as an inner class it reads the activity's
     * list, so that list must be complete before the adapter is set on vp.
     */
    public class PartPagerAdapter extends FragmentPagerAdapter {

        public PartPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
