/*
 * Button view for download ads that inflates its layout into itself and animates two child images
 * while the view is attached to a window. Attaching builds and starts an endlessly repeating scale
 * pulse on one image and starts the frame animation held as the other image's background.
 * Detaching stops the frame animation and cancels the pulse.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk.R;

/**
 * 下载广告按钮
 */
public class DownloadAdBtnLay extends FrameLayout {

  public DownloadAdBtnLay(Context context) {
    this(context, null);
  }

  public DownloadAdBtnLay(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DownloadAdBtnLay(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);
  }

  private ScaleAnimation waveAnimation;
  private AnimationDrawable iconAnimation;

  /**
   * 开启按钮动画
   */
  private void startAnimations() {
    ImageView awkwardIv = (ImageView) findViewById(R.id.download_wave_iv);
    // Grows the image from 1.0 to 1.66 times on both axes around its own center (pivot 0.5 of
    // itself), then jumps back to 1.0 and repeats once per second.
    waveAnimation = new ScaleAnimation(1.0f, 1.66f, 1.0f, 1.66f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    waveAnimation.setRepeatCount(Animation.INFINITE);
    waveAnimation.setRepeatMode(Animation.RESTART);
    waveAnimation.setDuration(1000);

    awkwardIv.startAnimation(waveAnimation);

    ImageView imageView = (ImageView) findViewById(R.id.download_ad_iv);
    // The cast needs the layout to give this image an AnimationDrawable background; any other
    // drawable type throws ClassCastException here.
    iconAnimation = (AnimationDrawable) imageView.getBackground();
    iconAnimation.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimations();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both fields stay null until startAnimations has run, hence the null checks.
    if (iconAnimation != null && iconAnimation.isRunning()) {
      iconAnimation.stop();
    }
    if (waveAnimation != null) {
      waveAnimation.cancel();
    }
  }
}
