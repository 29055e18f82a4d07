/*
 * Maps RewardResult objects to rows of REWARD_RESULT through greenDAO's AbstractDao, using the
 * same scheme as the RED_ENVELOPES mapping: Properties ordinals, CREATE TABLE column order,
 * 1-based bind slots and cursor offsets must stay aligned. Unlike that table, this one mixes
 * types. It has one nullable text column, two booleans stored as 0/1 integers, and int columns
 * bound through bindLong. The _id key and DATE_TIME are the only columns that can hold NULL.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.RewardResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REWARD_RESULT".
 */
public class RewardResultDao extends AbstractDao<RewardResult, Long> {

    public static final String TABLENAME = "REWARD_RESULT";

    /**
     * Properties of entity RewardResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the nullable Long primary key in column "_id", which stays null until the
         * first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A String property with no NOT NULL constraint in createTable, so a null dateTime is
         * stored as NULL and read back as null.
         */
        public final static Property DateTime = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        /**
         * Boolean properties have no SQLite type of their own and are kept as INTEGER 0 or 1.
         */
        public final static Property Reward = new Property(2, boolean.class, "reward", false, "REWARD");
        public final static Property Sing = new Property(3, boolean.class, "sing", false, "SING");
        /**
         * The property name, field name and column name keep the underscore, so getters and
         * setters are getError_step and setError_step.
         */
        public final static Property Error_step = new Property(4, int.class, "error_step", false, "ERROR_STEP");
        public final static Property IconReward = new Property(5, int.class, "iconReward", false, "ICON_REWARD");
        public final static Property MoneyReward = new Property(6, int.class, "moneyReward", false, "MONEY_REWARD");
        public final static Property WatchVideo = new Property(7, int.class, "watchVideo", false, "WATCH_VIDEO");
    }


    public RewardResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE_TIME is the only column besides _id without NOT NULL. The boolean columns REWARD
        // and SING, like the int columns, are declared INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"REWARD_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"REWARD\" INTEGER NOT NULL ," + // 2: reward
                "\"SING\" INTEGER NOT NULL ," + // 3: sing
                "\"ERROR_STEP\" INTEGER NOT NULL ," + // 4: error_step
                "\"ICON_REWARD\" INTEGER NOT NULL ," + // 5: iconReward
                "\"MONEY_REWARD\" INTEGER NOT NULL ," + // 6: moneyReward
                "\"WATCH_VIDEO\" INTEGER NOT NULL );"); // 7: watchVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REWARD_RESULT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardResult entity) {
        // Clearing first lets both nullable slots, 1 and 2, fall back to NULL whenever the current
        // entity's id or dateTime is null, instead of keeping values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null dateTime is left unbound, so slot 2 stays NULL after the clear.
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getReward() ? 1L: 0L);
        stmt.bindLong(4, entity.getSing() ? 1L: 0L);
        // The int values are widened to long, because binding only takes longs for integer
        // columns.
        stmt.bindLong(5, entity.getError_step());
        stmt.bindLong(6, entity.getIconReward());
        stmt.bindLong(7, entity.getMoneyReward());
        stmt.bindLong(8, entity.getWatchVideo());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardResult entity) {
        // This overload for Android's SQLiteStatement must mirror the DatabaseStatement overload
        // slot for slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        stmt.bindLong(3, entity.getReward() ? 1L: 0L);
        stmt.bindLong(4, entity.getSing() ? 1L: 0L);
        stmt.bindLong(5, entity.getError_step());
        stmt.bindLong(6, entity.getIconReward());
        stmt.bindLong(7, entity.getMoneyReward());
        stmt.bindLong(8, entity.getWatchVideo());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always read from offset + 0, and a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public RewardResult readEntity(Cursor cursor, int offset) {
        // Booleans are read as getShort != 0, so 1 gives true, 0 gives false, and any other
        // nonzero value also gives true. Only the id and dateTime are null-checked.
        RewardResult entity = new RewardResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.getShort(offset + 2) != 0, // reward
            cursor.getShort(offset + 3) != 0, // sing
            cursor.getInt(offset + 4), // error_step
            cursor.getInt(offset + 5), // iconReward
            cursor.getInt(offset + 6), // moneyReward
            cursor.getInt(offset + 7) // watchVideo
        );
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, RewardResult entity, int offset) {
        // Refills an existing entity from the same offsets as the constructor path, and must
        // change together with it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReward(cursor.getShort(offset + 2) != 0);
        entity.setSing(cursor.getShort(offset + 3) != 0);
        entity.setError_step(cursor.getInt(offset + 4));
        entity.setIconReward(cursor.getInt(offset + 5));
        entity.setMoneyReward(cursor.getInt(offset + 6));
        entity.setWatchVideo(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RewardResult entity, long rowId) {
        // Writes SQLite's assigned row id into the entity and returns it, so that hasKey becomes
        // true after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RewardResult entity) {
        // A null entity yields null here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RewardResult entity) {
        // Dereferences the entity, so passing null throws NullPointerException; an entity that has
        // never been inserted returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity's fields as writable, which permits the id write-back in
        // updateKeyAfterInsert.
        return true;
    }
    
}
