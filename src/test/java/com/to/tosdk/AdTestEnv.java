/*
 * A JUnit rule that wraps each test. before() starts a local backend and points RequestSender at
 * it. It stores whether the statement was agreed, calls SdkInitializer.init, and then waits until
 * AdConfigManager is no longer loading. after() stops the backend. Tests that must act between
 * these steps call start and awaitConfig themselves and must call stop. await is the polling loop
 * shared by these tests.
 */
package com.to.tosdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.to.base.network2.RequestSender;
import com.to.tosdk.statement.StatementCallback;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.adconfig.AdConfigManager;
import standin.backend.StubBackend;

/**
 * Test helper: the stand-in backend on 127.0.0.1 and the SDK started as WiFiApp starts it. As a rule,
 * each test gets the SDK started with the statement agreed and the remote config applied.
 */
public class AdTestEnv extends ExternalResource {

    /**
     * Set by start; tests read which request paths the SDK sent to it.
     */
    public StubBackend backend;
    /**
     * Set by onAgree, which the shown tests see at once when the agreement was stored before
     * start.
     */
    public boolean agreed;

    @Override
    protected void before() throws Throwable {
        start(true);
        awaitConfig();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the backend and SdkInitializer.init; agreedBefore stores the statement agreement first. */
    public AdTestEnv start(boolean agreedBefore) throws Exception {
        backend = StubBackend.start(0);
        System.setProperty(RequestSender.SERVER_PROPERTY, backend.url());
        // Cleared so that requests wait for a trace id, as on a first start.
        RequestSender.traceId = null;
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the agreement synchronously, before init runs.
        app.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_key_is_app_statement_agreed", agreedBefore).commit();
        // Only onAgree is recorded; the other statement events are ignored.
        SdkInitializer.init(app, new StatementConfig.Builder().appId("test_app").mode(1).build(), new StatementCallback() {
            @Override
            public void onShown() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onAgree(boolean isNew) {
                agreed = true;
            }

            @Override
            public void onDisagree() {
            }

            @Override
            public void onDismissed() {
            }
        });
        return this;
    }

    /** Waits until the remote ad config fetch started by the SDK start has been answered and applied. */
    public void awaitConfig() throws Exception {
        await(() -> !AdConfigManager.loading);
    }

    /** Runs the main looper (and lets the network threads answer) until done, at most 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Each round drains the looper before sleeping, so callbacks posted by network threads
        // run. done is checked once more after the loop, so success in the last round still
        // passes.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.call()) {
            throw new AssertionError("timed out");
        }
    }

    public void stop() {
        try {
            backend.stop();
        } catch (IOException e) {
            // after() cannot throw checked exceptions, so the IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
