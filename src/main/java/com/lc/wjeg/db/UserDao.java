/*
 * Maps User to table USER with four columns in a fixed order: _id, MESSAGE, EXTRAS, TIME. Property
 * ordinals, bind indexes and cursor offsets must stay in step: binding uses ordinal plus one, and
 * reading uses offset plus ordinal. After an insert, the new row id is written back into the
 * entity.
 */
package com.lc.wjeg.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the push-message table. greenDAO builds its statements from Properties and binds every
 * value as a parameter.
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    public static class Properties {
        /**
         * The ordinal, from 0 to 3, is the column position; true marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property Extras = new Property(2, String.class, "extras", false, "EXTRAS");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes; the other
     * columns are nullable TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MESSAGE\" TEXT,\"EXTRAS\" TEXT,\"TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused, so bindings are cleared first; a null field then stays unbound
        // and is written as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // A null id leaves _id unbound, so SQLite assigns the next id on insert.
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getMessage() != null) {
            stmt.bindString(2, entity.getMessage());
        }
        if (entity.getExtras() != null) {
            stmt.bindString(3, entity.getExtras());
        }
        if (entity.getTime() != null) {
            stmt.bindString(4, entity.getTime());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // offset is where this entity's columns begin in the cursor; at offset 0, columns 0 to 3
        // fill id, message, extras and time.
        entity.setId(readKey(cursor, offset));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtras(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Copying the new row id into the entity lets that same User be updated or deleted
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(User entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
