/*
 * Stand-in for xUtils' DbUtils (com.lidroid.xutils), written from the app's callers; not the
 * library's code. Stores objects in an SQLite database on the device: one table per entity class
 * (named after the class), one column per declared non-static field of type int, long, boolean,
 * double or String, and the int/long field named "id" (any case) as the autoincrement primary key.
 * Values always go to SQLite as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private final SQLiteOpenHelper helper;
    private final Set<String> createdTables = new HashSet<>();

    private DbUtils(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Opens (creating if needed) the database file dbName of the app. */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created for each entity class on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    /** Inserts the entity when its id is 0 and sets the new id on it; otherwise updates the row with its id (inserting it if gone). */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Table table = Table.of(entity.getClass());
        try {
            SQLiteDatabase db = open(table);
            ContentValues values = table.values(entity);
            long id = table.id.getLong(entity);
            if (id == 0) {
                values.remove(quote(table.id.getName()));
                long rowId = db.insertOrThrow(table.quotedName, null, values);
                if (table.id.getType() == int.class) {
                    table.id.setInt(entity, (int) rowId);
                } else {
                    table.id.setLong(entity, rowId);
                }
            } else if (db.update(table.quotedName, values, table.idWhere(), new String[]{String.valueOf(id)}) == 0) {
                db.insertOrThrow(table.quotedName, null, values);
            }
        } catch (SQLiteException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row, found by its id. */
    public synchronized void delete(Object entity) throws DbException {
        Table table = Table.of(entity.getClass());
        try {
            SQLiteDatabase db = open(table);
            long id = table.id.getLong(entity);
            db.delete(table.quotedName, table.idWhere(), new String[]{String.valueOf(id)});
        } catch (SQLiteException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Every stored row of the entity class, in id order, as new instances (made with its no-arg constructor). */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        Table table = Table.of(entityType);
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = open(table);
            cursor = db.query(table.quotedName, null, null, null, null, null, quote(table.id.getName()));
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : table.fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0 || cursor.isNull(column)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(entity, cursor.getInt(column));
                    } else if (type == long.class) {
                        field.setLong(entity, cursor.getLong(column));
                    } else if (type == boolean.class) {
                        field.setBoolean(entity, cursor.getInt(column) != 0);
                    } else if (type == double.class) {
                        field.setDouble(entity, cursor.getDouble(column));
                    } else {
                        field.set(entity, cursor.getString(column));
                    }
                }
                result.add(entity);
            }
        } catch (SQLiteException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private SQLiteDatabase open(Table table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!createdTables.contains(table.quotedName)) {
            db.execSQL(table.createSql());
            createdTables.add(table.quotedName);
        }
        return db;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The table of one entity class: its name, its columns (fields) and its id field. */
    private static final class Table {
        final String quotedName;
        final List<Field> fields = new ArrayList<>();
        Field id;

        private Table(Class<?> type) {
            quotedName = quote(type.getName().replace('.', '_').replace('$', '_'));
        }

        static Table of(Class<?> type) throws DbException {
            Table table = new Table(type);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> fieldType = field.getType();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (fieldType != int.class && fieldType != long.class && fieldType != boolean.class
                        && fieldType != double.class && fieldType != String.class) {
                    continue;
                }
                field.setAccessible(true);
                table.fields.add(field);
                if (field.getName().equalsIgnoreCase("id") && (fieldType == int.class || fieldType == long.class)) {
                    table.id = field;
                }
            }
            if (table.id == null) {
                throw new DbException(type.getName() + " has no int or long field named id");
            }
            return table;
        }

        String idWhere() {
            return quote(id.getName()) + " = ?";
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> type = field.getType();
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(field.getName())).append(' ');
                if (field == id) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (type == String.class) {
                    sql.append("TEXT");
                } else if (type == double.class) {
                    sql.append("REAL");
                } else {
                    sql.append("INTEGER");
                }
            }
            return sql.append(')').toString();
        }

        /** The entity's field values, keyed by quoted column name (SQLiteDatabase puts keys into the SQL as they are). */
        ContentValues values(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                String column = quote(field.getName());
                Class<?> type = field.getType();
                if (type == int.class) {
                    values.put(column, field.getInt(entity));
                } else if (type == long.class) {
                    values.put(column, field.getLong(entity));
                } else if (type == boolean.class) {
                    values.put(column, field.getBoolean(entity) ? 1 : 0);
                } else if (type == double.class) {
                    values.put(column, field.getDouble(entity));
                } else {
                    values.put(column, (String) field.get(entity));
                }
            }
            return values;
        }
    }
}
