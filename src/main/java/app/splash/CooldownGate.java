/*
 * Decides whether the scene at ad position 4 may open and, if so, starts the trampoline screen
 * with the scene's listener. show() sends an entry event, runs canShow(), and sends a shown event
 * only when every check passes. canShow() rejects in a fixed order: cloud type permission, then
 * network state, then a randomized cooldown measured from the stored last check time. Each
 * rejection sends event 4 with its own reason code.
 */
package app.splash;

import android.content.Context;

import com.special.assistant.StringDecoder;
import com.special.assistant.ads.Logger;
import com.special.assistant.config.AssistantPrefs;
import com.special.assistant.config.CloudConfig;
import com.special.common.net.NetworkState;
import com.special.common.report.StatsCollector;
import com.special.connector.assistant.AssistantScene;
import com.special.utils.ErrorLogger;

import java.util.Random;

public class CooldownGate extends AssistantScene {
    private static final String placementId = StringDecoder.decode("");

    @Override
    public boolean show(Context context, int triggerMode) {
        // The entry event is sent on every call, before any gating, so rejected attempts are
        // counted as well.
        StatsCollector.report((byte) 2, triggerMode, getAdPosition(), 0);

        if (canShow(triggerMode)) {
            Logger.logError(StringDecoder.decode(""));
            LaunchTrampolineActivity.startTrampoline(mListener);
            StatsCollector.report((byte) 3, triggerMode, getAdPosition(), 0);
            return true;
        }
        return false;
    }

    /**
     * Position 4 tags every stats report and is passed to the cloud type check.
     */
    public int getAdPosition() {
        return 4;
    }

    private boolean canShow(int triggerMode) {
        ErrorLogger.print(StringDecoder.decode(""));

        if (!CloudConfig.isTypeAllowed(getAdPosition(), placementId, triggerMode)) {
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 11);
            ErrorLogger.print(StringDecoder.decode("") + triggerMode);
            return false;
        }
        if (NetworkState.isUnavailable() || NetworkState.isLimited()) {
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 3);
            ErrorLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }

        long lastChecked = AssistantPrefs.getInstance().getLastCheckTime();
        int minCooldown = CloudConfig.getMinCooldownHours();
        int maxCooldown = CloudConfig.getMaxCooldownHours();
        // When max exceeds min, nextInt(max - min) + min gives an interval from min up to max - 1.
        // For example, min 2 and max 5 gives nextInt(3) + 2, so 2, 3 or 4 hours. Equal or inverted
        // bounds fall back to min. A new value is drawn on each call, so two calls with the same
        // last check time can decide differently.
        int cooldownInterval = maxCooldown > minCooldown ? new Random().nextInt(maxCooldown - minCooldown) + minCooldown : minCooldown;
        ErrorLogger.print(StringDecoder.decode("") + minCooldown + StringDecoder.decode("") + maxCooldown
                + StringDecoder.decode("") + cooldownInterval);
        // The cooldown interval is in hours.
        if (System.currentTimeMillis() - lastChecked < cooldownInterval * 3600000) {
            // Reason 16 marks a rejection because too little time has passed since the stored
            // check time; nothing in this class updates that time.
            StatsCollector.report((byte) 4, triggerMode, getAdPosition(), 16);
            ErrorLogger.print(StringDecoder.decode(""));
            return false;
        }
        return true;
    }
}
