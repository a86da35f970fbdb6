package com.special.news.storage;

import android.content.Context;
import android.net.Uri;

import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ONewsProviderTest {

    @Test
    public void storeUrisCarryTheProviderAuthority() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ONewsProvider.class, context.getPackageName());
        assertEquals(context.getPackageName(), ONewsProvider.authority);
        ONewsScenario scenario = ONewsScenario.fromCode((byte) 2);
        assertEquals(ONewsProvider.authority, scenario.buildFullUri(context, null, null, null, null).getAuthority());
        assertEquals(ONewsProvider.authority, scenario.buildAuthorityUri(context).getAuthority());
    }

    @Test
    public void uriWithoutScenarioGivesTheFallbackScenario() {
        ONewsScenario scenario = NewsUriParser.parseScenario(Uri.parse("content://com.special.home/items"));
        assertEquals(-1, scenario.getCategory());
        assertEquals(1, scenario.getType());
    }
}
