package com.synebex.chelingwangbuyer.epc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synebex.chelingwangbuyer.AppTestBase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;

/**
 * The catalogue tests' ground: the catalogue, the parts by structure and the qualities of
 * catalogue.json, a user logged in, and the steps of following the app from screen to screen.
 */
public abstract class EpcTestBase extends AppTestBase {
    static final String VIN = "LFV2A21K8F4012345";

    @Before
    public void loadCatalogue() throws IOException {
        try (InputStream in = EpcTestBase.class.getResourceAsStream("catalogue.json")) {
            backend.load(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        logIn("7001");
    }

    /** Starts the screen that the activity started last, which must be of that type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return start(type, next);
    }

    /** The shown row of that list at that position (the list laid out first). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
