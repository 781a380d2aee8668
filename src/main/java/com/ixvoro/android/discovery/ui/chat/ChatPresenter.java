/*
 * Drives one chat screen by binding to a TIM conversation for a peer and type, and relays sends,
 * incoming messages, input status and share results to a ChatListener. attach subscribes to four
 * observable singletons, loads the first page of history and the cached menus, and fetches menus
 * from the network when DateUtil2 says they are due. detach must follow to remove those
 * subscriptions and dispose the pending request. Fetched menus are written through MessageStore on
 * a background task, the request time is recorded, and the store is read back, so the view
 * receives menus only from local storage.
 */
package com.ixvoro.android.discovery.ui.chat;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.discovery.net.ApiFactory;
import com.ixvoro.android.discovery.db.MenuModel;
import com.ixvoro.android.discovery.event.ChatEventCenter;
import com.ixvoro.android.discovery.event.ChatInputEvent;
import com.ixvoro.android.discovery.event.ConversationChangedEvent;
import com.ixvoro.android.discovery.event.EventBus;
import com.ixvoro.android.discovery.model.ApiResult;
import com.ixvoro.android.discovery.util.CommonUtil;
import com.ixvoro.android.discovery.util.DateUtil2;
import com.ixvoro.android.discovery.util.MessageStore;
import com.ixvoro.android.discovery.util.PeerUtil;
import com.ixvoro.android.discovery.util.TaskExecutor;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Response;

public class ChatPresenter implements Observer {
    private TIMConversation conversation;
    /**
     * Guards loadHistory against overlapping requests; both history callbacks reset it.
     */
    private boolean loading = false;
    private ChatListener view;
    /**
     * Holds only the latest menu request, since fetchMenus overwrites it; detach disposes it so
     * its callbacks stop reaching a detached view.
     */
    private io.reactivex.disposables.Disposable disposable;

