package com.ixvoro.android.netmonitor.interceptor;

import com.ixvoro.android.netmonitor.model.UrlRewriteRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Which exchanges the interceptor records (keywords of URL, host, method and status code to
 * include or exclude) and how it rewrites their paths.
 */
public class InterceptorConfig {
    public List<String> includeUrls = new ArrayList<String>();
    public List<String> includeHosts = new ArrayList<String>();
    public List<String> includeMethods = new ArrayList<String>();
    public List<String> includeStatusCodes = new ArrayList<String>();

    public List<String> excludeUrls = new ArrayList<String>();
    public List<String> excludeHosts = new ArrayList<String>();
    public List<String> excludeMethods = new ArrayList<String>();
    public List<String> excludeStatusCodes = new ArrayList<String>();

    public List<UrlRewriteRule> replaceRules = new ArrayList<UrlRewriteRule>();
}
