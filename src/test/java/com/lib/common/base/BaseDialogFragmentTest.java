/*
 * Checks that BaseDialogFragment.showDialog queues dialogs on one FragmentManager. A second dialog
 * asked for while the first is showing is added only once the first is dismissed. Both dialogs use
 * a framework list-item layout, so no app resources are needed.
 */
package com.lib.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    public static class FirstDialog extends BaseDialogFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * A separate class from FirstDialog, so the two queued dialogs differ by type as well as by
     * instance.
     */
    public static class SecondDialog extends FirstDialog {
    }

    @Test
    public void secondDialogWaitsUntilFirstIsDismissed() {
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager();
        FirstDialog first = new FirstDialog();
        SecondDialog second = new SecondDialog();
        first.showDialog(fm);
        second.showDialog(fm);
        // Fragment transactions run on the main looper, so it is drained before checking which
        // dialog is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
        assertFalse(second.isAdded());

        // Dismissing the first dialog is what releases the queued second one, again after a looper
        // drain.
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAdded());
        assertTrue(second.isAdded());
    }
}
