/*
 * Sends an exposure event with no fields; CleanResultActivity and InterstitialAdActivity each send
 * one per rendered ad.
 */
package app.splash;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.BaseEventReport;

/**
 * 广告展示上报.
 */
public class AdExposureReporter extends BaseEventReport {

    public AdExposureReporter() {
        super(StringDecoder.decode(""));
    }

    public void report() {
        send();
    }
}
