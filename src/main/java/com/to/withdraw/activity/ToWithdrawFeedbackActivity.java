/*
 * Collects a problem description, an optional contact string and an optional screenshot, then
 * submits them to the server. A picked image is copied into a single cache file because the
 * uploader needs a file path. On submit that file is uploaded first and its returned URL goes into
 * the feedback request; without an image the request is sent with an empty URL. Success shows a
 * toast and closes the page.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.to.base.common.ToastUtil;
import com.to.base.network2.ResponseCallback;
import com.to.base.network2.ServerApi;
import com.to.tosdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.withdraw.CosUploadHelper;
import sdk.core.base.context.SdkContext;

/**
 * 意见反馈：问题描述、联系方式和一张截图（上传到 COS 后提交地址）
 */
public class ToWithdrawFeedbackActivity extends BaseWithdrawActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Feedback type value sent with every submission from this page.
     */
    private static final String FEEDBACK_TYPE = "1";

    private EditText mEtQuestion;
    private EditText mEtPhone;
    private ImageView mIvImage;
    /**
     * Absolute path of the copied image; it stays null until a pick finishes copying, and null
     * means no image.
     */
    private String mImagePath;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToWithdrawFeedbackActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_feedback);
        mEtQuestion = findViewById(R.id.et_question);
        mEtPhone = findViewById(R.id.et_phone);
        mIvImage = findViewById(R.id.iv_image);
        mIvImage.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_image) {
            // Opens any app that returns image content; the result comes back through
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // 复制到缓存文件，上传需要文件路径
        Uri uri = data.getData();
        // Every pick writes the same file name, so a later pick replaces the earlier image.
        File file = new File(getCacheDir(), "feedback_image");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            // The path and preview are set only after the whole copy succeeds; any exception shows
            // its message and leaves mImagePath as it was.
            mImagePath = file.getAbsolutePath();
            mIvImage.setImageURI(Uri.fromFile(file));
        } catch (Exception e) {
            ToastUtil.show(e.getMessage());
        }
    }

    private void submit() {
        final String question = mEtQuestion.getText().toString().trim();
        // The trimmed description is required, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(question)) {
            ToastUtil.show(R.string.to_wd_feedback_empty);
            return;
        }
        if (TextUtils.isEmpty(mImagePath)) {
            submitFeedback(question, "");
            return;
        }
        // Uploads first, so the feedback carries the stored image URL rather than a local path.
        CosUploadHelper.upload(this, mImagePath, new CosUploadHelper.UploadCallback() {
            @Override
            public void onSuccess(final String headUrl) {
                // 上传结果在上传线程回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // submitFeedback reads an EditText and starts a request, so it is moved
                        // onto the UI thread.
                        submitFeedback(question, headUrl);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }
        });
    }

    private void submitFeedback(String question, String imgUrl) {
        // The contact field is trimmed and may be empty. Only success closes the page, so after a
        // failure the input stays for a retry.
        ServerApi.submitFeedback(SdkContext.getInstance().getUserId(), FEEDBACK_TYPE, mEtPhone.getText().toString().trim(),
                question, imgUrl, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        ToastUtil.show(R.string.to_wd_feedback_done);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                });
    }
}
