// Stand-in for the Tencent GDT ad SDK's native ad data, not on Maven Central. The placeholder ad carries no GDT data,
// so no instance is ever made; the members are the ones the app reads.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    boolean isAppAd();

    int getAppStatus();
}
