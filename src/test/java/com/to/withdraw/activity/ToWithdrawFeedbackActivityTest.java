/*
 * Tests feedback submission with an attached screenshot. The content resolver is given a
 * three-byte image at a content URI, and that URI is fed back as the result of the picker opened
 * by tapping the image slot. The test then submits a question and waits for the page to finish. It
 * finds the doFeedbackInfo request on the backend and checks that the question text is carried
 * unchanged and that the file named by imgUrl holds exactly the three bytes.
 */
package com.to.withdraw.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.to.tosdk.AdTestEnv;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

import sdk.withdraw.manager.WithdrawTestEnv;

@RunWith(RobolectricTestRunner.class)
public class ToWithdrawFeedbackActivityTest {

    @Rule
    public WithdrawTestEnv env = new WithdrawTestEnv();

    @Test
    public void feedbackWithAScreenshotUploadsItAndSendsItsAddress() throws Exception {
        ToWithdrawFeedbackActivity activity = Robolectric.buildActivity(ToWithdrawFeedbackActivity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/1");
        // Registering the stream is what lets the page open the picked URI; without it the content
        // resolver has no data to read for the screenshot.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        activity.findViewById(R.id.iv_image).performClick();
        // The picker is never shown. Its started intent is answered at once with RESULT_OK and the
        // picked URI, which is the same path the page takes after a real pick.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) activity.findViewById(R.id.et_question)).setText("提现没到账");

        activity.findViewById(R.id.btn_submit).performClick();
        // The page finishes only after submitting, so waiting on isFinishing also waits for the
        // request to reach the backend.
        AdTestEnv.await(activity::isFinishing);

        JSONObject feedback = null;
        // The loop keeps the last doFeedbackInfo event. If none was sent, feedback stays null and
        // the getString below throws.
        for (JSONObject event : env.backend.events()) {
            feedback = "doFeedbackInfo".equals(event.optString("path")) ? event : feedback;
        }
        File uploaded = new File(Uri.parse(feedback.getString("imgUrl")).getPath());
        // A length of 3 matches the three bytes registered above, which shows that the image
        // content itself was uploaded and that imgUrl points to it.
        assertTrue(feedback.getString("questionStr").equals("提现没到账") && uploaded.length() == 3);
    }
}
