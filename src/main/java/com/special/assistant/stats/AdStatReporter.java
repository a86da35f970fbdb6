/*
 * Sends one ad event record per call with six fields: source code, event, network code, format,
 * event id and ad type. Each call builds a fresh reporter, whose constructor already calls begin,
 * and sends it at once. Every field except format is narrowed to a byte, so values outside -128 to
 * 127 wrap.
 */
package com.special.assistant.stats;

import com.cmcm.ad.data.common.util.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.assistant.catalog.AdSourceType;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseEventReport;

/**
 * Utility class for reporting advertisement-related statistics.
 */
public class AdStatReporter extends BaseEventReport {

    public AdStatReporter() {
        super(StringDecoder.decode(""));
        begin();
    }

    /**
     * Report an ad event with source, event, and network info.
     */
    public static void reportAdEvent(AdSourceType source, int event, int format,
                                     int eventId, int adType) {
        // PRIMARY maps to 1, SECONDARY to 2 and any other source to 0; a null source throws in the
        // switch.
        int sourceCode = getAdSourceCode(source);

        AdStatReporter reporter = new AdStatReporter();
        reporter.put(StringDecoder.decode(""), (byte) sourceCode);
        reporter.put(StringDecoder.decode(""), (byte) event);
        reporter.put(StringDecoder.decode(""), (byte) getNetworkCode());
        reporter.put(StringDecoder.decode(""), format);
        reporter.put(StringDecoder.decode(""), (byte) eventId);
        reporter.put(StringDecoder.decode(""), (byte) adType);
        reporter.send();
    }

    private static int getAdSourceCode(AdSourceType source) {
        switch (source) {
            case PRIMARY:
                return 1;
            case SECONDARY:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Checks the network type string against four values in order. The first match returns 2, 4, 8
     * or 16, each a single distinct bit, and no match returns 0.
     */
    private static int getNetworkCode() {
        String netType = NetworkUtil.getNetworkType(BaseApplication.getContext(),
                StringDecoder.decode(""));
        if (netType.equals(StringDecoder.decode(""))) {
            return 2;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 4;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 8;
        } else if (netType.equals(StringDecoder.decode(""))) {
            return 16;
        }
        return 0;
    }
}
