/*
 * Declares a logging sink for typed event maps, events with errors, plain messages and character
 * arrays, plus flush.
 */
package com.umeng.message.util;

import java.util.Map;

public interface UmengLogger {
    public void logEvent(int type, Map<String, String> events);

    public void logEventWithError(int type, Map<String, String> events, Throwable error);

    public void flush();

    public void logMessage(String msg);

    public void logChars(char[] msgs);
}
