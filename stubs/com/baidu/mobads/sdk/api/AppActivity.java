// Stand-in for the Baidu SDK's landing page (AppActivity): shows the clicked item's content URL in a WebView.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

public class AppActivity extends Activity {
    static final String EXTRA_URL = "lp_url";
    static final String EXTRA_TITLE = "lp_title";
    static final String EXTRA_TEXT_ZOOM = "lp_text_zoom";
    static final String EXTRA_DARK = "lp_dark";

    private static boolean showWhenLocked;

    /** Whether landing pages may show over the lock screen. */
    public static void canLpShowWhenLocked(boolean show) {
        showWhenLocked = show;
    }

    static void open(Context context, String url, String title, int textZoom, boolean dark) {
        Intent intent = new Intent(context, AppActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TEXT_ZOOM, textZoom)
                .putExtra(EXTRA_DARK, dark);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showWhenLocked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.getSettings().setTextZoom(intent.getIntExtra(EXTRA_TEXT_ZOOM, CpuLpFontSize.REGULAR.textZoom));
        if (intent.getBooleanExtra(EXTRA_DARK, false)) {
            webView.setBackgroundColor(Color.BLACK);
        }
        setContentView(webView);
        String url = intent.getStringExtra(EXTRA_URL);
        webView.loadUrl(url != null ? url : "about:blank");
    }
}
