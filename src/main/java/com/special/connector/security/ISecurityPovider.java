/*
 * ARouter security module that launches its page with a source code.
 */
package com.special.connector.security;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISecurityPovider extends IProvider {
    void launch(Context context, int from);
}
