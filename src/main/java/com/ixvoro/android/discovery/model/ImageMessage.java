/*
 * Models a chat image message, built either from a received SDK message or from a local file about
 * to be sent. The receiving constructor copies the local path and the original, large and
 * thumbnail URLs out of the image element. loadInto then shows the local file if it exists, or
 * else fetches the thumbnail scaled to fit within 198 pixels on its longer side. bindClickActions
 * wires a tap to the full-screen preview and a long press to a delete or more-options popup that
 * reports back to the chat listener. saveImage copies or downloads the image into the Downloads
 * folder, and buildMediaMessage produces a square bitmap payload for sharing to WeChat.
 */
package com.ixvoro.android.discovery.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.manager.DiscoveryManager;
import com.ixvoro.android.discovery.ui.chat.ChatListener;
import com.ixvoro.android.discovery.ui.image.DisplayImageActivity;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.FileUtil;
import com.ixvoro.android.discovery.util.ImageLoader;
import com.ixvoro.android.discovery.widget.customPopup.ActionPopup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * 图片消息
 */
public class ImageMessage extends ChatMessage {
    /**
     * Set only by the receiving constructor, from the element's image format code.
     */
    public boolean isPng;
    /**
     * Path of the image on this device; it may be empty or point to a missing file, which loadInto
     * checks.
     */
    public String localPath;
    public String originalUrl;
    public String largeUrl;
    public String thumbUrl;
    /**
     * Kept so loadInto can read the thumbnail's pixel size for layout.
     */
    public TIMImage thumbImage;

    public ImageMessage(TIMMessage msg) {
        type = "image";
        this.message = msg;
        TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
        localPath = imageElem.getPath();
        isPng = imageElem.getImageFormat() == 2;
        // Each image variant is matched by its type; a variant that is absent leaves its URL null.
        for (TIMImage image : imageElem.getImageList()) {
            if (image.getType() == TIMImageType.Original) {
                originalUrl = image.getUrl();
            }
            if (image.getType() == TIMImageType.Thumb) {
                thumbUrl = image.getUrl();
                thumbImage = image;
            }
            if (image.getType() == TIMImageType.Large) {
                largeUrl = image.getUrl();
            }
        }
    }

    public ImageMessage(String imagePath) {
        // Same as passing false for isOrigImg.
        this(imagePath, false);
    }

    /**
     * （单聊、群聊）图片消息
     *
     * @param imagePath 图片路径
     * @param isOrigImg 是否原图
     */
    public ImageMessage(String imagePath, boolean isOrigImg) {
        type = "image";
        // A new, unsent SDK message holding just this one image element; the URL fields and
        // thumbImage stay null on this path.
        this.message = new TIMMessage();
        TIMImageElem timImageElem = new TIMImageElem();
        timImageElem.setPath(imagePath);
        timImageElem.setLevel(isOrigImg ? 0 : 1);
        this.message.addElement(timImageElem);
    }

