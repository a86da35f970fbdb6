/*
 * Each check lower-cases the build fields and looks for a substring, so one device can satisfy
 * several checks, and a few checks exclude another to avoid overlap. isCustomRom ORs every check,
 * and the style helpers compare the fixed main style with set values.
 */
package com.special.common.device;

import android.content.ContentResolver;
import android.os.Build;

import java.util.Locale;

/**
 * 机型/ROM 判断, 按 android.os.Build 的厂商、品牌和版本号判断. 原生系统不属于其中任何一种.
 */
public class DeviceRomChecker {

    private static boolean isBrand(String... names) {
        // String.valueOf turns a null field into the text "null", and Locale.ROOT keeps the
        // lower-casing independent of the user's language.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            // Matches if either field contains the name, e.g. a BRAND of "Abc Phone" becomes "abc
            // phone" and matches "abc".
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDisplay(String name) {
        return String.valueOf(Build.DISPLAY).toLowerCase(Locale.ROOT).contains(name);
    }

    public static boolean isMiui() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        // A device that isHarmonyOs matches counts as HarmonyOS only, never also as EMUI.
        return isBrand("huawei") && !isHarmonyOs();
    }

    public static boolean isHarmonyOs() {
        return isDisplay("harmony");
    }

    public static boolean isMagicOs() {
        return isBrand("honor");
    }

    public static boolean isColorOs() {
        return isBrand("oppo");
    }

    public static boolean isRealmeUi() {
        return isBrand("realme");
    }

    public static boolean isOxygenOs() {
        return isBrand("oneplus");
    }

    public static boolean isFuntouchOs() {
        return isBrand("vivo");
    }

    public static boolean isOneUi() {
        return isBrand("samsung");
    }

    public static boolean isFlyme() {
        // Matches by maker name, or for any device whose display string mentions flyme.
        return isBrand("meizu") || isDisplay("flyme");
    }

    public static boolean isSmartisanOs() {
        return isBrand("smartisan");
    }

    public static boolean isNubiaUi() {
        // Devices that isRedMagicOs matches are excluded, so the two checks never both hold.
        return isBrand("nubia") && !isRedMagicOs();
    }

    public static boolean isRedMagicOs() {
        return isDisplay("redmagic");
    }

    public static boolean isZui() {
        return isBrand("zuk", "lenovo");
    }

    public static boolean isEui() {
        return isBrand("letv", "leeco");
    }

    public static boolean isHiOs() {
        return isBrand("tecno");
    }

    public static boolean isXos() {
        return isBrand("infinix");
    }

    public static boolean isMyOs() {
        return isBrand("zte");
    }

    public static boolean isRogUi() {
        return isBrand("asus");
    }

    public static boolean isSenseUi() {
        return isBrand("htc");
    }

    public static boolean isLgUx() {
        return isBrand("lge");
    }

    public static boolean isAmigoOs() {
        return isBrand("gionee");
    }

    public static boolean isYunOs() {
        return isDisplay("yunos");
    }

    /**
     * @return 是以上任何一种定制 ROM
     */
    public static boolean isCustomRom() {
        // Stops at the first match, so the order of checks affects cost but not the result.
        return isMiui() || isEmui() || isHarmonyOs() || isMagicOs() || isColorOs() || isRealmeUi() || isOxygenOs()
                || isFuntouchOs() || isOneUi() || isFlyme() || isSmartisanOs() || isNubiaUi() || isRedMagicOs() || isZui()
                || isEui() || isHiOs() || isXos() || isMyOs() || isRogUi() || isSenseUi() || isLgUx() || isAmigoOs() || isYunOs();
    }

    /**
     * @return 系统账户同步总开关是否打开
     */
    public static boolean isSyncSupported() {
        // Reads the system-wide auto-sync switch rather than a per-account setting.
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * 首页样式编号. 本版本没有按机型区分的样式编号, 所有机型都用默认样式 0.
     */
    public static int getMainStyle() {
        return 0;
    }

    /**
     * @return 清理样式 (MainFragment 中样式 258)
     */
    public static boolean isCleanStyle() {
        // getMainStyle returns 0, so this comparison is false.
        return getMainStyle() == 258;
    }

    /**
     * @return 清理标签样式 (MainFragment 中样式 260-281)
     */
    public static boolean isCleanTabStyle() {
        int style = getMainStyle();
        // The range is inclusive of both ends; style 0 falls outside it, so this returns false.
        return style >= 260 && style <= 281;
    }
}
