/*
 * Checks that NewsScenarioDao.upsertItems returns 0 when given two blank items for the default
 * scenario and a database that holds nothing.
 */
package com.special.news.storage;

import android.database.sqlite.SQLiteDatabase;

import com.special.news.model.NewsItem;
import com.special.news.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsScenarioDaoTest {

    @Test
    public void upsertCountsNoItemWhereNoneIsStored() {
        // create(null) opens a fresh in-memory SQLite database with no custom cursor factory; it
        // is closed in finally.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            assertEquals(0, NewsScenarioDao.upsertItems(db, ONewsScenario.defaultScenario(), Arrays.asList(new NewsItem(), new NewsItem())));
        } finally {
            db.close();
        }
    }
}
