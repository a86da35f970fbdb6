/*
 * Reads feature switches and numeric limits from the cloud config store. Most switches compare the
 * device's channel tag with a comma-separated channel list, and the test is a String.contains
 * substring check. Hard-coded defaults apply when the cloud has no value. getTtChannel sorts tags
 * into four buckets, and getDialogShowType falls back to those buckets. No field caches a result,
 * so every call asks the config store again, and several calls write a log line.
 */
package com.special.common.cloud;

import android.os.Build;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigValues;
import com.special.base.application.BaseApplication;
import com.special.common.policy.AdPolicy;
import com.special.common.device.DeviceRomChecker;
import com.special.home.StringDecoder;
import com.special.utils.ChannelUtils;
import com.special.utils.ErrorLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class CommonCloudManager {

    /**
     * 是否开启账户同步
     */
    public static boolean isAccountSyncEnabled() {
            // The ROM check runs first, and when it fails the board name and the cloud list are
            // never read.
            if(!DeviceRomChecker.isSyncSupported()){
                return false;
            }

            // Build.BOARD must equal "huawei" or "honor", ignoring case; any other board turns the
            // switch off even if the channel is listed.
            if (!isHuaweiDevice() && !isHonorDevice()){
                return false;
            }

            // With the default list "0,1,2,3,4", a tag of "3" gives true and a tag of "7" gives
            // false.
            String permitChannelList = CloudConfigValues.getStringValue(1, "section_pop_manager", "switch_account_sync_2", "0,1,2,3,4");
            String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
            if (permitChannelList != null && permitChannelList.contains(channel)){
                return true;
            }

        return false;
    }

    private static boolean isHonorDevice() {
        return "honor".equalsIgnoreCase(Build.BOARD);
    }

    private static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.BOARD);
    }

    /**
     * 判断是否允许弹广告
     *
     * @return boolean true: 允许弹广告
     */
    public static boolean isAdAllowedAtPosition(int position) {
        // Position 1 is always allowed whatever AdPolicy says, and every other position follows
        // AdPolicy.isEnabled().
        if (position == 1) {
            return true;
        }
        return AdPolicy.isEnabled();
    }

    /**
     * 判断是否禁止弹广告
     *
     * @return boolean true: 禁止弹广告
     */
    public static boolean isAdBlockedAtPosition(int position) {
        // This mirrors isAdAllowedAtPosition: position 1 is never blocked, and other positions
        // defer to AdPolicy.isPopBlocked().
        if (position == 1) {
            return false;
        }
        return AdPolicy.isPopBlocked();
    }

    public static boolean isNoneAdPopPosition() {
        // The default list is empty, so for a non-empty channel tag this stays false until the
        // cloud supplies a list containing the tag.
        String positionList = CloudConfigValues.getStringValue(1, "section_pop_manager", "switch_no_ad_pop_position", "");
        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        if (positionList != null && positionList.contains(channel)){
            ErrorLogger.log("Assistant", "------------isNoneAdPopPosition true");
            return true;
        }else {
            ErrorLogger.log("Assistant", "------------isNoneAdPopPosition false");
            return false;
        }
    }

    public static boolean isShowLockerAdOnScreenOff() {
        // This is the same list test as isNoneAdPopPosition with an empty default, so the locker
        // ad stays off unless the cloud lists this channel.
        String permitChannelList = CloudConfigValues.getStringValue(1, "section_pop_manager", "switch_show_locker_ad_screen_off", "");
        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        if (permitChannelList != null && permitChannelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------isShowLockerAdOnScreenOff true");
            return true;
        }else {
            ErrorLogger.log("Assistant", "------------isShowLockerAdOnScreenOff false");
            return false;
        }
    }

    public static int getLowAdMaxEcpm(){
        return CloudConfigValues.getIntValue(1, "section_low_ad_max_ecpm", "switch_low_ad_max_ecpm", 1000);
    }

    /**
     * 弹窗时间控制
     */
    public static int getDialogShowType() {
        // The default 1 is itself accepted, so the channel fallback below runs only when the cloud
        // sends a value outside 1 to 4.
        int type = CloudConfigValues.getIntValue(1, "section_dialog_manager", "switch_dialog_show_type", 1);
        // 优先使用云端配置
        if (type == 1 || type == 2 || type == 3 || type == 4){
            return type;
        }
        // Buckets map to show types a to 1, b to 2, c to 3 and d to 4; for example, cloud value 0
        // with tag "5" gives tt_channel_b and type 2.
        String channel = getTtChannel();
        if (channel.equals("tt_channel_a")){
            ErrorLogger.log("Assistant", "------------DIALOG_SHOW_TYPE_AUTO_MAIN");
            return 1;
        }else if (channel.equals("tt_channel_b")){
            ErrorLogger.log("Assistant", "------------DIALOG_SHOW_TYPE_AUTO_MAIN");
            return 2;
        }else if (channel.equals("tt_channel_c")){
            ErrorLogger.log("Assistant", "------------DIALOG_SHOW_TYPE_AUTO_MAIN");
            return 3;
        }else if (channel.equals("tt_channel_d")){
            ErrorLogger.log("Assistant", "------------DIALOG_SHOW_TYPE_AUTO_MAIN");
            return 4;
        }
        return 1;
    }

    public static String getTtChannel() {
        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        String channelList = "0,1,2,3";
        // Lists are checked in order and the first one containing the tag wins; tag "a" misses the
        // first two and lands in tt_channel_c, and a tag in none of them ends as tt_channel_a.
        if (channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------channel: tt_channel_a");
            return "tt_channel_a";
        }
        channelList = "4,5,6,7";
        if (channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------channel: tt_channel_b");
            return "tt_channel_b";
        }
        channelList = "8,9,a,b";
        if (channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------channel: tt_channel_c");
            return "tt_channel_c";
        }
        channelList = "c,d,e,f";
        if (channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------channel: tt_channel_d");
            return "tt_channel_d";
        }
        ErrorLogger.log("Assistant", "------------channel: tt_channel_a");
        return "tt_channel_a";
    }

    /**
     * 是否显示弹窗广告
     */
    public static boolean isDialogAdShow() {
            // Defaults to true, so dialog ads show unless the cloud turns them off.
            return CloudConfigValues.getBooleanValue(1, "section_dialog_manager", "switch_dialog_ad_show", true);
    }

    /**
     * 获取显示push toast 时间
     */
    public static int getToastPushShowTime() {
        return CloudConfigValues.getIntValue(1, "notification_toast", "toast_push_showtime", 100);
    }

    /**
     * Source retention means the compiler discards this annotation, so it has no presence at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OSR_AD_BTN_TEXT_TYPE {
    }

    public static int getPluggingLockerMaxShowTime(){
        return CloudConfigValues.getIntValue(1, "section_dialog_manager", "key_pluggin_locker_max_show_time", 10);
    }

    /**
     * 清理完成后，返回桌面时 退出清理成功页
     */
    public static boolean isCloseCleanResultOnUserLeaveHint(){

        // The default covers the tags of buckets b and c (4 to b), and a cloud value replaces this
        // list rather than adding to it.
        String localChannelList = "4,5,6,7,8,9,a,b";
        String channelList = CloudConfigValues.getStringValue(1, "section_dialog_manager", "switch_close_clean_result_on_home", localChannelList);
        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        if (channelList != null && channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------isCloseCleanResultOnUserLeaveHint true");
            return true;
        }else {
            ErrorLogger.log("Assistant", "------------isCloseCleanResultOnUserLeaveHint false");
            return false;
        }
    }

    /**
     * 充电页面未和用户产生交互：自动退出充电锁屏页
     */
    public static boolean isAutoFinishPlugginLocker(){

        // The default covers buckets c and d (8 to f), which overlaps the clean-result default on
        // 8, 9, a and b.
        String localChannelList = "8,9,a,b,c,d,e,f";
        String channelList = CloudConfigValues.getStringValue(1, "section_dialog_manager", "switch_is_auto_finish_pluggin_locker", localChannelList);
        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        if (channelList != null && channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------isAutoFinishPlugginLocker true");
            return true;
        }else {
            ErrorLogger.log("Assistant", "------------isAutoFinishPlugginLocker false");
            return false;
        }
    }


    public static boolean isShowCleanResultOnScreenOff(){
        // The default is empty, so this is off for a non-empty channel tag until the cloud lists
        // it.
        String channelList = CloudConfigValues.getStringValue(1, "section_dialog_manager", "switch_is_show_clean_result_on_screen_off", "");

        String channel = ChannelUtils.getChannelTag(BaseApplication.getContext());
        if (channelList != null && channelList.contains(channel)){
            ErrorLogger.log("Assistant", "------------isShowCleanResulOnScreenOff true");
            return true;
        }else {
            ErrorLogger.log("Assistant", "------------isShowCleanResulOnScreenOff false");
            return false;
        }
    }

    /**
     * button_copywriting 按钮话术类型：取值 2、3、4
     */
    public static int getButtonCopywritingType(){
        int type;
        type = CloudConfigValues.getIntValue(1, "out_popup_newsfeed_ctr", "button_copywriting", 4);

        // 优先使用云端配置
        if (type == 2 || type == 3 || type == 4){
            return type;
        }

        // 随机分配
        int[] array = new int[]{2,3,4};
        Random random = new Random();
        // nextInt(100) gives 0 to 99 and % 3 picks the index, so type 2 comes up 34 times in 100
        // and types 3 and 4 33 times each. A new Random on each call means repeated calls may
        // differ.
        return array[random.nextInt(100) % array.length ];
    }

    /**
     * 是否预加载广告
     */
    public static boolean isAdPreloadEnabled() {
        // The section and key names are decoded by StringDecoder on each call, and preloading
        // defaults to on.
        return CloudConfigValues.getBooleanValue(1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), true);
    }

    /**
     * 固定开启
     */
    public static boolean isDefaultEnabled() {
        // Returns a constant true without any config lookup.
        return true;
    }
}
