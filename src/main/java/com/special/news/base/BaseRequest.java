/*
 * Base for news requests: it carries the scenario, the shared AppEnv settings and a pending flag.
 */
package com.special.news.base;

import com.special.news.flags.AppEnv;
import com.special.news.model.ONewsScenario;

public class BaseRequest {
    /**
     * Defaults to the process-wide AppEnv.config; being protected and non-final, subclasses may
     * replace it.
     */
    protected AppEnv settings = AppEnv.config;
    private final ONewsScenario scenario;
    private boolean pending = false;

    public BaseRequest(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public Object getValue() {
        // The scenario's formatted code, or null when the request was built without a scenario.
        return scenario != null ? scenario.getFormattedCode() : null;
    }

    /**
     * isReady and isAsync read the same flag as opposites: pending means async and not ready.
     */
    public boolean isReady() {
        return !pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isAsync() {
        return pending;
    }
}
