/*
 * Builds and sends splash event records through BaseEventReport. The constructor names the table
 * and fills every field with defaults. report() then overwrites each field from its arguments with
 * chained private setters before sending. toCode converts a source value into a byte code.
 */
package com.special.splash.stats;

import com.special.utils.ChannelUtils;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseEventReport;
import com.special.splash.Strings;

/**
 * 闪屏上报.
 *
 */
public class SplashReport extends BaseEventReport {

    /**
     * 新建通用上报实例.
     */
    public SplashReport() {
        // addDefaults runs before markReady, so every field already holds a value when the record
        // is marked ready.
        super(Strings.decode(""));
        addDefaults();
        markReady();
    }

    @Override
    public void addDefaults() {
        setCategory((byte)0);
        setPlatform((byte)0);
        setAppType((byte)0);
        setStartTime(0L);
        setDuration(0L);
        setResult(0);
        // Network type and timestamp reflect construction time; report() sets them again just
        // before sending.
        setNetworkType();
        setTimestamp();
        setCount(0);
        setStatus(1);
    }

    private SplashReport setCategory(byte category) {
        put(Strings.decode(""), category);
        return this;
    }

    private SplashReport setPlatform(byte platform) {
        put(Strings.decode(""), platform);
        return this;
    }

    private SplashReport setAppType(byte appType) {
        put(Strings.decode(""), appType);
        return this;
    }

    private SplashReport setNetworkType() {
        int network = ChannelUtils.getNetworkType(BaseApplication.getContext());
        // The network type is narrowed to a byte, so values above 127 wrap.
        put(Strings.decode(""), (byte)network);
        return this;
    }

    private SplashReport setStartTime(long startTime) {
        put(Strings.decode(""), startTime);
        return this;
    }

    private SplashReport setDuration(long duration) {
        put(Strings.decode(""), duration);
        return this;
    }

    private SplashReport setResult(int result) {
        put(Strings.decode(""), result);
        return this;
    }

    private SplashReport setCount(int count) {
        put(Strings.decode(""), count);
        return this;
    }

    private SplashReport setStatus(int status) {
        put(Strings.decode(""), status);
        return this;
    }

    private SplashReport setTimestamp() {
        // Unix time in whole seconds, truncated to int.
        put(Strings.decode(""),
                (int) (System.currentTimeMillis() / 1000L));
        return this;
    }

    /**
     * 上报.
     * @param category  分类
     * @param platform  平台
     * @param appType   业务类型
     * @param startTime 启动时间
     * @param duration  时长
     * @param result    结果
     * @param count     次数
     * @param status    状态
     */
    public static void report(byte category, byte platform, byte appType, long startTime,
                              long duration, int result, int count, int status) {
        // The new instance already carries the defaults, and each setter replaces one of them.
        // Every setter returns this, so the chain ends in send.
        new SplashReport()
                .setCategory(category)
                .setPlatform(platform)
                .setAppType(appType)
                .setNetworkType()
                .setStartTime(startTime)
                .setDuration(duration)
                .setResult(result)
                .setCount(count)
                .setStatus(status)
                .setTimestamp()
                .send();
    }

    /**
     * 转回常量.
     * @param from 来源
     * @return  常量
     */
    public static byte toCode(int from) {
        // Maps 1 to 2, 2 to 3, 3 to 4, and any other value, e.g. 0 or 7, to 0.
        int code = 0;
        switch (from) {
        case 1:
            code = 2;
            break;
        case 2:
            code = 3;
            break;
        case 3:
            code = 4;
            break;
        default:
        }
        return (byte) code;
    }

}
