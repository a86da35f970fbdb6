/*
 * Single result hook; InterstitialAdActivity reports 0 on close and 1 on an ad click.
 */
package com.special.assistant.callback;

public interface SceneCallback {
    void onResult(int result);
}
