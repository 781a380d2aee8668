/*
 * Models a chat location message made of two parts: a location element, whose description holds a
 * place title and an address joined by "|", and a map snapshot image element. The receiving
 * constructor scans every element for these two parts, and the sending constructor builds them
 * from a map point of interest and a screenshot path. bindViews splits the description into name
 * and address lines and shows the local snapshot or the remote thumbnail. bindClickActions opens
 * the location detail screen on tap, when a map key is configured, and shows a delete or
 * more-options popup on long press.
 */
package com.ixvoro.android.discovery.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.ui.location.LocationDetailActivity;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.util.JsonUtils;
import com.ixvoro.android.discovery.util.ToastUtil;
import com.ixvoro.android.discovery.widget.customPopup.ActionPopup;
import com.bumptech.glide.Glide;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMLocationElem;
import com.tencent.TIMMessage;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.Arrays;

/**
 * 定位消息
 */
public class LocationMessage extends ChatMessage {
    TIMLocationElem locationElem;
    public String thumbUrl;
    public String localPath;

    public LocationMessage(TIMMessage msg) {
        type = "location";
        this.message = msg;
        long elementCount = message.getElementCount();
        // Elements are matched by type rather than position; if several of one type exist, the
        // last one sets the fields.
        for (int i = 0; i < elementCount; ++i) {
            if (message.getElement(i).getType() == TIMElemType.Location) {
                locationElem = (TIMLocationElem) message.getElement(i);
            }
            if (message.getElement(i).getType() == TIMElemType.Image) {
                TIMImageElem imageElem = (TIMImageElem) message.getElement(i);
                localPath = imageElem.getPath();
                for (TIMImage image : imageElem.getImageList()) {
                    if (image.getType() == TIMImageType.Thumb) {
                        thumbUrl = image.getUrl();
                    }
                }
            }
        }
    }

    /**
     * (单聊、群聊)地理位置消息
     *
     * @param poiItem   位置信息
     * @param imagePath 截图路径
     */
    public LocationMessage(PoiItem poiItem, String imagePath) {
        type = "location";
        this.message = new TIMMessage();

        TIMLocationElem timLocationElem = new TIMLocationElem();
        // Title and snippet are joined with "|" so bindViews can split them back into two lines.
        timLocationElem.setDesc(poiItem.getTitle() + "|" + poiItem.getSnippet());
        timLocationElem.setLatitude(poiItem.getLatLonPoint().getLatitude());
        timLocationElem.setLongitude(poiItem.getLatLonPoint().getLongitude());
        this.message.addElement(timLocationElem);

        // The screenshot becomes the second element, which the receiving constructor reads back as
        // localPath and the thumbnail URL.
        TIMImageElem timImageElem = new TIMImageElem();
        timImageElem.setPath(imagePath);
        this.message.addElement(timImageElem);
    }

    public void bindViews(TextView detailedAddress, TextView address, ImageView mapImageView) {
        if (locationElem != null) {
            // split takes a regex, so the bar is escaped. For "Cafe|12 Main St" the title line
            // shows "Cafe" and the detail line shows "12 Main St". A description with no bar, or
            // one like "Cafe|" whose empty trailing part split drops, shows the placeholder title
            // and the raw description.
            String[] desc = locationElem.getDesc().split("\\|");
            if (desc.length > 1) {
                address.setText(desc[0]);
                detailedAddress.setText(desc[1]);
            } else {
                address.setText("[位置]");
                detailedAddress.setText(locationElem.getDesc());
            }
        } else {
            address.setText("[位置]");
            detailedAddress.setText("未知");
        }

        // The local snapshot is used before the network, and Glide is cleared first so a pending
        // request on this view cannot replace the bitmap. With neither source, the image view is
        // left as it was.
        if (!TextUtils.isEmpty(localPath) && FileUtil.fileExists(localPath)) {
            Glide.with(detailedAddress.getContext()).clear(mapImageView);
            mapImageView.setImageBitmap(ImageLoader.loadBitmap(localPath));
        } else if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.load(detailedAddress.getContext(), thumbUrl, ImageLoader.defaultOptions()
                    .placeholder(R.drawable.chat_default_album_grid_image)
                    .error(R.drawable.chat_default_album_grid_image), mapImageView);
        }
    }

    @Override
    public String getContent() {
        return "[位置信息]";
    }

    void openLocationDetail(Context context) {
        Intent intent = new Intent(context, LocationDetailActivity.class);
        // The whole location element is passed to the detail screen as JSON.
        intent.putExtra("data", JsonUtils.toJson(locationElem));
        // The context must be an Activity, because the following line casts it to apply the enter
        // animation.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.chat_image_enter, R.anim.chat_stay);
    }

    /**
     * （单聊、群聊）绑定点击动作
     *
     * @param messageView View
     * @param isSelf      是否自己
     * @param listener    聊天页事件监听
     */
    public void bindClickActions(View messageView, boolean isSelf, final ChatListener listener) {
        final Context context = messageView.getContext();
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a map API key the detail screen is not opened, and a toast is shown
                // instead.
                if (TextUtils.isEmpty(DiscoveryManager.getInstance().getAmapApiKey())) {
                    ToastUtil.showToast(context, "暂不支持查看地理位置");
                } else {
                    openLocationDetail(context);
                }
            }
        });
        messageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ActionPopup.ActionPopupBuilder(context)
                        .setAnchorView(v)
                        .setGravity(Gravity.TOP)
                        .setActions(Arrays.asList("删除", "更多"))
                        .setListener(new ActionPopup.ActionPopupListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // Positions match the action list: 0 deletes and 1 opens more
                                // options.
                                switch (position) {
                                    case 0:
                                        listener.onDeleteMessage(LocationMessage.this);
                                        break;
                                    case 1:
                                        listener.onMoreOptions(LocationMessage.this);
                                        break;
                                }
                            }
                        }).build().show();
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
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
