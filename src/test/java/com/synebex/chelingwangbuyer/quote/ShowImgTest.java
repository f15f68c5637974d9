/*
 * Starts ShowImgActivity with a "pics" list of URLs and checks the default title, one grid item
 * per URL, and an ACTION_VIEW intent for the tapped item's URL. A second start adds a "title"
 * extra and checks that it replaces the default title.
 */
package com.synebex.chelingwangbuyer.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.synebex.chelingwangbuyer.AppTestBase;
import com.synebex.chelingwangbuyer.R;
import com.synebex.chelingwangbuyer.activity.ShowImgActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The pictures page (the proof pictures of an audit or a refund): a grid, each picture opened in the
 * system's viewer.
 */
public class ShowImgTest extends AppTestBase {

    @Test
    public void viewPictures() {
        // The picture URLs are built from the test backend's base URL.
        String first = backend.url() + "/files/a.jpg";
        String second = backend.url() + "/files/b.jpg";
        ShowImgActivity pictures = start(ShowImgActivity.class, intent(ShowImgActivity.class)
                .putExtra("pics", new ArrayList<>(Arrays.asList(first, second))));
        assertEquals("凭证图片", text(pictures, R.id.tv_title));
        RecyclerView grid = pictures.findViewById(R.id.img_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping position 1 and expecting the second URL proves the tap uses the tapped position,
        // not always the first picture.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent shown = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(second, shown.getDataString());

        ShowImgActivity titled = start(ShowImgActivity.class, intent(ShowImgActivity.class)
                .putExtra("pics", new ArrayList<>(Arrays.asList(first))).putExtra("title", "审核图片"));
        assertEquals("审核图片", text(titled, R.id.tv_title));
    }
}
