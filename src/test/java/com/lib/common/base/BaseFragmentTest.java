/*
 * Verifies the lazy-load contract of BlurImageFragment. Adding the fragment to a set-up activity
 * must call initView with the inflated view and call lazyLoad exactly once. A later pause and
 * resume must not load again. PageFragment only records these calls.
 */
package com.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class PageFragment extends BlurImageFragment {
        /**
         * Counts lazyLoad calls: 1 is expected after the first resume, and it must still be 1
         * after a pause/resume.
         */
        int loads;
        View initView;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View contentView) {
            initView = contentView;
        }

        @Override
        public void lazyLoad() {
            loads++;
        }
    }

    @Test
    public void lazyLoadRunsOnceOnFirstResume() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        PageFragment fragment = new PageFragment();
        // commitNow runs the transaction synchronously, so the fragment reaches the activity's
        // resumed state before the asserts.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.initView);
        assertEquals(1, fragment.loads);

        // A second resume of the same fragment must not trigger another load.
        controller.pause().resume();
        assertEquals(1, fragment.loads);
    }
}
