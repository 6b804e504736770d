// Small replacement for xUtils 2's DbException: the checked exception DbUtils throws when SQLite or
// reflection fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
