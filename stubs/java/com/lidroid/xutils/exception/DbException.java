/*
 * Stand-in for xUtils' DbException (com.lidroid.xutils.exception), written from the app's callers;
 * not the library's code. Thrown by DbUtils when a database call fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
