/*
 * Shows a banner explaining why a permission is requested while the system permission dialog is on
 * screen, and closes it once the host window regains focus. show starts this activity and attaches
 * a one-shot focus listener to the host's decor view. onCreate records the instance in a static
 * weak reference, which the listener reads to find the banner to finish.
 */
package com.to.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.to.tosdk.R;

import java.lang.ref.WeakReference;

/**
 * 权限用途说明：系统权限弹窗显示时在屏幕顶部说明申请原因。
 * 不接收触摸和焦点，点击落到系统弹窗上；宿主页面重新获得焦点（系统弹窗关闭）时自动关闭
 */
public class PermissionGuideActivity extends AppCompatActivity {

    private static final String EXTRA_CONTENT = "extra_content";
    /**
     * Holds only the most recently created instance, and weakly, so a finished banner can be
     * collected. If two banners exist at once, a listener finishes only the newer one.
     */
    private static WeakReference<PermissionGuideActivity> current;

    public static void show(final Activity host, String content) {
        Intent intent = new Intent(host, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        host.startActivity(intent);
        // Suppressing the transition makes the banner appear instantly over the host.
        host.overridePendingTransition(0, 0);
        final ViewTreeObserver observer = host.getWindow().getDecorView().getViewTreeObserver();
        observer.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Focus-loss events are ignored. The first regain removes the listener, so each
                // call to show finishes the banner at most once.
                if (hasFocus) {
                    host.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    PermissionGuideActivity guide = current != null ? current.get() : null;
                    if (guide != null) {
                        guide.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let taps pass through to the window beneath, and this window never takes
        // input focus.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(R.layout.to_activity_permission_guide);
        current = new WeakReference<>(this);
        // Routes through onNewIntent so the text is set the same way on first launch and when an
        // existing instance receives a new intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra(EXTRA_CONTENT));
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing also runs without an animation.
        overridePendingTransition(0, 0);
    }
}
