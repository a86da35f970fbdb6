/*
 * Shows a permission guide either on request or only when possible.
 */
package com.special.home.permission;

import android.app.Activity;

public interface PermissionGuideController {
    boolean showIfPossible(Activity activity);

    void show(Activity activity, int requestCode);
}
