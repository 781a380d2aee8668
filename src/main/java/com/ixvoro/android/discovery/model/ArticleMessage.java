/*
 * Chat message of type article. Its first element carries UTF-8 JSON with a Type field and, when
 * Type equals article ignoring case, an Articles array that PeerUtil maps to Article objects.
 * getContent shows the first article's title, and describe returns the link of the article at a
 * given position. buildMediaMessage turns that article into a WeChat web-page share with a
 * thumbnail loaded through Glide.
 */
package com.ixvoro.android.discovery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.PeerUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文消息
 */
public class ArticleMessage extends ChatMessage {

    /**图文消息*/
    public List<Article> articles;

    public ArticleMessage(TIMMessage msg) {
        type = "article";
        message = msg;
        // Only element 0 is read, and it must be a TIMCustomElem or the cast fails.
        TIMCustomElem element = (TIMCustomElem) msg.getElement(0);
        parseArticles(element.getData());
    }

    /**
     * Any parse failure is logged and leaves articles null; a Type other than article also leaves
     * it null.
     */
    private void parseArticles(byte[] data){
        try {
            String str = new String(data,"UTF-8");
            JSONObject object = new JSONObject(str);
            // getString throws JSONException when Type or Articles is missing, which lands in the
            // catch below.
            boolean isArticle = object.getString("Type").equalsIgnoreCase("article");
            if(isArticle){
                articles = PeerUtil.fromJson(object.getString("Articles"),new TypeReference<List<Article>>() {});
            }
        } catch (IOException e) {
            Log.e("Message","parse json error");
        } catch (JSONException e) {
            Log.e("Message","parse json error");
        }
    }

    @Override
    public String getContent() {
        return articles.get(0).title;
    }

    /**
     * position is used as an index into articles.
     */
    @Override
    protected String describe(int position) {
        // Returns an empty string when the article at position is null or has no link.
        StringBuilder sb = new StringBuilder();
        if (articles.get(position) != null&&!TextUtils.isEmpty(articles.get(position).textLink)) {
            sb.append(articles.get(position).textLink);
        }
        return sb.toString();
    }

    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        // Stays null when the article has no link, so no share message is built.
        WXMediaMessage.IMediaObject media = null;
        WXMediaMessage msg = null;
        if (articles.get(position) != null&&!TextUtils.isEmpty(articles.get(position).textLink)) {
            try {
                media = new WXWebpageObject();
                ((WXWebpageObject) media).webpageUrl = articles.get(position).textLink;
                msg = new WXMediaMessage(media);
                msg.title = articles.get(position).title;
                msg.description = articles.get(position).desc;
                // get() blocks the calling thread until Glide delivers a 118 by 118 centre-cropped
                // bitmap, and Glide rejects this blocking call on the main thread.
                Bitmap thumb = Glide.with(context).asBitmap()
                        .load( articles.get(position).imgLink )
                        .apply( (new RequestOptions()).centerCrop().dontAnimate())
                        .submit(118, 118)
                        .get();
                // If loading is interrupted or fails, the catch skips this line and the message is
                // returned with title and description but no thumbnail.
                msg.thumbData = CommonUtil.bitmapToBytes(thumb, false);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return msg;
    }

}
