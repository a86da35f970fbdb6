/*
 * Paging news request: offset and limit choose the slice, and persist defaults to true.
 */
package com.special.news.fetch;

import com.special.news.model.ONewsScenario;

public class ListRequest extends NewsRequest {
    public int offset = 0, limit = 10;
    public boolean persist = true;

    public ListRequest(ONewsScenario scenario) {
        super(scenario);
    }

    public void nextPage() {
        // Advances one page, for example offset 0 to 10 to 20 with limit 10, and increments the
        // inherited pageIndex along with it.
        offset += limit;
        pageIndex++;
    }
}
