/*
 * Robolectric tests of the where builder and a limited query over an in-memory SQLite table
 * holding two rows. RecordDao is a minimal greenDAO DAO whose job is to carry the RECORD table's
 * properties, so WhereBuilder can check that a condition's property belongs to it. select()
 * assembles SQL by hand, appends the builder's clause under alias T and binds the collected
 * values, so each test sees which rows the builder's text and values actually pick. PageQuery
 * fixes the last two parameter slots as limit and offset.
 */
package app.dao.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Store two records, then query and clean them through the where builder and a limited query. */
@RunWith(RobolectricTestRunner.class)
public class QueryBuilderTest {
    /**
     * Shared with RecordDao.Properties, so conditions built on ID and NAME belong to the DAO. A
     * Property made elsewhere is refused.
     */
    static final Property ID = new Property(0, Long.class, "id", true, "_id");
    static final Property NAME = new Property(1, String.class, "name", false, "NAME");

    /** A greenDAO DAO of the RECORD table; DaoConfig reads its TABLENAME and Properties. Entities are not used. */
    public static final class RecordDao extends AbstractDao<Object, Long> {
        public static final String TABLENAME = "RECORD";

        public static final class Properties {
            public static final Property Id = ID;
            public static final Property Name = NAME;
        }

        /**
         * Wraps the raw database in StandardDatabase for DaoConfig, which reads the table name and
         * properties from the class.
         */
        RecordDao(SQLiteDatabase db) {
            super(new DaoConfig(new StandardDatabase(db), RecordDao.class));
        }

        @Override
        protected Object readEntity(Cursor cursor, int offset) {
            return null;
        }

        @Override
        protected Long readKey(Cursor cursor, int offset) {
            return null;
        }

        @Override
        protected void readEntity(Cursor cursor, Object entity, int offset) {
        }

        @Override
        protected void bindValues(DatabaseStatement stmt, Object entity) {
        }

        @Override
        protected void bindValues(SQLiteStatement stmt, Object entity) {
        }

        @Override
        protected Long updateKeyAfterInsert(Object entity, long rowId) {
            return rowId;
        }

        @Override
        protected Long getKey(Object entity) {
            return null;
        }

        @Override
        protected boolean hasKey(Object entity) {
            return false;
        }

        @Override
        protected boolean isEntityUpdateable() {
            return false;
        }
    }

    static final class PageQuery extends LimitedQuery<Object> {
        PageQuery(AbstractDao<Object, ?> dao, String sql, String[] values) {
            // Limit and offset take the last two slots. With two values they are indexes 0 and 1,
            // matching the two placeholders in the SQL.
            super(dao, sql, values, values.length - 2, values.length - 1);
        }
    }

    private SQLiteDatabase db;
    private RecordDao dao;

    @Before
    public void setUp() {
        // create(null) opens an in-memory database, so each test starts with exactly ids 1 and 2.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE RECORD (_id INTEGER PRIMARY KEY, NAME TEXT)");
        db.execSQL("INSERT INTO RECORD (_id, NAME) VALUES (?, ?)", new Object[]{1, "one"});
        db.execSQL("INSERT INTO RECORD (_id, NAME) VALUES (?, ?)", new Object[]{2, "two"});
        dao = new RecordDao(db);
    }

    private List<String> select(WhereBuilder<Object> where) {
        StringBuilder sql = new StringBuilder("SELECT T.NAME FROM RECORD T");
        List<Object> values = new ArrayList<>();
        // An empty builder adds no WHERE, which is why a new builder selects both rows. Values are
        // turned into strings for rawQuery.
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            where.appendAll(sql, "T", values);
        }
        // Ordering by id keeps the returned name list in a fixed order, so it can be compared with
        // a fixed list.
        sql.append(" ORDER BY T._id");
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql.toString(), BaseQuery.toStringArray(values.toArray()))) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void emptyConditionSelectsBothRecordsAndAConditionOne() {
        WhereBuilder<Object> where = new WhereBuilder<>(dao, "T");
        assertEquals(2, select(where).size());

        where.add(new WhereCondition.PropertyCondition(NAME, "=?", "two"));
        assertEquals(List.of("two"), select(where));

        // clean: delete what the condition selects, with its values bound
        StringBuilder delete = new StringBuilder("DELETE FROM RECORD WHERE ");
        // appendAll is given no alias here, since the DELETE names the table directly. The values
        // it collects are bound to the statement.
        List<Object> values = new ArrayList<>();
        where.appendAll(delete, null, values);
        db.execSQL(delete.toString(), values.toArray());
        // A fresh builder after the delete shows that only row one is left.
        assertEquals(List.of("one"), select(new WhereBuilder<>(dao, "T")));
    }

    @Test
    public void combinedConditionKeepsBothValues() {
        // combine joins two conditions. Values from both are collected in argument order: a
        // String, then a Long kept as a Long.
        WhereBuilder<Object> where = new WhereBuilder<>(dao, "T");
        // combine's opening bracket and separators are hidden strings; its values are what counts here
        WhereCondition or = where.combine(" OR ", new WhereCondition.PropertyCondition(NAME, "=?", "one"),
                new WhereCondition.PropertyCondition(ID, "=?", 2L));
        List<Object> values = new ArrayList<>();
        or.appendValuesTo(values);
        assertEquals(List.of("one", 2L), values);
    }

    @Test(expected = DaoException.class)
    public void propertyOfAnotherDaoIsRefused() {
        // Same column index as ID but not one of RecordDao's properties, so add throws
        // DaoException.
        Property other = new Property(0, String.class, "other", false, "OTHER");
        new WhereBuilder<>(dao, "T").add(new WhereCondition.PropertyCondition(other, "=?", "x"));
    }

    @Test
    public void limitAndOffsetPageThroughTheRecords() {
        PageQuery query = new PageQuery(dao, "SELECT NAME FROM RECORD ORDER BY _id LIMIT ? OFFSET ?", new String[]{null, null});
        // Limit 1 and offset 1 skip the first row, leaving the one named two.
        query.setLimit(1);
        query.setOffset(1);
        try (Cursor c = db.rawQuery(query.sql, query.parameters)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("two", c.getString(0));
        }
        try {
            // Index 0 is the limit slot, so setting it as a plain parameter is expected to throw
            // IllegalArgumentException. If it does not, the AssertionError fails the test.
            query.setParameter(0, 5);
            throw new AssertionError("the limit must not be bound as a plain parameter");
        } catch (IllegalArgumentException expected) {
            assertTrue(true);
        }
    }
}
