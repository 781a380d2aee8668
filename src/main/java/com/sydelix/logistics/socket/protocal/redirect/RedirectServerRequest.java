/*
 * Tells a client to switch servers, carrying the server it was using and the one it should move to
 * as two plain strings.
 */
package com.sydelix.logistics.socket.protocal.redirect;

import com.sydelix.logistics.socket.protocal.BaseRequest;

/**
 * 切换服务器
 */
public class RedirectServerRequest extends BaseRequest {

    private String lastServer;

    private String newServer;

    public String getLastServer() {
        return lastServer;
    }

    public void setLastServer(String lastServer) {
        this.lastServer = lastServer;
    }

    public String getNewServer() {
        return newServer;
    }

    public void setNewServer(String newServer) {
        this.newServer = newServer;
    }
}
