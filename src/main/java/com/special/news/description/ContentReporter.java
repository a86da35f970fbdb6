/*
 * Writes one debug-log line per report, listing a scenario, how many items it got and each item's
 * title.
 */
package com.special.news.description;

import com.cm.content.onews.debug.DebugLog;
import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;

import java.util.List;

/** Reports which items a scenario received (to the log; there is no stats channel for news). */
public class ContentReporter {
    public static void report(ONewsScenario scenario, List<NewsItem> items) {
        // The row is the scenario's string form, the count and the titles, space-separated, for
        // example "S 2 A B". Null items logs a count of 0 and no titles.
        StringBuilder row = new StringBuilder().append(scenario).append(' ').append(items != null ? items.size() : 0);
        if (items != null) for (NewsItem item : items) row.append(' ').append(item.getTitle());
        DebugLog.logFormat(row.toString());
    }
}
