// Small replacement for xUtils 2's DbUtils: stores @Table entities in Android's SQLite, one table per
// class named after it, one column per field (text, or integer for int/long/boolean), the @Id field as
// primary key; values go as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Each call opens its own connection and keeps its own record of created tables, whereas
     * xUtils keeps one DbUtils per database name and hands the same one back.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> found = query(entityType, quote(idField(entityType).getName()) + " = ?", new String[]{toArg(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        List<Object> args = selector.getArgs();
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = toArg(args.get(i));
        }
        String where = selector.getWhere();
        return (List<T>) query(selector.getEntityType(), where.isEmpty() ? null : where, selectionArgs);
    }

    public void save(Object entity) throws DbException {
        try {
            database.insertOrThrow(table(entity.getClass()), null, toValues(entity));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            database.insertWithOnConflict(table(entity.getClass()), null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        try {
            deleteById(entity.getClass(), idField(entity.getClass()).get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            database.delete(table(entityType), quote(idField(entityType).getName()) + " = ?", new String[]{toArg(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Querying a class that was never saved creates its empty table here, so findById gives null
     * and findAll an empty list, whereas xUtils checks for the table first and returns null from
     * both while it does not exist.
     */
    private <T> List<T> query(Class<T> entityType, String where, String[] args) throws DbException {
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(table(entityType), null, where, args, null, null, null);
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }

    private ContentValues toValues(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    //建表（首次用到该类时）
    private String table(Class<?> entityType) {
        // The table is named after the simple class name; xUtils, when no @Table name is given,
        // uses the full class name with its dots turned into underscores.
        String name = quote(entityType.getSimpleName());
        if (createdTables.add(entityType)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            String separator = "";
            for (Field field : columns(entityType)) {
                sql.append(separator).append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                if (field.isAnnotationPresent(Id.class)) {
                    sql.append(" PRIMARY KEY");
                }
                separator = ", ";
            }
            database.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static String sqlType(Class<?> type) {
        return type == String.class ? "TEXT" : "INTEGER";
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityType.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> entityType) {
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(entityType.getName() + " has no @Id field");
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
