// Stand-in for the closed ad SDK's mediation switch (not served anywhere): mediation is switched on by server
// config, which this build has none of, so it stays off.
package com.cmcm.ad.mediation;

public class MediationConfig {
    public static boolean isEnabled() {
        return false;
    }
}
