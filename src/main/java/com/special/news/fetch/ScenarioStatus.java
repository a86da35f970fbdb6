/*
 * Carries an integer status for a scenario, set through a chainable setter, and prints it together
 * with the base value and a secondary status.
 */
package com.special.news.fetch;

import com.special.news.NewsStringDecryptor;
import com.special.news.base.BaseRequest;
import com.special.news.model.ONewsScenario;

public class ScenarioStatus extends BaseRequest {
    public ScenarioStatus(ONewsScenario scenario) {
        super(scenario);
    }

    public int getStatus() {
        return status;
    }

    int status = -1, subStatus = Integer.MIN_VALUE;

    public ScenarioStatus setStatus(int status) {
        this.status = status;
        return this;
    }
    
    @Override
    public String toString() {
	StringBuilder b = new StringBuilder();
	b.append(String.format(NewsStringDecryptor.decrypt(""), this.getValue())).append(NewsStringDecryptor.decrypt("") + subStatus).append("\n");
	// A status of -1, the default, prints as fixed text instead of the number.
	b.append(NewsStringDecryptor.decrypt("")).append(status == -1 ? NewsStringDecryptor.decrypt("") : status).append("\n");
	return b.toString();
    }
}
