/*
 * Shows a parts diagram image with numbered hot spots beside a list of the parts on it, and lets
 * the user pick parts into a running parts list. initData reads the diagram and the current parts
 * list from the intent, loads the image with Glide, then filters and sorts the list rows. A tap on
 * the image or on a list row selects one row and paints translucent red boxes over the matching
 * hot spots on a copy of the loaded bitmap. Toggling a row's status icon plays a flying-icon
 * animation toward the title icon and adjusts partList and the badge count; back returns partList
 * as the result, while the cart button posts it on EventBus.
 */
package com.synebex.chelingwangbuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.adapter.EpcImgDetailAdapter;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.EpcBean;
import com.synebex.chelingwangbuyer.bean.EpcImgBean;
import com.synebex.chelingwangbuyer.bean.PartListBean;
import com.synebex.chelingwangbuyer.view.PinchImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import unnamed.ActivityNavigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.TitleBarHelper;
import com.bumptech.glide.request.transition.Transition;

public class EpcPartImgActivity extends BaseActivity {

    /**
     * Title icon the flying icon aims at; its window position sets where animateToCart ends.
     */
    @BindView(R.id.iv_title_right)
    public ImageView iv_title_right;
    @BindView(R.id.iv)
    public PinchImageView iv;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.fr_cart)
    public FrameLayout fr_cart;
    /**
     * Badge showing partCount; visible only while the count is non-zero.
     */
    @BindView(R.id.tv_no)
    public TextView tv_no;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epc_apart_img;
    }

    /**
     * Adapter over listItems; created in initData only when the diagram carries an image view,
     * which every listener and update below relies on.
     */
    public EpcImgDetailAdapter detailAdapter;
    /**
     * Running total for the badge: the sum of quantities of named entries at start, then moved by
     * one per add or remove in updatePartCount.
     */
    public int partCount = 0;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        TitleBarHelper immersedTitleBarHelper = TitleBarHelper.with(this);
        immersedTitleBarHelper.transparentStatusBar();
        immersedTitleBarHelper.statusBarColor(R.color.white);
        immersedTitleBarHelper.init();
    }

    /**
     * Pixel size of the loaded bitmap, zero until Glide delivers it; each side is tested against
     * 1000 to choose between the small and large label metrics below.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Estimated label size of a hot spot's position number on images of 1000 px or less: width per
     * character and row height.
     */
    public int smallCharWidth = 8;
    public int smallRowHeight = 13;
    /**
     * Label metrics for images over 1000 px; with the padding below, a two-character number on a
     * wide, tall image gives a box 25*2+28*2 = 106 wide and 25*2+39 = 89 high.
     */
    public int largeCharWidth = 28;
    public int largeRowHeight = 39;

    /**
     * Padding counted twice, once per side, on large-image boxes only; small-image boxes instead
     * grow by 10 on each side.
     */
    public int largePaddingX = 25;
    public int largePaddingY = 25;


    public EpcImgBean epcImgBean;

    /**
     * Filtered, sorted rows shown by detailAdapter; the image tap handler and both row listeners
     * read and mutate these same objects, using each row's checked flag as the single selection.
     */
    public List<EpcImgBean.DataBean.ListBean> listItems;
    /**
     * Parts picked so far, received from the caller and edited in place by updatePartCount; handed
     * back on exit, and may be null until the first add.
     */
    public PartListBean partList;

    @Override
    public void initData() {
        super.initData();
        epcImgBean = (EpcImgBean) getIntent().getSerializableExtra("data");
        partList = (PartListBean) getIntent().getSerializableExtra("parts");
        // Only entries with a non-empty part name count; their quantities are summed, so
        // quantities 2 and 3 give a badge of 5.
        if (partList != null && partList.getData() != null) {
            partCount = 0;
            for (int i = 0; i < partList.getData().size(); i++) {
                if (!TextUtils.isEmpty(partList.getData().get(i).getPart_name())) {
                    partCount = partCount + partList.getData().get(i).getQuantity();
                }
            }
            if (partCount != 0) {
                tv_no.setText(partCount + "");
                tv_no.setVisibility(View.VISIBLE);
            } else {
                tv_no.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_no.setVisibility(View.INVISIBLE);
        }

        // All remaining setup, including the adapter and its listeners, happens only when the
        // diagram data has an image view.
        if (epcImgBean != null && epcImgBean.getData().getImg_view() != null) {
            String url = epcImgBean.getData().getImg_view().getPic_url();
            final List<EpcImgBean.DataBean.ImgViewBean.HotSpotsBean> hot_spots = epcImgBean.getData().getImg_view().getHot_spots();
            // Fetched as a Bitmap so its real pixel size is known and a mutable copy can be drawn
            // on for highlights.
            RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
            request.load(url);
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    if (resource != null) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        Log.e("Bitmap", "width " + width);
                        Log.e("Bitmap", "height " + height);
                        // Until this callback runs, image stays null and both highlight methods
                        // return without drawing.
                        imageWidth = width;
                        imageHeight = height;
                        iv.setImageBitmap(resource);
                        image = resource;
                        Matrix mtx = iv.getImageMatrix();

                        RectF rect = new RectF();
                        Drawable d = iv.getDrawable();
                        if (d != null) {
                            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            mtx.mapRect(rect);
                        }
                        Log.e("image", rect.left + "," + rect.top + ">>>>>" + rect.right + "," + rect.bottom);

                    }
                }
            });
            try {
                Field declaredField = EpcBean.class.getField("code");
                Method[] declaredMethods = EpcBean.class.getDeclaredMethods();
                EpcBean obj = (EpcBean) EpcBean.class.newInstance();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tests the tap point against each hot spot's box in list order and acts only on the
            // first box that contains it.
            iv.setImageOnclickListener(new PinchImageView.OnImageClickListener() {
                @Override
                public void onImageClick(double x, double y, double w, double h) {
                    List<EpcImgBean.DataBean.ImgViewBean.HotSpotsBean> hotSpots = epcImgBean.getData().getImg_view().getHot_spots();
                    for (int i = 0; i < hotSpots.size(); i++) {
                        EpcImgBean.DataBean.ImgViewBean.HotSpotsBean bean = hotSpots.get(i);
                        String posno = bean.getPosno();
                        int topx = bean.getPos_x();
                        int topy = bean.getPos_y();
                        int bottomY = 0;
                        // Box height: pos_y+50+39 on tall images, otherwise pos_y+13, widened
                        // below.
                        if (imageHeight > 1000) {
                            bottomY = bean.getPos_y() + (largePaddingY * 2);
                            bottomY = bottomY + largeRowHeight;
                        } else {
                            bottomY = bean.getPos_y();
                            bottomY = bottomY + smallRowHeight;
                        }
                        int bottomX = 0;
                        // Box width grows with the number of characters in posno; an empty posno
                        // counts as one character.
                        if (imageWidth > 1000) {
                            if (TextUtils.isEmpty(bean.getPosno())) {
                                bottomX = bean.getPos_x() + (largePaddingX * 2);
                                bottomX = bottomX + largeCharWidth;
                            } else {
                                int length = bean.getPosno().length();
                                bottomX = bean.getPos_x() + (largePaddingX * 2);
                                bottomX = bottomX + (largeCharWidth * length);
                            }
                        } else {
                            if (TextUtils.isEmpty(bean.getPosno())) {
                                bottomX = bean.getPos_x();
                                bottomX = bottomX + smallCharWidth;
                            } else {
                                int length = bean.getPosno().length();
                                bottomX = bean.getPos_x();
                                bottomX = bottomX + (smallCharWidth * length);
                            }
                        }
                        //适配
                        if (imageHeight < 1000) {
                            // Images under 1000 px get 10 extra pixels on each side: pos 100,200
                            // with posno "3" on an 800x600 image gives x 90..118 and y 190..223. A
                            // side of exactly 1000 uses the small metrics without this margin.
                            topy = topy - 10;
                            bottomY = bottomY + 10;
                        }

                        if (imageWidth < 1000) {
                            topx = topx - 10;
                            bottomX = bottomX + 10;
                        }
                        // Bounds are inclusive, so a tap on an edge counts; highlightArea takes
                        // the bottom edge before the right edge.
                        if (x >= topx && x <= bottomX && y >= topy && y <= bottomY) {
                            highlightArea(topx, topy, bottomY, bottomX);

                            int scrollPosition = 0;
                            boolean flag = true;
                            // Checks only the first row whose refernum equals the tapped posno and
                            // clears every other row; if none match, all rows end unchecked and
                            // the list scrolls to position 0.
                            for (int j = 0; j < listItems.size(); j++) {
                                if (listItems.get(j).getRefernum().equals(posno) && flag == true) {
                                    listItems.get(j).setChecked(true);
                                    flag = false;
                                    scrollPosition = j;
                                } else {
                                    listItems.get(j).setChecked(false);
                                }
                            }
                            // Re-submitting the same list makes the adapter redraw the changed
                            // checked flags.
                            detailAdapter.setNewData(listItems);

                            recyclerView.smoothScrollToPosition(scrollPosition);
                            // Without this break a later overlapping box would replace the
                            // highlight, since each highlightArea call starts from a fresh copy of
                            // the image.
                            break;
                        }

                    }
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Listeners are attached before the adapter is set on the RecyclerView and before data
            // arrives, so no click can reach a row without them.
            detailAdapter = new EpcImgDetailAdapter(R.layout.item_epc_img);
            detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_status:
                            // The has flag marks a row as added; adding plays the fly-to-cart
                            // animation from the icon's window position, removing does not.
                            if (!listItems.get(position).isHas()) {
                                listItems.get(position).setHas(true);
                                int[] start_location = new int[2];
                                view.getLocationInWindow(start_location);
                                final ImageView goods = new ImageView(EpcPartImgActivity.this);
                                goods.setImageResource(R.drawable.icon_xunjia_on);
                                animateToCart(goods, start_location);

                                // Parts are keyed by the cleaned description plus the first part
                                // number, or "-" when the row has none; the same key is used to
                                // add and to remove.
                                if (listItems.get(position).getPartnum() != null && listItems.get(position).getPartnum().size() > 0) {
                                    updatePartCount(listItems.get(position).getDescription(), listItems.get(position).getPartnum().get(0), true);
                                } else {
                                    updatePartCount(listItems.get(position).getDescription(), "-", true);
                                }
                            } else {
                                listItems.get(position).setHas(false);
                                if (listItems.get(position).getPartnum() != null && listItems.get(position).getPartnum().size() > 0) {
                                    updatePartCount(listItems.get(position).getDescription(), listItems.get(position).getPartnum().get(0), false);
                                } else {
                                    updatePartCount(listItems.get(position).getDescription(), "-", false);
                                }
                            }

                            // The toggled row also becomes the selected one, but unlike a row
                            // click no hot spot is highlighted.
                            for (int i = 0; i < listItems.size(); i++) {
                                if (i == position) {
                                    listItems.get(position).setChecked(true);
                                } else {
                                    listItems.get(i).setChecked(false);
                                }
                            }
                            detailAdapter.notifyDataSetChanged();

                            break;
                        default:
                            break;
                    }

                }
            });

            detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A click on a row that is already checked changes nothing except the redraw
                    // at the end.
                    if (listItems != null && listItems.size() > 0) {
                        if (!listItems.get(position).isChecked()) {
                            String refernum = listItems.get(position).getRefernum();
                            List<Integer> listposition = new ArrayList<>();
                            for (int i = 0; i < listItems.size(); i++) {
                                if (i == position) {
                                    listItems.get(i).setChecked(true);
                                } else {
                                    listItems.get(i).setChecked(false);
                                }
                            }
                            // Collects every hot spot whose posno equals the row's refernum; one
                            // number can appear in several places on a diagram.
                            for (int i = 0; i < epcImgBean.getData().getImg_view().getHot_spots().size(); i++) {
                                if (epcImgBean.getData().getImg_view().getHot_spots().get(i).getPosno().equals(refernum)) {
                                    listposition.add(i);
                                }
                            }
                            // Exactly one match is boxed the same way as the tap handler; several
                            // matches go to highlightHotSpots; none leaves the previous highlight
                            // on screen.
                            if (listposition.size() > 0 && listposition.size() <= 1) {
                                int topx = epcImgBean.getData().getImg_view().getHot_spots().get(listposition.get(0)).getPos_x();
                                int topy = epcImgBean.getData().getImg_view().getHot_spots().get(listposition.get(0)).getPos_y();

                                EpcImgBean.DataBean.ImgViewBean.HotSpotsBean bean = epcImgBean.getData().getImg_view().getHot_spots().get(listposition.get(0));
                                int bottomY = 0;
                                if (imageHeight > 1000) {
                                    bottomY = topy + (largePaddingY * 2);
                                    bottomY = bottomY + largeRowHeight;
                                } else {
                                    bottomY = topy;
                                    bottomY = bottomY + smallRowHeight;
                                }
                                int bottomX = 0;
                                if (imageWidth > 1000) {
                                    if (TextUtils.isEmpty(bean.getPosno())) {
                                        bottomX = topx + (largePaddingX * 2);
                                        bottomX = bottomX + largeCharWidth;
                                    } else {
                                        int length = bean.getPosno().length();
                                        bottomX = topx + (largePaddingX * 2);
                                        bottomX = bottomX + (largeCharWidth * length);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(bean.getPosno())) {
                                        bottomX = topx;
                                        bottomX = bottomX + smallCharWidth;
                                    } else {
                                        int length = bean.getPosno().length();
                                        bottomX = topx;
                                        bottomX = bottomX + (smallCharWidth * length);
                                    }
                                }
                                //适配
                                if (imageHeight < 1000) {
                                    topy = topy - 10;
                                    bottomY = bottomY + 10;
                                }

                                if (imageWidth < 1000) {
                                    topx = topx - 10;
                                    bottomX = bottomX + 10;
                                }

                                highlightArea(topx, topy, bottomY, bottomX);
                            } else if (listposition.size() > 1) {
                                highlightHotSpots(listposition);

                            }
                        }
                        detailAdapter.notifyDataSetChanged();
                    }
                }
            });

            recyclerView.setAdapter(detailAdapter);


            if (epcImgBean.getData().getList() != null) {
                List<EpcImgBean.DataBean.ListBean> listData = epcImgBean.getData().getList();
                List<EpcImgBean.DataBean.ListBean> listItem = new ArrayList<>();
                for (int i = 0; i < listData.size(); i++) {
                    List<String> partnum = listData.get(i).getPartnum();
                    // partnumStr must be set on every row before sortByPartNum, whose comparator
                    // reads it; rows without part numbers get "-".
                    if (partnum != null && partnum.size() > 0) {
                        String s = partnum.get(0);
                        listData.get(i).setPartnumStr(s);
                    } else {
                        listData.get(i).setPartnumStr("-");
                    }
                    // Keeps only rows of type "item" that have a description.
                    if (!TextUtils.isEmpty(listData.get(i).getDescription()) && !TextUtils.isEmpty(listData.get(i).getType()) && listData.get(i).getType().equals("item")) {
                        listItem.add(listData.get(i));
                    }
                }
                // Sorting by part number first, then by refernum with a stable sort, leaves rows
                // sharing a refernum ordered by part number: refernum/part 2/C, 1/A, 2/B end as
                // 1/A, 2/B, 2/C.
                List<EpcImgBean.DataBean.ListBean> beans = sortByPartNum(listItem);
                List<EpcImgBean.DataBean.ListBean> dataBeans = sortByReferNum(beans);
                listItems = dataBeans;
                detailAdapter.setNewData(dataBeans);
            }
        }
    }

    /**
     * This sorts the given list in place and returns it. Rows with an empty refernum are placed
     * after all others and keep their relative order.
     */
    public List<EpcImgBean.DataBean.ListBean> sortByReferNum(List<EpcImgBean.DataBean.ListBean> list) {
        // Refernums compare as strings, so "10" sorts before "2".
        Collections.sort(list, new Comparator<EpcImgBean.DataBean.ListBean>() {
            @Override
            public int compare(EpcImgBean.DataBean.ListBean o1, EpcImgBean.DataBean.ListBean o2) {
                if (!TextUtils.isEmpty(o1.getRefernum()) && !TextUtils.isEmpty(o2.getRefernum())) {
                    return o1.getRefernum().compareTo(o2.getRefernum());
                } else {
                    return Boolean.compare(TextUtils.isEmpty(o1.getRefernum()), TextUtils.isEmpty(o2.getRefernum()));
                }

            }
        });
        return list;
    }

    /**
     * Orders rows by partnumStr through a TreeSet and returns a new list; the set treats equal
     * keys as one element, so only the first row with a given partnumStr is kept, and two rows
     * both showing "-" become one.
     */
    public static List<EpcImgBean.DataBean.ListBean> sortByPartNum(List<EpcImgBean.DataBean.ListBean> list) {
        TreeSet<EpcImgBean.DataBean.ListBean> ts = new TreeSet<>(new Comparator<EpcImgBean.DataBean.ListBean>() {
            @Override
            public int compare(EpcImgBean.DataBean.ListBean o1, EpcImgBean.DataBean.ListBean o2) {
                return o1.getPartnumStr().compareTo(o2.getPartnumStr());
            }
        });
        ts.addAll(list);
        return new ArrayList<>(ts);
    }

    /**
     * Layer holding the flying icon; a new layer replaces this reference on every animateToCart
     * call.
     */
    public ViewGroup overlayLayer;
    /**
     * Unmodified bitmap from Glide; each highlight draws on a fresh mutable copy, so only the
     * latest boxes show.
     */
    public Bitmap image = null;

    /**
     * Adds a full-window transparent LinearLayout to the decor view so the animated icon can
     * travel outside the list's bounds up to the title bar.
     */
    public final ViewGroup addOverlayLayer() {
        // 二、创建一个用于执行动画的特殊ViewGroup：overlayLayer
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        LinearLayout overlayLayer = new LinearLayout(this);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin);
        overlayLayer.setLayoutParams(params);
        overlayLayer.setId(Integer.MAX_VALUE);
        overlayLayer.setBackgroundResource(android.R.color.transparent);
        vp.addView(overlayLayer);
        return overlayLayer;
    }

    /**
     * Places view at the given window coordinates by turning them into left and top margins inside
     * the overlay, which fills the window from its origin; returns the same view.
     */
    public final View positionView(ViewGroup overlayLayer, View view, int[] ltPosition) {
        // 三、定位执行动画的View
        int left = ltPosition[0];
        int top = ltPosition[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Flies view from starloc toward the title icon with a linear horizontal move and an
     * accelerating vertical one, so together they trace a curve rather than a straight line.
     */
    public final void animateToCart(View view, int[] starloc) {
        overlayLayer = null;
        // 二、创建临时Layout
        overlayLayer = addOverlayLayer();
        // 三、添加view并定位
        overlayLayer.addView(view);
        positionView(overlayLayer, view, starloc);

        int[] endloc = new int[2];
        iv_title_right.getLocationInWindow(endloc);

        // The +40 aims 40 px right of and below the icon's top-left corner: start (600,900) and
        // icon at (980,60) give a move of 420 by -800.
        int finalX = endloc[0] - starloc[0] + 40;
        int finalY = endloc[1] - starloc[1] + 40;


        TranslateAnimation translateAnimationX = new TranslateAnimation(0, finalX, 0, 0);

        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, finalY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        //动画执行完后是否停留在执行完的状态
        translateAnimationX.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        // The set's duration applies to both translations, so they start and end together over 800
        // ms.
        animationSet.setDuration(800);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Paints one translucent red box over a copy of image and shows it, discarding any earlier
     * highlight. Arguments are left, top, bottom, right in that order, matching how callers pass
     * topx, topy, bottomY, bottomX.
     */
    public final void highlightArea(int x, int y, int topY, int topX) {
        // 图片未加载完成时无法绘制
        if (image == null) {
            return;
        }
        Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED); // 设置红色
        paint.setStyle(Paint.Style.FILL);//设置填满
        paint.setStrokeWidth(5);
        // Alpha 160 of 255 keeps the diagram readable beneath the red fill.
        paint.setAlpha(160);
        Rect rec = new Rect(x, y, topX, topY);//绘制的区域

        canvas.drawRect(rec, paint);//画出矩形
        iv.setImageBitmap(bitmap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("parts", partList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.fr_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.putExtra("parts", partList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Cart posts partList on EventBus instead of returning it as a result, then closes
            // this screen and asks ActivityNavigator to close EpcApartByFrameActivity and
            // EpcSearchPartActivity too.
            case R.id.fr_cart:
                if (partList != null) {
                    EventBus.getDefault().post(partList);
                }
                finish();
                ActivityNavigator.finishActivity(EpcApartByFrameActivity.class);
                ActivityNavigator.finishActivity(EpcSearchPartActivity.class);
                break;
        }
    }

    /**
     * Adds or removes one unit of a part in partList and refreshes the badge from partCount.
     */
    public final void updatePartCount(String description, String partnum, boolean isAdd) {
        String part_name = description;
        if (!TextUtils.isEmpty(description)) {
            // Strips markup fragments from the description to form the stored name: "<br/>", the
            // characters < > = ; :, "br", and spaces, so "Oil<br/>filter seal" becomes
            // "Oilfilterseal".
            part_name = description.replaceAll("<br/>", "").replaceAll("\\u003c",
                    "").replaceAll("\\u003e", "").replaceAll("\\u003d", "").replaceAll("\\u003b",
                    "").replaceAll("\\u003a", "").replaceAll("br/", "").replaceAll("br",
                    "").replaceAll("\\u0020", "");
        }
        if (partList != null && partList.getData() != null) {
            List<PartListBean.PartBean> partBeans = partList.getData();
            boolean flag = false;
            for (int i = 0; i < partBeans.size(); i++) {
                PartListBean.PartBean partBean = partBeans.get(i);
                String part_name1 = partBean.getPart_name();
                String part_no = partBean.getPart_no();
                // A match needs the same cleaned name and the same non-empty part number; with
                // partnum "-" nothing matches, so an add appends a new entry and a remove changes
                // nothing.
                if (!TextUtils.isEmpty(part_name1) && part_name1.equals(part_name) && !TextUtils.isEmpty(part_no) && !partnum.equals("-") && part_no.equals(partnum)) {
                    int quantity = partBeans.get(i).getQuantity();
                    if (isAdd) {
                        partBeans.get(i).setQuantity(quantity + 1);
                        partCount++;
                    } else {
                        partBeans.get(i).setQuantity(quantity - 1);
                        partCount--;
                        // An entry that drops to zero is removed; the break that follows ends the
                        // loop right after the list shifts.
                        if (partBeans.get(i).getQuantity() == 0) {
                            partBeans.remove(i);
                        }
                    }
                    flag = true;
                    break;
                }
            }
            if (!flag && isAdd) {
                PartListBean.PartBean partBean = new PartListBean.PartBean();
                // A new entry's id is the list's size before adding, so 3 for a list of three.
                partBean.setId(partBeans.size());
                partBean.setPart_name(part_name);
                partBean.setPart_no(partnum);
                partBeans.add(partBean);
                partList.setData(partBeans);
                partCount++;
            }


        } else {
            // With no list yet, a removal does nothing and an add starts a new list holding this
            // part as id 0.
            if (isAdd) {
                partList = new PartListBean();
                partList.setData(new ArrayList<>());
                List<PartListBean.PartBean> partBeans = partList.getData();
                PartListBean.PartBean partBean = new PartListBean.PartBean();
                partBean.setId(0);
                partBean.setPart_name(part_name);
                partBean.setPart_no(partnum);
                partBeans.add(partBean);
                partList.setData(partBeans);
                partCount++;
            }

        }
        // INVISIBLE hides the badge at zero while keeping its space in the layout.
        if (partCount != 0) {
            tv_no.setVisibility(View.VISIBLE);
            tv_no.setText("" + partCount);
        } else {
            tv_no.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Like highlightArea, but paints one box per index in list, all onto a single copy of the
     * image, each sized exactly as in the tap handler.
     */
    public final void highlightHotSpots(List<Integer> list) {
        // 图片未加载完成时无法绘制
        if (image == null) {
            return;
        }
        Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED); // 设置红色
        paint.setStyle(Paint.Style.FILL);//设置填满
        paint.setStrokeWidth(10);
        paint.setAlpha(160);
        for (int i = 0; i < list.size(); i++) {

            // list holds indices into hot_spots, as collected by the row click handler.
            EpcImgBean.DataBean.ImgViewBean.HotSpotsBean bean = epcImgBean.getData().getImg_view().getHot_spots().get(list.get(i));
            int x = bean.getPos_x();
            int y = bean.getPos_y();
            int topY = 0;
            if (imageHeight > 1000) {
                topY = bean.getPos_y() + (largePaddingY * 2);
                topY = topY + largeRowHeight;
            } else {
                topY = bean.getPos_y();
                topY = topY + smallRowHeight;
            }
            int topX = 0;
            if (imageWidth > 1000) {
                if (TextUtils.isEmpty(bean.getPosno())) {
                    topX = bean.getPos_x() + (largePaddingX * 2);
                    topX = topX + largeCharWidth;
                } else {
                    int length = bean.getPosno().length();
                    topX = bean.getPos_x() + (largePaddingX * 2);
                    topX = topX + (largeCharWidth * length);
                }
            } else {
                if (TextUtils.isEmpty(bean.getPosno())) {
                    topX = bean.getPos_x();
                    topX = topX + smallCharWidth;
                } else {
                    int length = bean.getPosno().length();
                    topX = bean.getPos_x();
                    topX = topX + (smallCharWidth * length);
                }
            }
            //适配
            if (imageHeight < 1000) {
                y = y - 10;
                topY = topY + 10;
            }

            if (imageWidth < 1000) {
                x = x - 10;
                topX = topX + 10;
            }

            Rect rec = new Rect(x, y, topX, topY);//绘制的区域

            canvas.drawRect(rec, paint);//画出矩形
        }
        iv.setImageBitmap(bitmap);
    }
}
