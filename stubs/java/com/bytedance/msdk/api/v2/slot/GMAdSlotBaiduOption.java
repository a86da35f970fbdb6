// Stand-in for the GroMore (ByteDance mediation) SDK, not on Maven Central: Baidu options of an ad slot (none used).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
}
