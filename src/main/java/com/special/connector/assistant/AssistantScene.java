/*
 * Base for out-of-scene show tasks: scene info defaults to the subclass's ad position, and init
 * does nothing.
 */
package com.special.connector.assistant;

import android.content.Context;

public abstract class AssistantScene implements IOutSceneShowTask {
    protected AssistantCallback mListener;

    public abstract int getAdPosition();

    public int getSceneInfo() {
        return getAdPosition();
    }

    @Override
    public void init(Context context) {
    }
}
