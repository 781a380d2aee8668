/*
 * Runs a Looper-backed background thread that takes log entries from BSLogManager as Messages,
 * converts them to database rows and inserts them, then makes sure a FlushTimer is running. The
 * Handler exists only after run has prepared the Looper, so callers must check getHandler for null
 * after start. All inserts run one at a time on this thread, which keeps database writes off the
 * caller's thread.
 */
package com.ixvoro.android.bslog.core.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvoro.android.bslog.core.BsLog;
import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.bslog.core.LogEntry;
import com.ixvoro.android.bslog.core.db.BSLogConverter;
import com.ixvoro.android.bslog.core.db.BSLogItem;

import java.util.Collections;
import java.util.List;

/**
 * 日志入库线程
 * */
public class LogThread extends Thread {

    private Handler handler = null;
    private FlushTimer timer;//提交计时器
    /**
     * Read only when a new timer is created, so a change applies to the next timer, not to one
     * already running.
     */
    private int flushInterval;

    public LogThread(int flushInterval) {
        this.flushInterval = flushInterval;
    }

    /**
     * 用来设置下次任务间隔 不会影响已经开始的任务
     * */
    public void setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
    }

    /**
     * 返回Handler用来发送消息
     * 消息会在线程中被处理
     * */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 线程运行中 可能需要一些时间才可以使用getHandler()返回的Handler 使用前注意可能为null
     * */
    @Override
    public void run() {
        // The Looper must be prepared before the Handler bound to it is created. Looper.loop then
        // blocks here and dispatches messages for as long as the thread runs.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                // These codes must match the ones set by BSLogManager.addLog (1) and addLogs (2).
                if (msg.what == 1) {//单个日志写入
                    handleSingle(msg);
                } else if (msg.what == 2) {//多个日志写入
                    handleList(msg);
                }else{
                    BsLog.warn("BLogThread","unknow msg typo");
                }
            }

        };
        Looper.loop();
    }

    /**
     * 入库一个日志
     * */
    private void handleSingle(Message msg) {
        LogEntry entry = (LogEntry) msg.obj;
        if (entry != null) {
            BSLogItem item = BSLogConverter.toItem(entry);
            // A single entry is wrapped in a one-element list so both paths use the same DAO
            // insert method.
            BSLogManager.getInstance().getDb().getBSLogItemDao().insert(Collections.singletonList(item));
            BsLog.debug("BLogThread","addSingle,item:"+item.data);
            scheduleFlush();
        } else {
            BsLog.debug("BLogThread","addSingle fail,empty msg obj");
        }
    }


    /**
     * 入库多个日志
     * */
    private void handleList(Message msg) {
        // This relies on addLogs putting a List of LogEntry in obj whenever the code is 2.
        List<LogEntry> entries = (List<LogEntry>) msg.obj;
        if (entries != null && !entries.isEmpty()) {
            List<BSLogItem> items = BSLogConverter.toItems(entries);
            BSLogManager.getInstance().getDb().getBSLogItemDao().insert(items);
            BsLog.debug("BLogThread","addList,num:"+items.size());
            scheduleFlush();
        } else {
            BsLog.debug("BLogThread","addList fail,empty msg obj");
        }
    }

    /**
     * 没有运行中的提交计时器时启动一个新的
     * */
    private synchronized void scheduleFlush() {
        // When the master switch is off, rows are still inserted but no timer is started.
        if(!BSLogManager.getInstance().isEnabled()){
            return;
        }
        // A new timer starts only when none exists or the previous one is finished, so all inserts
        // within one interval share a single pending flush.
        if(timer ==null || timer.finished){
            timer =new FlushTimer(flushInterval,10*1000);//计数器开始运行 设置10秒间隔
            timer.start();
            BsLog.debug("BLogThread","create new countTimer");
        }

    }
}
