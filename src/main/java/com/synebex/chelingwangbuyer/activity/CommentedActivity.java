/*
 * Shows the two ratings tied to an order: the seller's rating of the buyer and the buyer's rating
 * of the seller. The seller name comes from the "seller_name" extra and the ratings from a
 * CommentBean in the "data" extra. Ratings are shown only when the comments list has exactly two
 * entries: index 0 fills the seller rows and index 1 the buyer rows. Each score string picks an
 * icon, a status label and the content text. A null, empty or unknown score leaves that half as
 * the layout defines it.
 */
package com.synebex.chelingwangbuyer.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.base.BaseActivity;
import com.synebex.chelingwangbuyer.bean.OrderDetailBean;

import unnamed.TitleBarHelper;

public class CommentedActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_seller_name)
    public TextView tvSellerName;
    @BindView(R.id.iv_seller_comment)
    public ImageView ivSellerComment;
    @BindView(R.id.tv_seller_status)
    public TextView tvSellerStatus;
    @BindView(R.id.tv_seller_content)
    public TextView tvSellerContent;
    @BindView(R.id.tv_buyer_name)
    public TextView tvBuyerName;
    @BindView(R.id.iv_buyer_comment)
    public ImageView ivBuyerComment;
    @BindView(R.id.tv_buyer_status)
    public TextView tvBuyerStatus;
    @BindView(R.id.tv_buyer_content)
    public TextView tvBuyerContent;

    /**
     * Kept as a field after initListeners reads it, though it is only read during setup.
     */
    public OrderDetailBean.DataBean.CommentBean comment;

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
        return R.layout.activity_commented;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tvTitle.setText("查看评价");
        String sellerName = getIntent().getStringExtra("seller_name");
        if (!TextUtils.isEmpty(sellerName)) {
            // Both heading lines are filled only when a name is present; otherwise the layout's
            // own text stays.
            tvSellerName.setText("配件商" + getIntent().getStringExtra("seller_name") + "对您的评价");
            tvBuyerName.setText("您对配件商" + getIntent().getStringExtra("seller_name") + "的评价");
        }
        comment = (OrderDetailBean.DataBean.CommentBean) getIntent().getSerializableExtra("data");
        if (comment != null) {
            if (comment.getComments() != null) {
                // Any other list size, including one or three, skips both halves completely.
                if (comment.getComments().size() == 2) {
                    OrderDetailBean.DataBean.CommentBean.CommentsBean sellerComment = comment.getComments().get(0);
                    if (sellerComment != null && !TextUtils.isEmpty(sellerComment.getScore())) {
                        String score = sellerComment.getScore();// 5 好评 1 差评 0 暂无评价 -1 被屏蔽
                        switch (score) {
                            case "5":
                                ivSellerComment.setImageResource(R.drawable.ic_y_good);
                                tvSellerStatus.setText("好评");
                                // The seller's text is read through getContent_for_buyer, the same
                                // getter used for the buyer's entry below.
                                tvSellerContent.setText(sellerComment.getContent_for_buyer());
                                break;
                            case "1":
                                ivSellerComment.setImageResource(R.drawable.ic_y_bad);
                                tvSellerStatus.setText("差评");
                                tvSellerContent.setText(sellerComment.getContent_for_buyer());
                                break;
                            case "-1":
                                tvSellerStatus.setText("内容被屏蔽");
                                ivSellerComment.setImageResource(R.drawable.ic_no_comment);
                                tvSellerContent.setText("评价内容不符合规定，已被屏蔽");
                                // A grey colour marks placeholder text; the "5" and "1" branches
                                // keep the layout's colour for real content.
                                tvSellerContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;
                            case "0":
                                tvSellerStatus.setText("暂无评价");
                                ivSellerComment.setImageResource(R.drawable.ic_no_comment);
                                tvSellerContent.setText("尚未获得评价信息");
                                tvSellerContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;
                        }
                    }
                    // The buyer half is handled on its own, so a blank seller score does not stop
                    // the buyer's rating from showing.
                    OrderDetailBean.DataBean.CommentBean.CommentsBean buyerComment = comment.getComments().get(1);
                    if (buyerComment != null && !TextUtils.isEmpty(buyerComment.getScore())) {
                        String score = buyerComment.getScore(); // 5 好评 1 差评 0 暂无评价 -1 被屏蔽
                        switch (score) {
                            case "5":
                                tvBuyerStatus.setText("好评");
                                ivBuyerComment.setImageResource(R.drawable.ic_y_good);
                                // The buyer's own rating text also comes from
                                // getContent_for_buyer.
                                tvBuyerContent.setText(buyerComment.getContent_for_buyer());
                                break;
                            case "1":
                                tvBuyerStatus.setText("差评");
                                ivBuyerComment.setImageResource(R.drawable.ic_y_bad);
                                tvBuyerContent.setText(buyerComment.getContent_for_buyer());
                                break;
                            case "-1":
                                tvBuyerStatus.setText("内容被屏蔽");
                                ivBuyerComment.setImageResource(R.drawable.ic_no_comment);
                                tvBuyerContent.setText("评价内容不符合规定，已被屏蔽");
                                tvBuyerContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;
                            case "0":
                                tvBuyerStatus.setText("暂无评价");
                                ivBuyerComment.setImageResource(R.drawable.ic_no_comment);
                                tvBuyerContent.setText("尚未获得评价信息");
                                tvBuyerContent.setTextColor(Color.parseColor("#8B8D92"));
                                break;
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.bt_back)
    public void onViewClicked() {
        finish();
    }
}
