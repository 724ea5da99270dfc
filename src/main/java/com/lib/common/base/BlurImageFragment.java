/*
 * Fragment base that inflates getLayoutId, binds ButterKnife once the view exists, and can fill an
 * ImageView with a blurred snapshot of another view. blurBackground posts to the target so the
 * snapshot is taken after the target has been laid out. doBlur then draws and blurs the snapshot
 * inside an Rx pipeline and sets the result on the background view. The subscription is handed to
 * the hosting context when that context is a DisposableHost.
 */
package com.lib.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.common.rx.RxThreadTransformer;
import com.lib.common.utils.BitmapUtils;
import com.lib.common.utils.DimensionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BlurImageFragment extends BaseFragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here rather than in onCreateView means the bound fields are ready when initView
        // runs on the next line.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    private void doBlur(View target, final ImageView background) {
        if (target == null || background == null) {
            return;
        }
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Draws the target as it looks now; a null result ends the stream with an error
                // and leaves the background unchanged.
                Bitmap originBitmap = BitmapUtils.createBitmap(target, Bitmap.Config.ARGB_8888);
                if (originBitmap != null) {
                    int height = DimensionUtils.getScreenHeight(target.getContext());
                    // Passes the snapshot's width with the screen height rather than the
                    // snapshot's height, which matches the height the background view is given
                    // below.
                    Bitmap bitmap = BitmapUtils.blur(originBitmap, originBitmap.getWidth(), height, false);
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("Create bitmap Failed"));
                }
            }
        }).compose(new RxThreadTransformer<Bitmap>()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                if (bitmap != null) {
                    ViewGroup.LayoutParams params = background.getLayoutParams();
                    // Stretches the background to the full screen height so the blurred image
                    // covers it.
                    params.height = DimensionUtils.getScreenHeight(background.getContext());
                    background.setLayoutParams(params);
                    background.setImageBitmap(bitmap);
                }
            }
        });
        // Registered only when the context is a DisposableHost; otherwise nothing here keeps the
        // subscription.
        if (getContext() instanceof DisposableHost) {
            DisposableHost host = (DisposableHost) getContext();
            host.addDisposable(disposable);
        }
    }

    /**
     * 页面是否仍可操作View
     */
    protected boolean isViewReady() {
        // True only while the fragment is added, not being removed or detached, and still has both
        // an activity and a view.
        boolean status =
                !isRemoving()
                        && getActivity() != null
                        && !isDetached()
                        && isAdded()
                        && getView() != null;
        return status;
    }

    /**
     * 把target的内容绘制成图片，按屏幕高度显示到background上
     *
     * @param target
     * @param background
     */
    public void blurBackground(final View target, final ImageView background) {
        // Posting defers the snapshot to the target's message queue, after the current layout
        // pass, so the target's size is known.
        target.post(new Runnable() {
            @Override
            public void run() {
                doBlur(target, background);
            }
        });
    }
}
