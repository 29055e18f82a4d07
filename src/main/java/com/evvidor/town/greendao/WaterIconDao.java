/*
 * Maps WaterIcon beans to and from rows of the WATER_ICON table. Properties, createTable, the bind
 * indexes and the cursor offsets all follow the same column order, from the auto-assigned id
 * through TIEM, TIME_RECORD and ONE to FOUR. bindValues fills an insert statement, and readKey and
 * the readEntity pair read a row back. updateKeyAfterInsert copies the new row id into the bean.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.WaterIcon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATER_ICON".
 */
public class WaterIconDao extends AbstractDao<WaterIcon, Long> {

    public static final String TABLENAME = "WATER_ICON";

    /**
     * Properties of entity WaterIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Tiem is the only nullable value column, typed Long; TimeRecord is a primitive long, so
         * it can never read back as null.
         */
        public final static Property Tiem = new Property(1, Long.class, "tiem", false, "TIEM");
        public final static Property TimeRecord = new Property(2, long.class, "timeRecord", false, "TIME_RECORD");
        public final static Property One = new Property(3, int.class, "one", false, "ONE");
        public final static Property Two = new Property(4, int.class, "two", false, "TWO");
        public final static Property Three = new Property(5, int.class, "three", false, "THREE");
        public final static Property Four = new Property(6, int.class, "four", false, "FOUR");
    }


    public WaterIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIEM has no NOT NULL, so a row may hold no value there; every other non-key column
        // requires one.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_ICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIEM\" INTEGER," + // 1: tiem
                "\"TIME_RECORD\" INTEGER NOT NULL ," + // 2: timeRecord
                "\"ONE\" INTEGER NOT NULL ," + // 3: one
                "\"TWO\" INTEGER NOT NULL ," + // 4: two
                "\"THREE\" INTEGER NOT NULL ," + // 5: three
                "\"FOUR\" INTEGER NOT NULL );"); // 6: four
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_ICON\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterIcon entity) {
        // The statement may still carry values from the previous bean, so clearing matters: with a
        // null tiem, index 2 is skipped below and must end up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tiem = entity.getTiem();
        if (tiem != null) {
            stmt.bindLong(2, tiem);
        }
        // timeRecord is bound as a long as it stands, and one to four are ints widened to long;
        // each is always bound, as 0 if never set.
        stmt.bindLong(3, entity.getTimeRecord());
        stmt.bindLong(4, entity.getOne());
        stmt.bindLong(5, entity.getTwo());
        stmt.bindLong(6, entity.getThree());
        stmt.bindLong(7, entity.getFour());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterIcon entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; keep the
        // two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long tiem = entity.getTiem();
        if (tiem != null) {
            stmt.bindLong(2, tiem);
        }
        stmt.bindLong(3, entity.getTimeRecord());
        stmt.bindLong(4, entity.getOne());
        stmt.bindLong(5, entity.getTwo());
        stmt.bindLong(6, entity.getThree());
        stmt.bindLong(7, entity.getFour());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key yields null, matching the nullable Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public WaterIcon readEntity(Cursor cursor, int offset) {
        // Column offset + 1 is checked for NULL because tiem is a Long. timeRecord at offset + 2
        // is read with getLong into the primitive, and one to four at offset + 3 to offset + 6 are
        // read with getInt.
        WaterIcon entity = new WaterIcon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tiem
            cursor.getLong(offset + 2), // timeRecord
            cursor.getInt(offset + 3), // one
            cursor.getInt(offset + 4), // two
            cursor.getInt(offset + 5), // three
            cursor.getInt(offset + 6) // four
        );
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, WaterIcon entity, int offset) {
        // Overwrites every field of an existing bean with the row's values, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTiem(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTimeRecord(cursor.getLong(offset + 2));
        entity.setOne(cursor.getInt(offset + 3));
        entity.setTwo(cursor.getInt(offset + 4));
        entity.setThree(cursor.getInt(offset + 5));
        entity.setFour(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WaterIcon entity, long rowId) {
        // Copies the row id into the bean, so hasKey is true afterwards and a later save updates
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WaterIcon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WaterIcon entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
