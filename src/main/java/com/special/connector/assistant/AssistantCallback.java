/*
 * Callbacks for an assistant scene: data is ready, then the scene has finished, with its trigger
 * mode and scene.
 */
package com.special.connector.assistant;

import android.content.Context;

public interface AssistantCallback {
    void onReady(Object data);

    void onFinished(Context context, int triggerMode, int scene);
}
