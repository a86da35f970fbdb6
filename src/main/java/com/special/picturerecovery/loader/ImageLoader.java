package com.special.picturerecovery.loader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.O00000o0.O000000o.O00000Oo.O00000o.O000000o_2;
import com.O00000o0.O000000o.O00000Oo.O00000o0_2;
import com.O00000o0.O000000o.O00000Oo.O00000o_2;
import com.O00000o0.O000000o.O00000Oo.O0000O0o_2;
import com.special.base.application.BaseApplication;
import com.special.picturerecovery.R;
import com.special.picturerecovery.StringDecoder;

public class ImageLoader {
    public static O00000o0_2 defaultOptions = new O00000o0_2.O000000o_2().O000000o(true).O00000Oo(false).O000000o(com.O00000o0.O000000o.O00000Oo.O000000o.O0000O0o.EXACTLY).O000000o(R.drawable.photo_empty).O00000o(true).O000000o();
    private static O00000o0_2 videoOptions = new O00000o0_2.O000000o_2().O000000o(true).O00000Oo(false).O000000o(com.O00000o0.O000000o.O00000Oo.O000000o.O0000O0o.EXACTLY).O000000o(R.drawable.photo_empty).O00000o(true).O000000o();

    public static void display(String url, ImageView iv, O00000o0_2 options, boolean isVideo, int displayHeight, int displayWidth) {
        display(url, iv, options, isVideo, displayHeight, displayWidth, null);
    }

    public static void display(String url, ImageView iv, O00000o0_2 options, boolean isVideo, int displayHeight, int displayWidth, com.O00000o0.O000000o.O00000Oo.O00000oo.O0000Oo loadListener) {
        O00000o0_2 opts;
        if (options == null) {
            opts = isVideo ? videoOptions : defaultOptions;
        } else {
            opts = options;
        }
        if(url == null || url.equals("")) {
            iv.setImageDrawable(opts.O000000o(iv.getResources()));
        }else{
            if(!O00000o_2.O000000o().O00000Oo()){
                initDisplayConfig();
            }
            if(isVideo){
                if(url.startsWith(StringDecoder.decode(""))){
                    url = com.O00000o0.O000000o.O00000Oo.O00000o.O00000Oo_2.O000000o_2.VIDEO.O00000Oo(url);
                }
            }else{
                if(url.startsWith(StringDecoder.decode(""))){
                    url = StringDecoder.decode("") + url;
                }
            }
            O00000o_2.O000000o().O000000o(url, new com.O00000o0.O000000o.O00000Oo.O00000oO.O00000o(iv, true, displayHeight, displayWidth), opts, loadListener, null);
        }

    }

    private static void initDisplayConfig() {
        Context applicationContext = BaseApplication.getContext();
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels / 2;
        int screenHeight = dm.heightPixels / 2;
        O0000O0o_2 config = new O0000O0o_2.O000000o_2(applicationContext).O000000o(screenWidth, screenHeight).O000000o(new O000000o_2(applicationContext)).O000000o();
        O00000o_2.O000000o().O000000o(config);
    }
}
