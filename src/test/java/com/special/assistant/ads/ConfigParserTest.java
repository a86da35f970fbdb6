/*
 * Checks ConfigParser and SzAssistantView against the static ConfigStrings.DEFAULT_CATALOG.
 * Parsing is refused before load, an empty JSON object loads but parses to false, and a card still
 * builds from it.
 */
package com.special.assistant.ads;

import com.special.assistant.catalog.ConfigStrings;
import com.special.assistant.widget.SzAssistantView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
    /**
     * Captures the catalog value when the test instance is made; JUnit makes a new instance for
     * each test.
     */
    private final String cloudCatalog = ConfigStrings.DEFAULT_CATALOG;

    @After
    public void restoreCatalog() {
        ConfigStrings.DEFAULT_CATALOG = cloudCatalog;
    }

    @Test
    public void parsingWaitsForALoadedConfig() {
        ConfigParser parser = new ConfigParser(RuntimeEnvironment.getApplication());
        // load() has not been called yet, so every parse reports false.
        assertFalse(parser.parseAll());
        assertFalse(parser.parseEntries());
        assertFalse(parser.parseZones());
    }

    @Test
    public void catalogWithoutItsListsParsesToFalse() {
        ConfigStrings.DEFAULT_CATALOG = "{}";
        ConfigParser parser = new ConfigParser(RuntimeEnvironment.getApplication());
        // {} is valid JSON, so load succeeds, but it has none of the lists the parse methods need.
        assertTrue(parser.load());
        assertFalse(parser.parseAll());
        assertFalse(parser.parseEntries());
        assertFalse(parser.parseZones());
    }

    @Test
    public void cardIsBuiltFromACatalogWithoutEntries() {
        ConfigStrings.DEFAULT_CATALOG = "{}";
        SzAssistantView card = new SzAssistantView(RuntimeEnvironment.getApplication());
        card.bindScene(RuntimeEnvironment.getApplication(), 1);
        // Even from an empty catalog, the card adds exactly one child view.
        assertEquals(1, card.getChildCount());
    }
}
