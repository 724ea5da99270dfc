// Shared part of the ad SDK stand-ins (Pangle, GDT, Kuaishou, TA): ad services are not rebuilt.
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * What every stand-in does alike: answer a load on the main looper, build a plain ad view from the
 * request, and play a full-screen ad for {@link #PLAY_MS} before it completes and closes.
 */
public final class AdStandIn {

    /** How long a full-screen stand-in ad stays on screen ("plays") before it completes and closes. */
    public static final long PLAY_MS = 3000;
    /** Error code the stand-ins give when a load has no slot/pos id. */
    public static final int NO_ID = -1;

    private AdStandIn() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** An empty slot id fails, any other loads: either answer comes later on the main looper. */
    public static void load(String slotId, Runnable onLoad, Runnable onFail) {
        // Real ad SDKs fetch the ad over the network and can fail for many reasons; here only an
        // empty slot id fails.
        post(TextUtils.isEmpty(slotId) ? onFail : onLoad);
    }

    /** A view naming the network and slot, sized in dp (-1 fills the parent, 0 or less wraps). */
    public static TextView view(Context context, String network, String slotId, float widthDp, float heightDp, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(network + " ad\n" + slotId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(px(widthDp, density), px(heightDp, density)));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    private static int px(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : dp == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Puts the view over the activity's content; after PLAY_MS it goes and the steps run in order. */
    public static void overlay(Activity activity, View view, Runnable... afterPlay) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            content.removeView(view);
            for (Runnable step : afterPlay) {
                step.run();
            }
        }, PLAY_MS);
    }

    /** A full-screen ad: shown at once, then after PLAY_MS the steps (video end, reward, close...). */
    public static void showFullScreen(Activity activity, String network, String slotId, Runnable onShow, Runnable onClick,
                                      Runnable... afterPlay) {
        overlay(activity, view(activity, network, slotId, -1, -1, onClick), afterPlay);
        post(onShow);
    }

    /** Runs onShow on the main looper once the view first gets on screen (an ad's show/exposure). */
    public static void whenShown(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
