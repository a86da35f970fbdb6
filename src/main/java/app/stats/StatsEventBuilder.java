/*
 * Builds and sends one report event on top of BaseEventReport. The constructor calls begin() and
 * then writes a default for each of the nine fields, so every event carries all of them. Entry
 * defaults to 3, and the other bytes and the short default to 0. Setters return this for chaining,
 * and the static helpers set a few fields over those defaults before sending.
 */
package app.stats;

import app.ads.StringResolver;

import com.special.kinfoc.BaseEventReport;

public class StatsEventBuilder extends BaseEventReport {

    public StatsEventBuilder() {
        super(StringResolver.decode(""));
        // begin() is called before any field is written, so the defaults below go into the started
        // event.
        begin();
        setType((byte) 0);
        setCityType((byte) 0);
        setFromType((byte) 0);
        setWindowType((byte) 0);
        // Entry is the only numeric field whose default is not 0, and no static helper changes it.
        setEntry((byte) 3);
        setIconCount((short) 0);
        setActionType((byte) 0);
        setActionString(StringResolver.decode(""));
        setData(StringResolver.decode(""));
    }

    public StatsEventBuilder setEntry(byte entry) {
        put(StringResolver.decode(""), entry);
        return this;
    }

    public StatsEventBuilder setType(byte type) {
        put(StringResolver.decode(""), type);
        return this;
    }

    public StatsEventBuilder setCityType(byte cityType) {
        put(StringResolver.decode(""), cityType);
        return this;
    }

    public StatsEventBuilder setFromType(byte fromType) {
        put(StringResolver.decode(""), fromType);
        return this;
    }

    public StatsEventBuilder setWindowType(byte windowType) {
        put(StringResolver.decode(""), windowType);
        return this;
    }

    public StatsEventBuilder setIconCount(short iconCount) {
        put(StringResolver.decode(""), iconCount);
        return this;
    }

    public StatsEventBuilder setActionString(String actionString) {
        put(StringResolver.decode(""), actionString);
        return this;
    }

    public StatsEventBuilder setData(String data) {
        put(StringResolver.decode(""), data);
        return this;
    }

    public StatsEventBuilder setActionType(byte actionType) {
        put(StringResolver.decode(""), actionType);
        return this;
    }

    public static void reportFive(byte type, byte cityType, byte fromType, byte windowType, byte actionType) {
        // The helpers below set fields again after the constructor's defaults, so any field they
        // don't touch is sent with its default value.
        new StatsEventBuilder().setType(type).
                setCityType(cityType).setFromType(fromType).setWindowType(windowType)
                .setActionType(actionType).send();
    }

    public static void reportPairBuilt(byte type, byte cityType) {
        new StatsEventBuilder().setType(type)
                .setCityType(cityType)
                .send();
    }

    public static void reportTripleBuilt(byte type, byte cityType, byte windowType) {
        new StatsEventBuilder().setType(type)
                .setCityType(cityType)
                .setWindowType(windowType)
                .send();
    }

    public static void reportSingle(byte type) {
        new StatsEventBuilder().setType(type)
                .send();
    }

    /**
     * Only the two string fields are set here; all numeric fields keep their constructor defaults.
     */
    public static void reportStrings(String data, String data2) {
        new StatsEventBuilder().setActionString(data)
                .setData(data2)
                .send();
    }
}
