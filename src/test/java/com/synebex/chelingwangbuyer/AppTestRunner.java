/*
 * Runs Robolectric tests with the server property fixed once per JVM, before any test class uses
 * it, so every test in the run reaches the backend on the same local port.
 */
package com.synebex.chelingwangbuyer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner, which first points the app's server setting (system property
 * "chelingwang.server", read by ApiConfig when it loads) at a free port on 127.0.0.1, where
 * {@link AppTestBase} starts the stand-in backend. A setting given to the JVM is kept.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // The property is only filled in when absent. Binding port 0 lets the system pick a free
        // port, and the socket closes at once so the backend can bind that port later.
        if (System.getProperty("chelingwang.server") == null) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("chelingwang.server", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