    public void loadInto(final ProgressBar spinnerView, final ImageView imageView) {
        Context context = imageView.getContext();
        // A local copy is used before the network. Clearing Glide first cancels any request still
        // bound to this reused view, so it cannot overwrite the bitmap later.
        if (!TextUtils.isEmpty(this.localPath) && FileUtil.fileExists(this.localPath)) {
            Glide.with(context).clear(imageView);
            imageView.setImageBitmap(ImageLoader.loadBitmap(this.localPath));
        } else {
            spinnerView.setVisibility(View.VISIBLE);
            // Fallback size used when the thumbnail size is unknown or zero, which also keeps the
            // divisions below from dividing by zero.
            long imageWidth = 100;
            long imageHeight = 100;
            if (this.thumbImage != null && this.thumbImage.getWidth() != 0) {
                imageWidth = this.thumbImage.getWidth();
            }
            if (this.thumbImage != null && this.thumbImage.getHeight() != 0) {
                imageHeight = this.thumbImage.getHeight();
            }
            long destWidth;
            long destHeight;
            // The longer side is capped at 198 and the other side is scaled by integer division. A
            // 400 x 300 thumbnail gives 198 x 148, a 150 x 300 one gives 99 x 198, and a 120 x 80
            // one stays 120 x 80; square images take the else branch.
            if (imageWidth > imageHeight) {
                destWidth = Math.min(198L, imageWidth);
                destHeight = destWidth * imageHeight / imageWidth;
            } else {
                destHeight = Math.min(198L, imageHeight);
                destWidth = destHeight * imageWidth / imageHeight;
            }
            Glide.with(context).load(this.thumbUrl)
                    .apply(ImageLoader.defaultOptions().override((int) destWidth, (int) destHeight).placeholder(R.drawable.chat_default_album_grid_image))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            spinnerView.setVisibility(View.GONE);
                            // Returning false lets Glide go on to apply the error or loaded
                            // drawable to the view, so the listener only hides the spinner in both
                            // outcomes.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            spinnerView.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageView);
        }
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
        // 预览图片
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview animates from the bubble's image view, found by id inside the tapped
                // view.
                openPreview(context, v.findViewById(R.id.ivImage));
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
                                // Positions follow the order of the action list above: 0 deletes
                                // and 1 opens more options.
                                switch (position) {
                                    case 0:
                                        listener.onDeleteMessage(ImageMessage.this);
                                        break;
                                    case 1:
                                        listener.onMoreOptions(ImageMessage.this);
                                        break;
                                }
                            }
                        }).build().show();
                // Consuming the long press keeps the ordinary click from also firing.
                return true;
            }
        });
    }

    @Override
    public String getContent() {
        return "[图片]";
    }

    @Override
    protected String describe(int index) {
        return null;
    }

    @Override
    protected WXMediaMessage buildMediaMessage(Context context, int position) {
        try {
            TIMImageElem imageMsg = (TIMImageElem) message.getElement(0);
            // Loads the first image in the element's list at 118 x 118 with center crop. get()
            // blocks until Glide finishes, so this must run off the main thread, and an
            // interruption or load failure returns null.
            Bitmap bitmap = Glide.with(context).asBitmap().load(imageMsg.getImageList().get(0).getUrl())
                    .apply(RequestOptions.centerCropTransform().dontAnimate()).submit(118, 118).get();
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The same bitmap serves as both the shared image and its thumbnail.
            msg.thumbData = CommonUtil.bitmapToBytes(bitmap, false);
            return msg;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开图片预览
     */
    void openPreview(Context context, View v) {
        Intent intent = new Intent(context, DisplayImageActivity.class);
        // The preview receives the message id plus the on-screen rectangle of the thumbnail, which
        // its entry transition needs.
        intent.putExtra("data", getMsgId());
        // 过渡动画所需数据
        int[] screenLocation = new int[2];
        v.getLocationOnScreen(screenLocation);
        intent.putExtra("left", screenLocation[0]);
        intent.putExtra("top", screenLocation[1]);
        intent.putExtra("height", v.getHeight());
        intent.putExtra("width", v.getWidth());
        // The context must be an Activity, because the following line casts it to switch off the
        // default window transition.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public void saveImage(final Activity activity) {
        TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
        // Messages not confirmed as sent are saved by copying the local file under a millisecond
        // timestamp name; a copyFile result of 0 counts as success.
        if (message.status() != TIMMessageStatus.SendSucc) {
            String path = FileUtil.resolveFilePath(System.currentTimeMillis() + ".jpg", Environment.DIRECTORY_DOWNLOADS);
            Context context = DiscoveryManager.getInstance().getContext();
            if (FileUtil.copyFile(imageElem.getPath(), path) == 0) {
                ImageLoader.notifyGallery(activity, path);
                Toast.makeText(context, "成功保存到" + path, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // For sent messages, each original-type variant is downloaded asynchronously and written
        // as its uuid plus ".jpg". With no original variant, nothing is saved and no toast
        // appears.
        for (TIMImage image : imageElem.getImageList()) {
            if (image.getType() == TIMImageType.Original) {
                final String file = image.getUuid();
                image.getImage(new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        byte[] imgBytes = (byte[]) data;
                        saveImageBytes(imgBytes);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A download failure is only logged, and the user sees no toast.
                        Log.e("ImageMessage", "getFile failed. code: " + code + " errmsg: " + desc);
                    }

                    public void saveImageBytes(byte[] data) {
                        // 保存图片路径
                        String path = FileUtil.resolveFilePath(file + ".jpg", Environment.DIRECTORY_DOWNLOADS);
                        Context context = DiscoveryManager.getInstance().getContext();
                        // The file is written by name and directory, while path is resolved
                        // separately for the gallery scan and the toast.
                        if (FileUtil.saveBytesToFile(data, file + ".jpg", Environment.DIRECTORY_DOWNLOADS)) {
                            ImageLoader.notifyGallery(activity, path);
                            Toast.makeText(context, "成功保存到" + path, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "保存失败,文件或已经存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
