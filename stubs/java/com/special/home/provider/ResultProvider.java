// Stand-in for the result module's provider (a module not in this codebase): its start-up, prepare, is called at
// splash and home start; nothing here says what it prepares, so it does nothing.
package com.special.home.provider;

import android.content.Context;

import com.special.connector.result.IResultProvider;

public class ResultProvider implements IResultProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void prepare() {
    }
}
