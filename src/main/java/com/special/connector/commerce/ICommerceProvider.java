/*
 * ARouter ad contract: maps an index to a position id, reports a position's status, and shows or
 * preloads by index with a completion callback.
 */
package com.special.connector.commerce;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICommerceProvider extends IProvider {
    String getPosid(int index);

    int getAdStatus(String posid);

    void showAd(int index, boolean force, int from, int scene, CommerceCallback callback);

    String getFullScreenPosid();

    String getAdId();

    void preload(int index, CommerceCallback callback);
}
