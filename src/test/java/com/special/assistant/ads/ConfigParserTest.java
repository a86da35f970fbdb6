package com.special.assistant.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void parsingWaitsForALoadedConfig() {
        ConfigParser parser = new ConfigParser(RuntimeEnvironment.getApplication());
        assertFalse(parser.parseAll());
        assertFalse(parser.parseEntries());
        assertFalse(parser.parseZones());
        // without cloud data the built-in default catalog is loaded
        assertTrue(parser.load());
    }
}
