package com.special.home.report;

import com.special.base.application.BaseApplication;
import com.special.common.constants.CommonConstants;
import com.special.home.StringDecoder;
import com.special.kinfoc.KinfocReporter;
import com.special.utils.ChannelUtils;
import com.special.utils.DeviceUtils;

import external.sdk.settings.reader.SettingsReader;

import java.util.Locale;

public class DeviceInfoReport {
    
    public static void reportInfo(int source) {
        // Time is whole seconds, so 5500 ms becomes 5; booleans go out as 1 or 0, and the last
        // five values are fixed literals.
        String data = StringDecoder.decrypt("")
                + (System.currentTimeMillis() / 1000)
                + StringDecoder.decrypt("")
                + (ChannelUtils.isChannelValid() ? 1 : 0)
                + StringDecoder.decrypt("")
                + getAppInfo()
                + StringDecoder.decrypt("")
                + getCodeOrDefault()
                + StringDecoder.decrypt("")
                + getDeviceId()
                + StringDecoder.decrypt("")
                + getCountryCode()
                + StringDecoder.decrypt("")
                + (isLanguageMatch() ? 1 : 0)
                + StringDecoder.decrypt("")
                + source
                + StringDecoder.decrypt("")
                + "0"
                + StringDecoder.decrypt("")
                + "0"
                + StringDecoder.decrypt("")
                + "10"
                + StringDecoder.decrypt("")
                + "0"
                + StringDecoder.decrypt("")
                + "0";
        KinfocReporter.report(StringDecoder.decrypt(""), data, true);
    }
    
    private static String getDeviceId() {
        // Caps the id at 20 characters: a 25-character id keeps its first 20, and shorter ones
        // pass unchanged.
        String id = String.valueOf(DeviceUtils.getDeviceNumber(BaseApplication.getContext()));
        if (id.length() > 20) {
            return id.substring(0, 20);
        }
        return id;
    }
    
    private static int getCodeOrDefault() {
        int code = SettingsReader.readSetting(BaseApplication.getContext());
        // A setting of 0 becomes 64; any other value passes through.
        return code == 0 ? 64 : code;
    }
    
    private static String getAppInfo() {
        return DeviceUtils.getModel(BaseApplication.getContext())
                + StringDecoder.decrypt("")
                + DeviceUtils.getOsVersion(BaseApplication.getContext());
    }
    
    private static String getCountryCode() {
        String tag = CommonConstants.LOCALE_TAG;
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                // The country is appended only when not null, and any exception leaves the bare
                // tag.
                tag = tag + country;
            }
        } catch (Exception ignored) {
        }
        return tag;
    }
    
    private static boolean isLanguageMatch() {
        String language = null;
        try {
            language = Locale.getDefault().getLanguage();
        } catch (Exception ignored) {
        }
        // equalsIgnoreCase returns false for null, so a failed language lookup reports 0.
        return CommonConstants.LOCALE_TAG.equalsIgnoreCase(language);
    }
}
