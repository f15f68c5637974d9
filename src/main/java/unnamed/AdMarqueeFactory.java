/*
 * Turns each ad into a plain single-line text view for the marquee library, which asks this
 * factory for one view per ad.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.synebex.chelingwangbuyer.bean.AdBean;

/**
 * The lines of the home page's ad ticker: one line of text per ad, its title.
 */
public class AdMarqueeFactory extends MarqueeFactory<View, AdBean.DataBean> {
    private final Context context;

    public AdMarqueeFactory(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View generateMarqueeItemView(AdBean.DataBean data) {
        TextView textView = new TextView(context);
        // A long title is cut with an ellipsis at the end instead of wrapping, so every ticker
        // line keeps the height of one row.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(data.getTitle());
        return textView;
    }
}
