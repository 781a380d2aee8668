/*
 * Carries a menu event as a custom element whose payload is JSON with a Type of "menu" and an
 * EventKey. One constructor builds that payload for sending, and the other decodes a received
 * message and fills eventKey. It supplies no chat content text, description or share payload.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuMessage extends ChatMessage {
    /**
     * An instance initializer, so it is set before either constructor body runs and can be used
     * when logging errors there.
     */
    private String logTag = getClass().getSimpleName();
    public String eventKey;

    public MenuMessage(TIMMessage msg) {
        type = "menu";
        this.message = msg;
        TIMCustomElem element = (TIMCustomElem) message.getElement(0);
        // Assumes the first element is the custom element; any other type throws
        // ClassCastException.
        parseJson(element.getData());
    }

    /**
     * （单聊、群聊）菜单消息
     *
     * @param eventKey 菜单事件key
     */
    public MenuMessage(String eventKey) {
        type = "menu";
        this.message = new TIMMessage();

        // Stays empty if building the JSON fails, so the element then carries no bytes.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "menu");
            jsonObject.put("EventKey", eventKey);
            data = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(logTag, "generate json error");
        }
        TIMCustomElem timCustomElem = new TIMCustomElem();
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // decoding in parseJson.
        timCustomElem.setData(data.getBytes());
        this.message.addElement(timCustomElem);
    }

    private void parseJson(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("Type");
            // eventKey stays null unless the JSON parses and Type is "menu" in any letter case;
            // parse errors are only logged.
            if (type.equalsIgnoreCase("menu")) {
                eventKey = jsonObject.getString("EventKey");
            }
        } catch (IOException e) {
            Log.e(logTag, "parse json error");
        } catch (JSONException e) {
            Log.e(logTag, "parse json error");
        }
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    protected String describe(int index) {
        return null;
    }

    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        return null;
    }
}
