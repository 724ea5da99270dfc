/*
 * Shows a URL in a WebView under a title bar. start packs the url, title and a fixed-title flag
 * into the intent, and onCreate reads them back. onCreate also enables JavaScript, keeps
 * navigation inside the view, and lets the page title replace the given one unless the title is
 * fixed. Back steps through the web history before closing the screen.
 */
package com.to.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.to.tosdk.R;

/**
 * 网页页面（用户协议、隐私政策、规则等）
 */
public class ToWebViewActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_FIXED_TITLE = "extra_fixed_title";

    private WebView webView;

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    /**
     * @param fixedTitle true 时标题始终为 title；false 时网页加载后改用网页标题
     */
    public static void start(Context context, String url, String title, boolean fixedTitle) {
        // A null context or an empty URL starts nothing, silently.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ToWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FIXED_TITLE, fixedTitle);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the Application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_web_view);
        final TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The title-bar back button goes through onBackPressed, so it also steps back through the
        // web history first.
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        final boolean fixedTitle = getIntent().getBooleanExtra(EXTRA_FIXED_TITLE, false);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty page titles are ignored, so the title passed in stays in that case.
                if (!fixedTitle && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released
            // together with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }
}
