/*
 * Shows images in ImageViews through the Universal Image Loader singleton. display picks an
 * options set and shows the empty-URI drawable directly for a null or empty url. Otherwise it
 * initialises the singleton on first use with initDisplayConfig, adds a scheme prefix to urls that
 * start with a given prefix, and hands the url to displayImage with a target size.
 */
package com.special.picturerecovery.loader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.special.base.application.BaseApplication;
import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;

public class ImageLoader {
    /**
     * Caches in memory only, never on disk; images scale to exactly fill the target size, EXIF
     * orientation is applied, and an empty URI shows photo_empty.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.photo_empty).considerExifParams(true).build();
    /**
     * Built with the same settings as defaultOptions; display picks it when isVideo is true and no
     * options are passed.
     */
    private static DisplayImageOptions videoOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.photo_empty).considerExifParams(true).build();

    public static void display(String url, ImageView iv, DisplayImageOptions options, boolean isVideo, int displayHeight, int displayWidth) {
        display(url, iv, options, isVideo, displayHeight, displayWidth, null);
    }

    public static void display(String url, ImageView iv, DisplayImageOptions options, boolean isVideo, int displayHeight, int displayWidth, ImageLoadingListener loadListener) {
        DisplayImageOptions opts;
        if (options == null) {
            opts = isVideo ? videoOptions : defaultOptions;
        } else {
            opts = options;
        }
        if(url == null || url.equals("")) {
            // No load starts for a missing url, so the loader need not be initialised on this
            // path.
            iv.setImageDrawable(opts.getImageForEmptyUri(iv.getResources()));
        }else{
            if(!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
                initDisplayConfig();
            }
            if(isVideo){
                if(url.startsWith(StringDecoder.decode(""))){
                    // Video paths get the library's file scheme, while other urls get a different
                    // prefix put in front.
                    url = ImageDownloader.Scheme.FILE.wrap(url);
                }
            }else{
                if(url.startsWith(StringDecoder.decode(""))){
                    url = StringDecoder.decode("") + url;
                }
            }
            // ImageSize takes width before height, the reverse of display's parameter order;
            // passing true to ImageViewAware makes the library measure the view's actual size.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new ImageViewAware(iv, true), opts, new ImageSize(displayWidth, displayHeight), loadListener, null);
        }

    }

    private static void initDisplayConfig() {
        Context applicationContext = BaseApplication.getContext();
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        // Halves the screen size, so a 1080 by 1920 display caps bitmaps cached in memory at 540
        // by 960.
        int screenWidth = dm.widthPixels / 2;
        int screenHeight = dm.heightPixels / 2;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext).memoryCacheExtraOptions(screenWidth, screenHeight).imageDownloader(new BaseImageDownloader(applicationContext)).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
}
