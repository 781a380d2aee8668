/*
 * Holds one log record (tag, message, a map of extras and its creation time), with the time
 * stamped by the constructor.
 */
package com.ixvoro.android.bslog.core;

import java.util.Date;
import java.util.HashMap;

public class LogEntry {
    public String tag;
    public String message;
    public HashMap<String,Object> extras=new HashMap<>();
    public Date time;

    public LogEntry() {
        this.time = new Date();
    }

    /**
     * Skips null or empty keys, stores a null value as an empty string, and returns this so calls
     * can be chained.
     */
    public LogEntry addExtra(String key,String value){
        if(key!=null && !key.isEmpty()) {
            if(value==null){
                extras.put(key, "");
            }else {
                extras.put(key, value);
            }
        }
        return this;
    }
}
