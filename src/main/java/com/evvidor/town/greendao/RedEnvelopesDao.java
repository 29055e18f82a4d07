/*
 * Maps RedEnvelopes objects to rows of the RED_ENVELOPES SQLite table through greenDAO's
 * AbstractDao, which calls the overrides below when it inserts, updates and loads rows. Apart from
 * the key, every value is a primitive long, laid out in eight groups of four columns (Step…,
 * Step…Cur, Step…Time, Count…). One position list is repeated in four places: the Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind slots in both bindValues overloads,
 * and the cursor offsets in both readEntity overloads. A column added or moved in one place must
 * be matched in all of them. Only the _id key may be null, and a null key is filled in from
 * SQLite's new row id after an insert.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.RedEnvelopes;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RED_ENVELOPES".
 */
public class RedEnvelopesDao extends AbstractDao<RedEnvelopes, Long> {

    /**
     * The same table name is also written as a literal inside the createTable and dropTable SQL,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "RED_ENVELOPES";

    /**
     * Properties of entity RedEnvelopes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to column "_id". It is a boxed Long so that an
         * entity that has not yet been inserted can have no key at all.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each later property is a primitive long whose ordinal n is also its column index in the
         * cursor; its bind slot is n + 1. For example, StepOne at ordinal 1 is read from offset +
         * 1 and bound at slot 2.
         */
        public final static Property StepOne = new Property(1, long.class, "stepOne", false, "STEP_ONE");
        public final static Property StepOneCur = new Property(2, long.class, "stepOneCur", false, "STEP_ONE_CUR");
        public final static Property StepOneTime = new Property(3, long.class, "stepOneTime", false, "STEP_ONE_TIME");
        public final static Property CountOne = new Property(4, long.class, "countOne", false, "COUNT_ONE");
        public final static Property StepTwo = new Property(5, long.class, "stepTwo", false, "STEP_TWO");
        public final static Property StepTwoCur = new Property(6, long.class, "stepTwoCur", false, "STEP_TWO_CUR");
        public final static Property StepTwoTime = new Property(7, long.class, "stepTwoTime", false, "STEP_TWO_TIME");
        public final static Property CountTwo = new Property(8, long.class, "countTwo", false, "COUNT_TWO");
        public final static Property StepThree = new Property(9, long.class, "stepThree", false, "STEP_THREE");
        public final static Property StepThreeCur = new Property(10, long.class, "stepThreeCur", false, "STEP_THREE_CUR");
        public final static Property StepThreeTime = new Property(11, long.class, "stepThreeTime", false, "STEP_THREE_TIME");
        public final static Property CountThree = new Property(12, long.class, "countThree", false, "COUNT_THREE");
        public final static Property StepFour = new Property(13, long.class, "stepFour", false, "STEP_FOUR");
        public final static Property StepFourCur = new Property(14, long.class, "stepFourCur", false, "STEP_FOUR_CUR");
        public final static Property StepFourTime = new Property(15, long.class, "stepFourTime", false, "STEP_FOUR_TIME");
        public final static Property CountFour = new Property(16, long.class, "countFour", false, "COUNT_FOUR");
        public final static Property StepFive = new Property(17, long.class, "stepFive", false, "STEP_FIVE");
        public final static Property StepFiveCur = new Property(18, long.class, "stepFiveCur", false, "STEP_FIVE_CUR");
        public final static Property StepFiveTime = new Property(19, long.class, "stepFiveTime", false, "STEP_FIVE_TIME");
        public final static Property CountFive = new Property(20, long.class, "countFive", false, "COUNT_FIVE");
        public final static Property StepSix = new Property(21, long.class, "stepSix", false, "STEP_SIX");
        public final static Property StepSixCur = new Property(22, long.class, "stepSixCur", false, "STEP_SIX_CUR");
        public final static Property StepSixTime = new Property(23, long.class, "stepSixTime", false, "STEP_SIX_TIME");
        public final static Property CountSix = new Property(24, long.class, "countSix", false, "COUNT_SIX");
        public final static Property StepSeven = new Property(25, long.class, "stepSeven", false, "STEP_SEVEN");
        public final static Property StepSevenCur = new Property(26, long.class, "stepSevenCur", false, "STEP_SEVEN_CUR");
        public final static Property StepSevenTime = new Property(27, long.class, "stepSevenTime", false, "STEP_SEVEN_TIME");
        public final static Property CountSeven = new Property(28, long.class, "countSeven", false, "COUNT_SEVEN");
        public final static Property StepEight = new Property(29, long.class, "stepEight", false, "STEP_EIGHT");
        public final static Property StepEightCur = new Property(30, long.class, "stepEightCur", false, "STEP_EIGHT_CUR");
        public final static Property StepEightTime = new Property(31, long.class, "stepEightTime", false, "STEP_EIGHT_TIME");
        /**
         * The last ordinal is 32, so a full row has 33 columns, which is exactly the number of
         * slots (1 to 33) that both bindValues overloads fill.
         */
        public final static Property CountEight = new Property(32, long.class, "countEight", false, "COUNT_EIGHT");
    }

    /**
     * The config and session are handed unchanged to AbstractDao, which keeps them for building
     * and running this table's statements.
     */
    public RedEnvelopesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order and must stay that way. AUTOINCREMENT makes SQLite
        // never reuse the ids of deleted rows. NOT NULL on every other column is what lets the
        // readers below call getLong without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_ENVELOPES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STEP_ONE\" INTEGER NOT NULL ," + // 1: stepOne
                "\"STEP_ONE_CUR\" INTEGER NOT NULL ," + // 2: stepOneCur
                "\"STEP_ONE_TIME\" INTEGER NOT NULL ," + // 3: stepOneTime
                "\"COUNT_ONE\" INTEGER NOT NULL ," + // 4: countOne
                "\"STEP_TWO\" INTEGER NOT NULL ," + // 5: stepTwo
                "\"STEP_TWO_CUR\" INTEGER NOT NULL ," + // 6: stepTwoCur
                "\"STEP_TWO_TIME\" INTEGER NOT NULL ," + // 7: stepTwoTime
                "\"COUNT_TWO\" INTEGER NOT NULL ," + // 8: countTwo
                "\"STEP_THREE\" INTEGER NOT NULL ," + // 9: stepThree
                "\"STEP_THREE_CUR\" INTEGER NOT NULL ," + // 10: stepThreeCur
                "\"STEP_THREE_TIME\" INTEGER NOT NULL ," + // 11: stepThreeTime
                "\"COUNT_THREE\" INTEGER NOT NULL ," + // 12: countThree
                "\"STEP_FOUR\" INTEGER NOT NULL ," + // 13: stepFour
                "\"STEP_FOUR_CUR\" INTEGER NOT NULL ," + // 14: stepFourCur
                "\"STEP_FOUR_TIME\" INTEGER NOT NULL ," + // 15: stepFourTime
                "\"COUNT_FOUR\" INTEGER NOT NULL ," + // 16: countFour
                "\"STEP_FIVE\" INTEGER NOT NULL ," + // 17: stepFive
                "\"STEP_FIVE_CUR\" INTEGER NOT NULL ," + // 18: stepFiveCur
                "\"STEP_FIVE_TIME\" INTEGER NOT NULL ," + // 19: stepFiveTime
                "\"COUNT_FIVE\" INTEGER NOT NULL ," + // 20: countFive
                "\"STEP_SIX\" INTEGER NOT NULL ," + // 21: stepSix
                "\"STEP_SIX_CUR\" INTEGER NOT NULL ," + // 22: stepSixCur
                "\"STEP_SIX_TIME\" INTEGER NOT NULL ," + // 23: stepSixTime
                "\"COUNT_SIX\" INTEGER NOT NULL ," + // 24: countSix
                "\"STEP_SEVEN\" INTEGER NOT NULL ," + // 25: stepSeven
                "\"STEP_SEVEN_CUR\" INTEGER NOT NULL ," + // 26: stepSevenCur
                "\"STEP_SEVEN_TIME\" INTEGER NOT NULL ," + // 27: stepSevenTime
                "\"COUNT_SEVEN\" INTEGER NOT NULL ," + // 28: countSeven
                "\"STEP_EIGHT\" INTEGER NOT NULL ," + // 29: stepEight
                "\"STEP_EIGHT_CUR\" INTEGER NOT NULL ," + // 30: stepEightCur
                "\"STEP_EIGHT_TIME\" INTEGER NOT NULL ," + // 31: stepEightTime
                "\"COUNT_EIGHT\" INTEGER NOT NULL );"); // 32: countEight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error; with it true
        // the call does nothing. Dropping also deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_ENVELOPES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RedEnvelopes entity) {
        // Bindings are cleared first because slot 1 is bound only when the id is non-null. Without
        // the clear, a statement reused after an earlier entity would keep that entity's id in
        // slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next row id, and the
        // base class then passes that id to updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 33 are each ordinal + 1, because SQLite bind parameters start at 1. The
        // getters return primitive longs, so no null check is needed and the NOT NULL columns
        // always receive a value.
        stmt.bindLong(2, entity.getStepOne());
        stmt.bindLong(3, entity.getStepOneCur());
        stmt.bindLong(4, entity.getStepOneTime());
        stmt.bindLong(5, entity.getCountOne());
        stmt.bindLong(6, entity.getStepTwo());
        stmt.bindLong(7, entity.getStepTwoCur());
        stmt.bindLong(8, entity.getStepTwoTime());
        stmt.bindLong(9, entity.getCountTwo());
        stmt.bindLong(10, entity.getStepThree());
        stmt.bindLong(11, entity.getStepThreeCur());
        stmt.bindLong(12, entity.getStepThreeTime());
        stmt.bindLong(13, entity.getCountThree());
        stmt.bindLong(14, entity.getStepFour());
        stmt.bindLong(15, entity.getStepFourCur());
        stmt.bindLong(16, entity.getStepFourTime());
        stmt.bindLong(17, entity.getCountFour());
        stmt.bindLong(18, entity.getStepFive());
        stmt.bindLong(19, entity.getStepFiveCur());
        stmt.bindLong(20, entity.getStepFiveTime());
        stmt.bindLong(21, entity.getCountFive());
        stmt.bindLong(22, entity.getStepSix());
        stmt.bindLong(23, entity.getStepSixCur());
        stmt.bindLong(24, entity.getStepSixTime());
        stmt.bindLong(25, entity.getCountSix());
        stmt.bindLong(26, entity.getStepSeven());
        stmt.bindLong(27, entity.getStepSevenCur());
        stmt.bindLong(28, entity.getStepSevenTime());
        stmt.bindLong(29, entity.getCountSeven());
        stmt.bindLong(30, entity.getStepEight());
        stmt.bindLong(31, entity.getStepEightCur());
        stmt.bindLong(32, entity.getStepEightTime());
        // The final slot, 33, pairs with ordinal 32 and the last column in createTable.
        stmt.bindLong(33, entity.getCountEight());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RedEnvelopes entity) {
        // This overload binds the same values for Android's SQLiteStatement type. It must stay
        // identical to the DatabaseStatement overload slot for slot, or the two statement paths
        // would store different rows.
        stmt.clearBindings();
 
        // A null id is skipped here too, for the same reason as in the other overload.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStepOne());
        stmt.bindLong(3, entity.getStepOneCur());
        stmt.bindLong(4, entity.getStepOneTime());
        stmt.bindLong(5, entity.getCountOne());
        stmt.bindLong(6, entity.getStepTwo());
        stmt.bindLong(7, entity.getStepTwoCur());
        stmt.bindLong(8, entity.getStepTwoTime());
        stmt.bindLong(9, entity.getCountTwo());
        stmt.bindLong(10, entity.getStepThree());
        stmt.bindLong(11, entity.getStepThreeCur());
        stmt.bindLong(12, entity.getStepThreeTime());
        stmt.bindLong(13, entity.getCountThree());
        stmt.bindLong(14, entity.getStepFour());
        stmt.bindLong(15, entity.getStepFourCur());
        stmt.bindLong(16, entity.getStepFourTime());
        stmt.bindLong(17, entity.getCountFour());
        stmt.bindLong(18, entity.getStepFive());
        stmt.bindLong(19, entity.getStepFiveCur());
        stmt.bindLong(20, entity.getStepFiveTime());
        stmt.bindLong(21, entity.getCountFive());
        stmt.bindLong(22, entity.getStepSix());
        stmt.bindLong(23, entity.getStepSixCur());
        stmt.bindLong(24, entity.getStepSixTime());
        stmt.bindLong(25, entity.getCountSix());
        stmt.bindLong(26, entity.getStepSeven());
        stmt.bindLong(27, entity.getStepSevenCur());
        stmt.bindLong(28, entity.getStepSevenTime());
        stmt.bindLong(29, entity.getCountSeven());
        stmt.bindLong(30, entity.getStepEight());
        stmt.bindLong(31, entity.getStepEightCur());
        stmt.bindLong(32, entity.getStepEightTime());
        stmt.bindLong(33, entity.getCountEight());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a cursor row. For example,
        // offset 5 reads the key from column 5. A NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public RedEnvelopes readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 33 columns to the constructor in ordinal order, so
        // the constructor's parameter order must match the column order. Only the id is
        // null-checked; the other columns rely on NOT NULL.
        RedEnvelopes entity = new RedEnvelopes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // stepOne
            cursor.getLong(offset + 2), // stepOneCur
            cursor.getLong(offset + 3), // stepOneTime
            cursor.getLong(offset + 4), // countOne
            cursor.getLong(offset + 5), // stepTwo
            cursor.getLong(offset + 6), // stepTwoCur
            cursor.getLong(offset + 7), // stepTwoTime
            cursor.getLong(offset + 8), // countTwo
            cursor.getLong(offset + 9), // stepThree
            cursor.getLong(offset + 10), // stepThreeCur
            cursor.getLong(offset + 11), // stepThreeTime
            cursor.getLong(offset + 12), // countThree
            cursor.getLong(offset + 13), // stepFour
            cursor.getLong(offset + 14), // stepFourCur
            cursor.getLong(offset + 15), // stepFourTime
            cursor.getLong(offset + 16), // countFour
            cursor.getLong(offset + 17), // stepFive
            cursor.getLong(offset + 18), // stepFiveCur
            cursor.getLong(offset + 19), // stepFiveTime
            cursor.getLong(offset + 20), // countFive
            cursor.getLong(offset + 21), // stepSix
            cursor.getLong(offset + 22), // stepSixCur
            cursor.getLong(offset + 23), // stepSixTime
            cursor.getLong(offset + 24), // countSix
            cursor.getLong(offset + 25), // stepSeven
            cursor.getLong(offset + 26), // stepSevenCur
            cursor.getLong(offset + 27), // stepSevenTime
            cursor.getLong(offset + 28), // countSeven
            cursor.getLong(offset + 29), // stepEight
            cursor.getLong(offset + 30), // stepEightCur
            cursor.getLong(offset + 31), // stepEightTime
            cursor.getLong(offset + 32) // countEight
        );
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, RedEnvelopes entity, int offset) {
        // This overload refills an existing entity in place instead of allocating a new one. It
        // reads the same offsets as the constructor path, so the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStepOne(cursor.getLong(offset + 1));
        entity.setStepOneCur(cursor.getLong(offset + 2));
        entity.setStepOneTime(cursor.getLong(offset + 3));
        entity.setCountOne(cursor.getLong(offset + 4));
        entity.setStepTwo(cursor.getLong(offset + 5));
        entity.setStepTwoCur(cursor.getLong(offset + 6));
        entity.setStepTwoTime(cursor.getLong(offset + 7));
        entity.setCountTwo(cursor.getLong(offset + 8));
        entity.setStepThree(cursor.getLong(offset + 9));
        entity.setStepThreeCur(cursor.getLong(offset + 10));
        entity.setStepThreeTime(cursor.getLong(offset + 11));
        entity.setCountThree(cursor.getLong(offset + 12));
        entity.setStepFour(cursor.getLong(offset + 13));
        entity.setStepFourCur(cursor.getLong(offset + 14));
        entity.setStepFourTime(cursor.getLong(offset + 15));
        entity.setCountFour(cursor.getLong(offset + 16));
        entity.setStepFive(cursor.getLong(offset + 17));
        entity.setStepFiveCur(cursor.getLong(offset + 18));
        entity.setStepFiveTime(cursor.getLong(offset + 19));
        entity.setCountFive(cursor.getLong(offset + 20));
        entity.setStepSix(cursor.getLong(offset + 21));
        entity.setStepSixCur(cursor.getLong(offset + 22));
        entity.setStepSixTime(cursor.getLong(offset + 23));
        entity.setCountSix(cursor.getLong(offset + 24));
        entity.setStepSeven(cursor.getLong(offset + 25));
        entity.setStepSevenCur(cursor.getLong(offset + 26));
        entity.setStepSevenTime(cursor.getLong(offset + 27));
        entity.setCountSeven(cursor.getLong(offset + 28));
        entity.setStepEight(cursor.getLong(offset + 29));
        entity.setStepEightCur(cursor.getLong(offset + 30));
        entity.setStepEightTime(cursor.getLong(offset + 31));
        // Offset + 32 must stay paired with ordinal 32, COUNT_EIGHT.
        entity.setCountEight(cursor.getLong(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RedEnvelopes entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it in the entity, so that later
        // hasKey calls return true and key-based updates and deletes can find the row. For
        // example, inserting with a null id that SQLite assigns row 7 sets the id to 7 and returns
        // 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RedEnvelopes entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RedEnvelopes entity) {
        // Unlike getKey, this dereferences the entity directly, so passing null throws
        // NullPointerException. The result is false for an entity whose id was never set or
        // assigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity's fields as writable, which permits the row-id write-back done in
        // updateKeyAfterInsert.
        return true;
    }
    
}
