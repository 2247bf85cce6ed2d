package com.raldato.tradingcommunity.library.util;

/**
 * Log output is disabled; calls have no effect.
 */
public class Logger2
{
    /**
     * The method has no body, but callers still build the message string before calling it.
     */
    public static void log(String tag, String msg)
    {
    }
}
