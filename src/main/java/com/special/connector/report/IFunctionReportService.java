/*
 * ARouter function-event report: an action byte, a function byte and source text.
 */
package com.special.connector.report;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFunctionReportService extends IProvider {
    void report(byte act, byte function, String from);
}
