package com.special.assistant.stats;

import com.cmcm.ad.data.common.util.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.assistant.config.CloudConfig;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseEventReport;

import java.util.Random;

/**
 * Utility class for reporting sampled interaction statistics.
 */
public class SampledStatReporter extends BaseEventReport {

    private static final Random random = new Random();

    private SampledStatReporter() {
        super(StringDecoder.decode(""));
    }

    /**
     * Report a raw sample with the given type.
     */
    public static void reportSampled(int type) {
        reportSampledText(type, " ");
    }

    public static void reportSampledText(int type, String text) {
        // While sampling is enabled only about one report in 20 is sent
        if (CloudConfig.isSamplingEnabled() && !shouldSample(20)) {
            return;
        }

        SampledStatReporter reporter = new SampledStatReporter();
        reporter.begin();
        byte typeByte = (byte) type;
        reporter.put(StringDecoder.decode(""), typeByte);
        reporter.put(StringDecoder.decode(""), typeByte);
        reporter.put(StringDecoder.decode(""), text);
        reporter.put(StringDecoder.decode(""), (byte) getNetworkType());
        reporter.send();
    }

    private static int getNetworkType() {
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

    /**
     * Determine whether this sample should be reported based on the sampling ratio.
     * @param ratio 1/ratio chance of returning true (e.g., 5 = 1/5 sampling)
     */
    protected static boolean shouldSample(int ratio) {
        int safeRatio = ratio <= 0 ? 1 : ratio;
        return random.nextInt(safeRatio) == 0;
    }
}
