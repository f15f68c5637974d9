package com.synebex.chelingwangbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synebex.chelingwangbuyer.base.BaseApp;
import com.synebex.chelingwangbuyer.server.Backend;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import unnamed.OkHttpUtils;
import unnamed.SharedPrefs;

/**
 * Base of the app's tests: the stand-in backend runs once per JVM (per Robolectric sandbox) where
 * the server setting points, with the data file named by the system property "chelingwang.data"
 * if any; each test starts from that data. Helpers let the HTTP answers arrive on the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    /** How long (real time) the helpers wait for answers before they fail. */
    protected static final long TIMEOUT_MILLIS = 10000;

    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            String dataFile = System.getProperty("chelingwang.data");
            String data = dataFile == null ? null : new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            return Backend.start(URI.create(System.getProperty("chelingwang.server")).getPort(), data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Lets the requests still in flight end, so that no answer reaches the next test. */
    @After
    public void letRequestsEnd() {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while ((backend.busy() || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0)
                && System.currentTimeMillis() < end) {
            pause();
        }
    }

    /**
     * Logs the user of that operator id in, as a login leaves the app: a session on the backend, and
     * the token and id in the app's user and preferences.
     */
    protected static void logIn(String operatorId) {
        String token = backend.newToken(operatorId);
        BaseApp.currentUser.setOperator_id(operatorId);
        BaseApp.currentUser.setToken(token);
        SharedPrefs.put(BaseApp.appContext, "operator_id", operatorId);
        SharedPrefs.put(BaseApp.appContext, "token", token);
    }

    /**
     * Runs what is due on the main looper (the clock stays) until the condition holds; fails after
     * {@link #TIMEOUT_MILLIS}.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition still false after " + TIMEOUT_MILLIS + " ms");
            }
            pause();
        }
    }

    /**
     * Lets every request sent through OkHttpUtils be answered and its callback run: runs what is due
     * on the main looper until no request is in flight and nothing more is due.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        int quietRounds = 0;
        while (quietRounds < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = backend.busy()
                    || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    || OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quietRounds = busy ? 0 : quietRounds + 1;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still in flight after " + TIMEOUT_MILLIS + " ms");
            }
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
