package com.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class DisposableHostTest {

    public static class Host extends DisposableHost {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void onInit(Bundle savedInstanceState) {
            calls.add("onInit");
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView");
        }
    }

    @Test
    public void hooksRunInOrderAndDisposablesEndWithTheActivity() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        assertEquals(Arrays.asList("onInit", "initView"), controller.get().calls);
        Disposable disposable = Disposables.empty();
        controller.get().addDisposable(disposable);
        controller.pause().stop().destroy();
        assertTrue(disposable.isDisposed());
    }

    @Test
    public void startedActivityIsTrackedOnceUntilStopped() {
        int[] starts = {0};
        ActivityTracker.ActivityListener listener = new ActivityTracker.ActivityListener() {
            @Override
            public void onActivityStarted(Activity activity) {
                starts[0]++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        };
        ActivityTracker.getInstance().addListener(listener);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        assertSame(controller.get(), ActivityTracker.getInstance().getTopStartedActivity());
        assertEquals(1, starts[0]);

        controller.pause().stop();
        assertNotSame(controller.get(), ActivityTracker.getInstance().getTopStartedActivity());
        ActivityTracker.getInstance().removeListener(listener);
    }

    @Test
    public void processNameIsCachedOnCreate() {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), BaseApplication.cachedProcessName);
    }
}
