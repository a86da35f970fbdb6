package app.ads.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    @Test
    public void withoutCloudLimitsTheAdStateCountsAsExpired() {
        // no cloud data: the minute limit is 0, which the reader treats as "expired"; the batch interval falls back to 10
        assertTrue(ConfigReader.isExpired());
        assertEquals(10, ConfigReader.getMaxAdCount());
    }
}
