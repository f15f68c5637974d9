/*
 * Before each catalogue test, loads the data of catalogue.json and logs in user 7001, and gives
 * the tests row to reach a list row to tap or read.
 */
package com.synebex.chelingwangbuyer.epc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synebex.chelingwangbuyer.AppTestBase;

import java.io.IOException;

import org.junit.Before;

/**
 * The catalogue tests' ground: the catalogue, the parts by structure and the qualities of
 * catalogue.json, a user logged in, and the steps of following the app from screen to screen.
 */
public abstract class EpcTestBase extends AppTestBase {
    static final String VIN = "LFV2A21K8F4012345";

    @Before
    public void loadCatalogue() throws IOException {
        loadData(EpcTestBase.class, "catalogue.json");
        logIn("7001");
    }

    /** The shown row of that list at that position (the list scrolled to it first). */
    static View row(RecyclerView list, int position) {
        // Without the scroll and the frame, an off-screen position has no view holder, and
        // itemView would be read from null.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
