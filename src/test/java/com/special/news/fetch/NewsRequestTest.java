/*
 * Checks that a keyword set on a NewsRequest goes into the query that the next prepareRefresh or
 * prepareLoadMore builds, and that changing it between calls changes the following query.
 */
package com.special.news.fetch;

import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsRequestTest {

    @Test
    public void keywordGoesIntoTheNextPreparedQuery() {
        NewsRequest request = new NewsRequest(ONewsScenario.defaultScenario());
        request.setKeyword("weather");
        assertEquals("weather", request.prepareRefresh().getRequest().getText());
        request.setKeyword("sport");
        assertEquals("sport", request.prepareLoadMore().getRequest().getText());
    }
}
