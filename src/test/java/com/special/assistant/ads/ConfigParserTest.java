package com.special.assistant.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void parsingWaitsForALoadedConfig() {
        ConfigParser parser = new ConfigParser(RuntimeEnvironment.getApplication());
        assertFalse(parser.parseAll());
        assertFalse(parser.parseEntries());
        assertFalse(parser.parseZones());
    }
}
