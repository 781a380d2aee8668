/*
 * Shows share targets as a four-column grid in a bottom sheet with a cancel button, and turns a
 * tap into one SharePopupListener call chosen by the item's type code. The list is rebuilt on
 * every showSheet call: the copy-link item is always present, and the explorer item and three
 * product items are optional. Tapping an item dismisses the sheet before the callback runs.
 */
package com.ixvoro.android.discovery.widget.customPopup;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

public class SharePopup implements View.OnClickListener {
    private Activity activity;
    private BottomSheetDialog bottomSheet;
    private RecyclerView recyclerView;
    private Button cancelButton;
    private ShareAdapter adapter;
    private List<ShareItem> shareItems = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private SharePopupListener listener;

    /**
     * Builds the whole sheet up front, so showSheet only refills the list and shows it. The copy
     * item is added here, so the list already holds one entry before the first show.
     */
    public SharePopup(Activity activity) {
        this.activity = activity;
        View bottomSheetView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share_web, null, false);
        recyclerView = (RecyclerView) bottomSheetView.findViewById(R.id.recyclerview);
        cancelButton = (Button) bottomSheetView.findViewById(R.id.bt_dialog_share_cancel);
        adapter = new ShareAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
        int space = (int) ViewUtils.dpToPx(16f);
        // The inset's 4 matches the grid's span count, with 16dp spacing.
        recyclerView.addItemDecoration(new MediaGridInset(4, space, true));
        cancelButton.setOnClickListener(this);
        bottomSheetView.setFocusable(true);
        bottomSheetView.setFocusableInTouchMode(true);
        bottomSheet = new BottomSheetDialog(this.activity);
        bottomSheet.setContentView(bottomSheetView);
        addCopyItem();
        // Routes a tap by the tapped item's type code: 0 timeline, 1 session, 2 favorite, 3 copy
        // link, 4 explorer; any other code is ignored. With no listener set, the tap only closes
        // the sheet, because the view holder dismisses first.
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (listener == null) {
                    return;
                }
                switch (shareItems.get(position).type) {
                    case 0:
                        listener.onTimeline();
                        break;
                    case 1:
                        listener.onSession();
                        break;
                    case 2:
                        listener.onFavorite();
                        break;
                    case 3:
                        listener.onCopyLink();
                        break;
                    case 4:
                        listener.onExplorer();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Clears the list first, so after every call it holds exactly the copy item, type 3.
     */
    private void addCopyItem() {
        // 复制链接
        shareItems.clear();
        ShareItem copyItem = new ShareItem();
        copyItem.type = 3;
        copyItem.title = activity.getResources().getString(R.string.copylink);
        copyItem.iconRes = R.drawable.icon_share_copy;
        shareItems.add(copyItem);
    }

    /**
     * Each call resets the list to the copy item, then adds its items. Explorer is appended. The three product items
     * are inserted at positions 0 to 2, so with both flags the order is timeline, session,
     * favorite, copy, explorer.
     */
    public void showSheet(boolean showExplorer, boolean showProduct) {
        addCopyItem();
        if (showExplorer) {
            ShareItem explorerItem = new ShareItem();
            explorerItem.type = 4;
            explorerItem.title = activity.getResources().getString(R.string.explorer);
            explorerItem.iconRes = R.drawable.icon_share_explorer;
            shareItems.add(explorerItem);
        }
        if (showProduct) {
            // 分享到朋友圈
            ShareItem timelineItem = new ShareItem();
            timelineItem.type = 0;
            timelineItem.title = activity.getResources().getString(R.string.shareTimeline);
            timelineItem.iconRes = R.drawable.icon_appwx_pyq;
            shareItems.add(0, timelineItem);
            // 分享给好友
            ShareItem sessionItem = new ShareItem();
            sessionItem.type = 1;
            sessionItem.title = activity.getResources().getString(R.string.shareSession);
            sessionItem.iconRes = R.drawable.icon_appwx_logo;
            shareItems.add(1, sessionItem);
            // 收藏
            ShareItem collectionItem = new ShareItem();
            collectionItem.type = 2;
            collectionItem.title = activity.getResources().getString(R.string.shareFavorite);
            collectionItem.iconRes = R.drawable.icon_appwx_sc;
            shareItems.add(2, collectionItem);
        }

        // The list was changed in place, so the adapter must be told before the sheet shows; with
        // neither flag set, the grid holds only the copy item.
        adapter.notifyDataSetChanged();
        bottomSheet.show();
    }

    /**
     * Shared by the cancel button and item taps; does nothing when the sheet is not showing.
     */
    public void dismiss() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    public SharePopup setListener(SharePopupListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only the cancel button is registered with this listener, so its id is the only one handled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.bt_dialog_share_cancel == id) {
            dismiss();
        }
    }

    /**
     * Reads shareItems directly, so every change to that list needs a notify call before it is
     * shown.
     */
    class ShareAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ShareViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ShareViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            return new ShareViewHolder(itemView);
        }

        public void bindItem(ShareViewHolder holder, final int position) {
            ShareItem item = shareItems.get(position);
            holder.titleView.setText(item.title);
            // The icon goes in the top slot of the compound drawables, so it is drawn above the
            // label.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }
    }


    class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item);
            // Dismisses the sheet, then reports the adapter position read at click time;
            // itemClickListener is assigned in the constructor before any holder exists.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        dismiss();
                        itemClickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * One grid entry: type is the 0 to 4 code that itemClickListener switches on, and iconRes is
     * the drawable shown above title.
     */
    public static class ShareItem {
        public int type;
        public String title;
        public int iconRes;
    }

    /**
     * One method per share type; a tap calls at most one of them.
     */
    public interface SharePopupListener {
        void onTimeline();

        void onSession();

        void onFavorite();

        void onCopyLink();

        void onExplorer();
    }
}
