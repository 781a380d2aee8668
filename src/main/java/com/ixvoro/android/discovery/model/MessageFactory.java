/*
 * Turns an IM TIMMessage into the matching ChatMessage subclass by looking at its first element,
 * and reads custom elements as UTF-8 JSON whose Type field picks the class.
 */
package com.ixvoro.android.discovery.model;

import android.util.Log;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static ChatMessage create(TIMMessage message) {

        // A message with more than one element is treated as a location message before any element
        // type is checked.
        if (message.getElementCount() > 1) {
            return new LocationMessage(message);
        }
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            case Text:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Location:
                return new LocationMessage(message);
            case GroupTips:
                return new GroupTipsMessage(message);
            case Custom:
                return createCustom(message);
            default:
                // Other element types give null, so callers must skip null results.
                return null;
        }
    }

    private static ChatMessage createCustom(TIMMessage message) {

        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);

        try {
            // A missing Type key or bad JSON throws JSONException and, like an unknown Type value,
            // ends in null.
            String json = new String(elem.getData(), "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.getString("Type");
            switch (type) {
                case "article":
                    // Articles that can't be read leave the message out, as other parse failures do.
                    ArticleMessage article = new ArticleMessage(message);
                    return article.articles != null ? article : null;
                case "menu":
                    return new MenuMessage(message);
                case "background":
                    return new SystemMessage(message);
            }
        } catch (IOException | JSONException e) {
            Log.e("MessageFactory", "parse json error");
        }
        return null;
    }
}
