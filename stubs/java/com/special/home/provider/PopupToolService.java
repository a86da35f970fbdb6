// Stand-in for the popup tool module's service (a module not in this codebase): there is no popup tool here, so
// init sets nothing up.
package com.special.home.provider;

import android.content.Context;

import com.special.connector.interfaces.IPopupToolService;

public class PopupToolService implements IPopupToolService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void init() {
    }
}
