/*
 * Wraps Glide so callers can load images into ImageViews with preset options: centre crop,
 * placeholder and error images, full disk caching, and transforms for circles, rounded corners,
 * blur and grayscale. Most loaders build a RequestOptions, check that the context is non-null,
 * then hand the url, the options and the view to Glide. The circle loaders and the String rounded
 * loader first unwrap the context to an Activity with scanForActivity and skip the load when
 * isDestroy reports it gone. Instance methods are reached through a lazily created singleton; the
 * static helpers need no instance.
 */
package com.lanlato.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanlato.main.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads from both creating one.
     */
    private static GlideUtils instance;
    public static final int placeholderSoWhite = 0;
    public static final int errorSoWhite = 0;

    public static GlideUtils getInstance() {

        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 加载二进制图片数据
     */
    public void loadByteImage(Context context, byte[] byteData, ImageView imageView) {
        // imageView must be non-null because the guard dereferences it; a null context means
        // nothing loads and no error is reported.
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context).load(byteData).into(imageView);
    }


    public void loadImage(Context context, String url, ImageView imageView) {


        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed result on
        // disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.empty_heard)
                .error(R.drawable.empty_heard)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as loadImage, except that the banner drawable is used as both the placeholder and the
     * error image.
     */
    public void bannerLoanImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.banner_empty)
                .error(R.drawable.banner_empty)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {

        // override makes Glide decode to width by height pixels instead of the view's measured
        // size.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .override(width, height)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadImageSizekipMemoryCache(Context context, String url, ImageView imageView) {

        // skipMemoryCache bypasses the in-memory cache, so each call decodes again while the disk
        // cache is still used; no crop is applied.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderSoWhite)
                .error(R.color.white)
                .skipMemoryCache(true)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public void loadCircleImage(Context context, String uri, ImageView imageView) {


        // Skipped when the context does not unwrap to a live Activity. This includes an
        // application context, because scanForActivity then returns null and isDestroy treats null
        // as destroyed.
        if (isDestroy(scanForActivity(context))) {
            return;
        }

        // The view's current drawable is used as the placeholder and dontAnimate drops the
        // crossfade, so an image being replaced stays visible until the new one is shown.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .error(R.drawable.empty_heard)
                .circleCrop()
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * 圆形图片
     */
    public void loadCircleImage(Context context, Uri uri, ImageView imageView) {

        if (isDestroy(scanForActivity(context))) {
            return;
        }
        // A null uri returns before any options are built, so the view keeps whatever it already
        // shows.
        if (uri==null){
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(errorSoWhite)
                .error(errorSoWhite)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }


    /**
     * Fetches the url into Glide's caches without a target, so a later load of the same url can
     * reuse the cached data.
     */
    public void preloadImage(Context context, String url) {
        Glide.with(context)
                .load(url)
                .preload();
    }

    public void loadRoundCircleImage(Context context, String url, ImageView imageView, int radius) {

        // A null or empty url returns before any request is made, leaving the view as it is.
        if (url == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isDestroy(scanForActivity(context))) {
            return;
        }

        // A margin of 0 with CornerType.ALL rounds all four corners by radius pixels.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.empty_product)
                .error(R.drawable.empty_product)
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Unlike the String overload, this runs no null, empty or activity check and sets no
     * placeholder or error image.
     */
    public void loadRoundCircleImage(Context context, Uri url, ImageView imageView, int radius) {

        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadCustRoundCircleImage(Context context, String url, ImageView imageView, RoundedCornersTransformation.CornerType corners) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(errorSoWhite)
                .error(errorSoWhite);

        RequestOptions options1;
        // The corner radius is fixed at 45 pixels, and only the corners named by corners are
        // rounded.
        options1 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(45, 0, corners))
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options1)
                .into(imageView);
    }


    public void loadBlurImage(Context context, String url, ImageView imageView, int radius) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(errorSoWhite)
                .error(errorSoWhite);

        RequestOptions options1;
        // BlurTransformation uses radius as its blur radius; a larger value gives a stronger blur.
        options1 = RequestOptions.bitmapTransform(new BlurTransformation(radius))
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options1)
                .into(imageView);
    }

    /**
     * 灰度图片
     */
    public void loadBlackImage(Context context, String url, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(errorSoWhite)
                .error(errorSoWhite);

        RequestOptions options1;
        // GrayscaleTransformation turns the decoded bitmap grey before it is cached and shown.
        options1 = RequestOptions.bitmapTransform(new GrayscaleTransformation())
                //第一次从服务器拉取数据，然后保存到本地，然后从本地拉取
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options1)
                .into(imageView);
    }

    private void loadGif(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(errorSoWhite)
                .error(errorSoWhite);
        if (context!=null&&imageView.getContext()!=null)
        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at density
     * 1.5, 5dp gives 7.5 + 0.5 = 8, and 3dp gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在子线程中下载图片
     */
    public void downloadImage(final Context context, final String url) {
        // A separate thread is used because FutureTarget.get blocks until the file is ready, which
        // must not happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FutureTarget<File> target = null;
                try {

                    target = Glide.with(context)
                            .asFile()
                            .load(url)
                            .submit();
                    // Blocks until Glide has the file; a failed load surfaces as an exception,
                    // which is only printed.
                    final File imageFile = target.get();

                    Log.d("logcat", "下载好的图片文件路径=" + imageFile.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (target != null) {
                        // Clearing the target in finally releases the request whether or not get
                        // succeeded.
                        Glide.with(context).clear(target);
                    }
                }
            }
        }).start();
    }

    /**
     * 判断该activity是否已经销毁了
     */
    public static boolean isDestroy(Activity mActivity) {

        // The Build.VERSION check gates isDestroyed, which exists only from API 17; on older
        // releases only isFinishing is consulted. A null activity counts as destroyed.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks down through ContextWrapper base contexts until it reaches an Activity. It returns
     * null for a null context or for a chain with no Activity, such as the application context.
     */
    public static Activity scanForActivity(Context cont) {

        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) cont).getBaseContext());
        }

        return null;
    }


}
