// Stand-in for the virus-scan module's provider (a module not in this codebase): there is no scan page or engine
// here, so launch opens nothing.
package com.special.home.provider;

import android.content.Context;

import com.special.connector.security.ISecurityPovider;

public class SecurityProvider implements ISecurityPovider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void launch(Context context, int from) {
    }
}
