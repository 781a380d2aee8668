/*
 * Stand-in for the discovery menu service: the menu of each discovery account (app id) is
 * published with PUT /bestmp/menu/all?appId=ID (a JSON array of menus, each with its "children"),
 * and MenuApi's form post to /bestmp/menu/all answers the stored menu in the ApiResult envelope
 * (Success, Message, Data) that the app reads; an account with no published menu has an empty one.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MenuEndpoints {
    private final StubServer server;

    private MenuEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        MenuEndpoints menus = new MenuEndpoints(server);
        server.on("POST", "/bestmp/menu/all", menus::fetch);
        server.on("PUT", "/bestmp/menu/all", menus::publish);
    }

    private Map<String, JsonNode> menus() {
        return server.keep("menu.byAppId", ConcurrentHashMap::new);
    }

    private StubServer.Reply fetch(StubServer.Request request) throws Exception {
        String appId = request.param("appId");
        ObjectNode answer = StubServer.JSON.createObjectNode();
        if (appId == null || appId.isEmpty()) {
            answer.put("Success", false);
            answer.put("Message", "appId is required");
            return StubServer.Reply.json(answer);
        }
        answer.put("Success", true);
        answer.put("Message", "");
        JsonNode menu = menus().get(appId);
        answer.set("Data", menu == null ? StubServer.JSON.createArrayNode() : menu);
        return StubServer.Reply.json(answer);
    }

    private StubServer.Reply publish(StubServer.Request request) throws Exception {
        String appId = request.param("appId");
        JsonNode menu = request.json();
        ObjectNode answer = StubServer.JSON.createObjectNode();
        if (appId == null || appId.isEmpty() || !menu.isArray()) {
            answer.put("Success", false);
            answer.put("Message", "appId and a JSON array of menus are required");
            return StubServer.Reply.json(answer);
        }
        menus().put(appId, menu);
        answer.put("Success", true);
        answer.put("Message", "");
        return StubServer.Reply.json(answer);
    }
}
