/*
 * Checks SQLiteHelper against the annotated City model on a new in-memory database per test.
 * Tables are made from the class, a row is written with updateOrInsert and read back through
 * queryFirst, and one field is changed with updateField.
 */
package ee.zalnoren.sqlitehelper;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.elbefen.common.model.City;

import ee.zalnoren.sqlitehelper.model.UpdatedEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library test: no need for the app's own Application
public class SQLiteHelperTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // A null cursor factory is passed, and create always opens an in-memory database, so each
        // test starts empty and close() in tearDown discards it.
        db = SQLiteDatabase.create(null);
        SQLiteHelper.createTablesForClass(City.class, db);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private City queryCity(long id) {
        return SQLiteHelper.queryFirst(db, City.class, City.C_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
    }

    @Test
    public void storesAnnotatedModelAndReadsItBack() {
        City city = new City();
        city.setId(7L);
        city.setName("Tartu");
        SQLiteHelper.updateOrInsert(city, db);

        City stored = queryCity(7L);
        assertEquals(Long.valueOf(7L), stored.getId());
        assertEquals("Tartu", stored.getName());

        UpdatedEntry entry = SQLiteHelper.updateField(City.C_NAME, City.class, 7L, "Tallinn", db);
        // The returned entry names the table and primary-key column that were changed.
        assertEquals(City.TABLE, entry.getTableName());
        assertEquals(City.C_ID, entry.getPkColumnName());
        assertEquals("Tallinn", queryCity(7L).getName());

        // No row has id 8, so updateField returns null instead of an UpdatedEntry.
        assertNull(SQLiteHelper.updateField(City.C_NAME, City.class, 8L, "Narva", db));
    }
}
