/*
 * Tests the debug page's server picker. ServerApi.envType is set to the test server before the
 * page is built, so the label shows it. Choosing the option checked in the dialog must store
 * ENV_PRE in the "sp_name_debug" preferences, where it is used at the next start, and must close
 * the dialog.
 */
package com.to.withdraw.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.to.base.common.SpUtils;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sdk.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void choosingAServerStoresItForTheNextStart() {
        // ActivityTracker is given the application before DebugActivity is built, so the page has
        // the application context.
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // envType is set before the activity is built because the page reads it when it creates
        // its label.
        ServerApi.envType = ServerApi.ENV_TEST;
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("当前服务器为【测试服】", ((TextView) activity.findViewById(R.id.server_type_tv)).getText().toString());

        activity.findViewById(R.id.server_type_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_server_gray)).setChecked(true);

        assertEquals(ServerApi.ENV_PRE, SpUtils.getInstance("sp_name_debug").getInt("sp_key_debug_server_type"));
        assertFalse(dialog.isShowing());
    }
}
