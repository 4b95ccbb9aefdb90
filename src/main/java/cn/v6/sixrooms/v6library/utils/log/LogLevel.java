/*
 * Integer constants naming four log levels, each with a distinct value.
 */
package cn.v6.sixrooms.v6library.utils.log;

public class LogLevel {
    public final static int DEBUG = 6;

    public final static int ERROR = 1;

    public final static int INFO = 4;

    public final static int EXCEPTION = 3;
}
