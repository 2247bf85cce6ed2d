/*
 * Static logging facade whose methods all end in no output: the String-message overloads are
 * empty, and the Object-message overloads route through print methods with empty bodies. Tag
 * overloads write the shared static tag before printing and reset it to defaultTag afterwards, so
 * tag differs from the default only during such a call.
 */
package cn.com.raldato.mobilebank.per.log;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class Logger2 {
    private static final String[] primitiveTypeNames = {"int", "java.lang.String", "boolean",
            "char", "float", "double", "long", "short", "byte"};
    private static String tag = "SPDB";
    private static String defaultTag = tag;

    /**
     * Two String arguments bind these String overloads rather than the Object ones, e.g. info("a",
     * "b") picks info(String, String).
     */
    public static void debug(String tag, String msg) {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }

    public static void verbose(String tag, String message, Object extra) {
    }

    public static void info(String tag, String message, Throwable exception) {
    }

    public static void logCookies(String comment, List<Cookie> cookies) {
    }

    public static void verbose(Object message) {
        print(Level.Verbose, getCallerElement(), message);
    }

    public static void verbose(String tag, Object message) {
        Logger2.tag = tag;
        print(Level.Verbose, getCallerElement(), message);
        Logger2.tag = defaultTag;
    }

    public static void info(Object message) {
        print(Level.Info, getCallerElement(), message);
    }

    public static void info(String tag, Object message) {
        Logger2.tag = tag;
        print(Level.Info, getCallerElement(), message);
        Logger2.tag = defaultTag;
    }

    /**
     * Java picks this varargs form only when no fixed-arity overload fits, so error("x") goes to
     * error(Object) and error("a", "b") to error(String, String).
     */
    public static void error(String format, Object... args) {
        print(Level.Error, getCallerElement(), format, args);
    }

    public static void error(Object message) {
        print(Level.Error, getCallerElement(), message);
    }

    public static void error(String tag, Object message) {
        Logger2.tag = tag;
        print(Level.Error, getCallerElement(), message);
        Logger2.tag = defaultTag;
    }

    /**
     * Builds the full stack trace on each call and returns the element at index 4.
     */
    private static StackTraceElement getCallerElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    // Output is disabled.
    private static void print(Level level, StackTraceElement element, String format, Object...
            args) {
    }

    // Output is disabled.
    private static void print(Level level, StackTraceElement element, Object object) {
    }

    private enum Level {
        Verbose, Debug, Info, Warn, Error, Wtf
    }
}
