/*
 * Checks that NewsUriParser.parseScenario, given a content URI whose path names no scenario,
 * returns a fallback scenario with category 1 and type -1.
 */
package com.special.news.storage;

import android.net.Uri;

import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsUriParserTest {

    @Test
    public void uriWithoutScenarioGivesTheFallbackScenario() {
        ONewsScenario scenario = NewsUriParser.parseScenario(Uri.parse("content://com.special.home/items"));
        assertEquals(1, scenario.getCategory());
        assertEquals(-1, scenario.getType());
    }
}
