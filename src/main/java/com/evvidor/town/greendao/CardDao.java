/*
 * Maps Card beans to and from rows of the CARD table for greenDAO's AbstractDao. Properties gives
 * each field a zero-based ordinal that is also its column position. createTable builds the columns
 * in that same order, bindValues writes an entity into an insert statement, and the readEntity
 * pair turns a cursor row back into a Card. After an insert with no id, updateKeyAfterInsert
 * copies the new row id into the entity, and hasKey then tells the base class the entity already
 * has a row.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.Card;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CARD".
 */
public class CardDao extends AbstractDao<Card, Long> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row, and the bind index in bindValues is one
         * higher: SortOrder is ordinal 2, bound at 3 and read at offset + 2. Adding a column means
         * keeping all three in step with createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateTime = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property SortOrder = new Property(2, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property CardResource = new Property(3, String.class, "cardResource", false, "CARD_RESOURCE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property RewardType = new Property(5, int.class, "rewardType", false, "REWARD_TYPE");
        public final static Property RewardNumber = new Property(6, int.class, "rewardNumber", false, "REWARD_NUMBER");
        public final static Property GridView = new Property(7, String.class, "gridView", false, "GRID_VIEW");
    }


    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing CARD table fails in SQLite; true
        // leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 2: sortOrder
                "\"CARD_RESOURCE\" TEXT," + // 3: cardResource
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"REWARD_TYPE\" INTEGER NOT NULL ," + // 5: rewardType
                "\"REWARD_NUMBER\" INTEGER NOT NULL ," + // 6: rewardNumber
                "\"GRID_VIEW\" TEXT);"); // 7: gridView
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Card entity) {
        // Statements are reused across entities, so bindings are cleared first. A null dateTime,
        // cardResource or gridView then stays unbound and is written as NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the AUTOINCREMENT key assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        // The int fields map to NOT NULL columns and are always bound; an int that was never set
        // is written as 0.
        stmt.bindLong(3, entity.getSortOrder());
 
        String cardResource = entity.getCardResource();
        if (cardResource != null) {
            stmt.bindString(4, cardResource);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getRewardType());
        stmt.bindLong(7, entity.getRewardNumber());
 
        String gridView = entity.getGridView();
        if (gridView != null) {
            stmt.bindString(8, gridView);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Card entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android statement; a column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        stmt.bindLong(3, entity.getSortOrder());
 
        String cardResource = entity.getCardResource();
        if (cardResource != null) {
            stmt.bindString(4, cardResource);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getRewardType());
        stmt.bindLong(7, entity.getRewardNumber());
 
        String gridView = entity.getGridView();
        if (gridView != null) {
            stmt.bindString(8, gridView);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor row; it is larger when the row
        // holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public Card readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked with isNull, so a NULL there becomes null in the
        // bean; the int columns are NOT NULL and are read directly.
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.getInt(offset + 2), // sortOrder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cardResource
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // rewardType
            cursor.getInt(offset + 6), // rewardNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // gridView
        );
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Refills an existing Card in place from the same columns, so every field is overwritten,
        // including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortOrder(cursor.getInt(offset + 2));
        entity.setCardResource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setRewardType(cursor.getInt(offset + 5));
        entity.setRewardNumber(cursor.getInt(offset + 6));
        entity.setGridView(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Card entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a later save updates this row
        // instead of inserting another.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Card entity) {
        // Tolerates a null entity by returning null; hasKey below reads the id directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Card entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
