// Stand-in for the closed ad SDK's (obfuscated) mediation slot-option factory, not served anywhere: the GDT and
// Baidu options the GroMore slot is built with (the stand-in has no options to set).
package com.cmcm.ad.mediation;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption;

public class MediationSlotOptions {
    public static GMAdSlotGDTOption gdtOption() {
        return new GMAdSlotGDTOption();
    }

    public static GMAdSlotBaiduOption baiduOption() {
        return new GMAdSlotBaiduOption();
    }
}
