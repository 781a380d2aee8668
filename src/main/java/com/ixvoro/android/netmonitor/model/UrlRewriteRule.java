package com.ixvoro.android.netmonitor.model;

/**
 * Replaces the first match of a regular expression in a recorded path.
 */
public class UrlRewriteRule {
    /**
     * Neither field is checked, so null is kept as given.
     */
    public String pattern;
    public String replacement;

    public UrlRewriteRule(String pattern, String replacement) {
        this.pattern = pattern;
        this.replacement = replacement;
    }
}
