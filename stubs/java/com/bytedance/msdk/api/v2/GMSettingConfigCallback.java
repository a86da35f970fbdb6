// Stand-in for the GroMore (ByteDance mediation) SDK, not on Maven Central: told when the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