    public ChatPresenter(ChatListener view, String peer, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public void attach() {
        EventBus.getInstance().addObserver(this);
        ChatInputEvent.getInstance().addObserver(this);
        ChatEventCenter.getInstance().addObserver(this);
        ConversationChangedEvent.getInstance().addObserver(this);

        // A null anchor asks for the newest page of history.
        loadHistory(null);
        loadLocalMenus();

        if (DateUtil2.shouldRefreshMenu(conversation.getPeer())) {
            fetchMenus();
        }
    }

    public void detach() {
        EventBus.getInstance().deleteObserver(this);
        ChatEventCenter.getInstance().deleteObserver(this);
        ConversationChangedEvent.getInstance().deleteObserver(this);
        ChatInputEvent.getInstance().deleteObserver(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void sendMessage(final TIMMessage message) {
        // A non-empty status message from ChatInputEvent blocks sending: that text is shown
        // instead and the message is not sent.
        String text = ChatInputEvent.getInstance().getStatusMessage();
        if (!TextUtils.isEmpty(text)) {
            view.showMessage(text);
        } else {
            conversation.sendMessage(message, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {
                    view.onSendFailed(code, desc, message);
                }

                @Override
                public void onSuccess(Object obj) {
                    view.onSendSucceeded(message);
                }
            });

            // Posted to every ChatEventCenter observer, this presenter included, as soon as the
            // send starts and before either result callback runs.
            ChatEventCenter.getInstance().notifyMessage(message);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ChatEventCenter) {
            TIMMessage msg = (TIMMessage) arg;
            // A null message passes and is forwarded as is; otherwise only messages with the same
            // peer and conversation type are shown, and each one marks the conversation read.
            if (msg == null || (msg.getConversation().getPeer().equals(conversation.getPeer())
                    && msg.getConversation().getType() == conversation.getType())) {
                view.onNewMessage(msg);
                markRead();
            }
        } else if (o instanceof ConversationChangedEvent) {
            view.onConversationChanged();
            // History is reloaded from the newest page after the conversation changes.
            loadHistory(null);
        } else if (o instanceof ChatInputEvent) {
            String text = (String) arg;
            Log.d("ChatPresenter", text);
            view.onStatusMessageChanged(text);
        } else if (o instanceof EventBus) {
            // The cast expects EventBus to deliver only SendMessageToWX.Resp values; any other
            // argument throws ClassCastException.
            SendMessageToWX.Resp resp = (SendMessageToWX.Resp) arg;
            if (resp.transaction != null) {
                // Responses with a null transaction, or one without the discovery_chat prefix,
                // produce no message.
                if (!resp.transaction.startsWith("discovery_chat")) {
                    return;
                }
                // Each of the three known error codes maps to its own text, and any other code
                // gets the default text.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        view.showMessage("\u5206\u4eab\u62d2\u7edd");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        view.showMessage("\u53d6\u6d88\u5206\u4eab");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        view.showMessage("\u5206\u4eab\u6210\u529f");
                        break;
                    default:
                        view.showMessage("\u5f02\u5e38\u8fd4\u56de");
                        break;
                }
            }
        }
    }

    public void loadHistory(TIMMessage lastMessage) {
        if (!loading) {
            loading = true;
            // Pages hold ten messages and are anchored at lastMessage when one is given.
            conversation.getMessage(10, lastMessage, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc) {
                    loading = false;
                    // On failure the view is still called, with a null list, and loading is
                    // cleared so a later call can retry.
                    view.onLoadMessages((List<TIMMessage>) null);
                    Log.e("ChatPresenter", "get message error" + desc);
                }

                @Override
                public void onSuccess(Object data) {
                    onHistoryLoaded((List<TIMMessage>) data);
                }

                // Clearing loading before notifying the view lets the view request the next page
                // from inside onLoadMessages.
                public void onHistoryLoaded(List<TIMMessage> list) {
                    loading = false;
                    view.onLoadMessages(list);
                }
            });
        }
    }

    public void markRead() {
        conversation.setReadMessage();
    }

    public void fetchMenus() {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view methods are called.
        disposable = ApiFactory.getMenuApi()
                .fetchMenu(PeerUtil.toRequest(conversation.getPeer())).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ApiResult<List<MenuModel>>>>() {
                    @Override
                    public void accept(Response<ApiResult<List<MenuModel>>> response) throws Exception {
                        // A null response, body or data list ends quietly; an HTTP error shows the
                        // HTTP status message, and a body with isSuccess false shows the API
                        // message.
                        if (response == null) return;

                        if (!response.isSuccessful()) {
                            view.showMessage(response.message());
                            return;
                        }

                        ApiResult<List<MenuModel>> apiResult = response.body();
                        if (apiResult == null) return;

                        if (!apiResult.isSuccess) {
                            view.showMessage(apiResult.message);
                            return;
                        }

                        List<MenuModel> items = apiResult.data;
                        if (items == null) return;

                        // Any non-null list is saved, an empty one included, and a successful save
                        // also records a new request time.
                        saveMenus(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing exceptions reach the view as their message text.
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    void saveMenus(final List<MenuModel> list) {
        // Saving runs on a TaskExecutor task rather than on the main thread that delivered the
        // response.
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                MessageStore.save(conversation.getPeer(), list, new MessageStore.SaveCallback() {
                    @Override
                    public void onSaved() {
                        // The request time is recorded only after a successful save, and the menus
                        // are then read back from the store for the view.
                        CommonUtil.saveMenuRequestTime(conversation.getPeer(), System.currentTimeMillis());
                        loadLocalMenus();
                    }

                    @Override
                    public void onError(String error) {
                        view.showMessage(error);
                    }
                });
            }
        });
    }

    /**
     * Runs at attach and after each successful save, reading the store on a TaskExecutor task and
     * passing the result straight to onMenusLoaded.
     */
    public void loadLocalMenus() {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                MessageStore.load(conversation.getPeer(), new MessageStore.LoadCallback() {
                    @Override
                    public void onLoaded(List<MenuModel> menuModels) {
                        view.onMenusLoaded(menuModels);
                    }
                });
            }
        });
    }
}
