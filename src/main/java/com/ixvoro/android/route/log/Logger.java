package com.ixvoro.android.route.log;

/**
 * The router's log.
 */
public interface Logger {
    /**
     * The tag may be null or empty. TaggedLogger then uses its default tag.
     */
    void info(String tag, String message);

    void warning(String tag, String message);
}
