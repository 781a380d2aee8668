package com.ixvoro.android.discovery.util;

import com.ixvoro.android.discovery.db.DiscoveryDatabase;
import com.ixvoro.android.discovery.db.MenuDao;
import com.ixvoro.android.discovery.db.MenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话对方（发现号）菜单的本地存储：一级菜单以对方 id 为父 id，子菜单以其父菜单 id 为父 id。
 * 在调用线程上读写数据库。
 */
public class MessageStore {

    public interface SaveCallback {
        void onSaved();

        void onError(String error);
    }

    public interface LoadCallback {
        void onLoaded(List<MenuModel> menuModels);
    }

    /** Replaces the stored menu of the peer with the given tree. */
    public static void save(String peer, List<MenuModel> menus, SaveCallback callback) {
        String appId = PeerUtil.toRequest(peer);
        try {
            List<MenuModel> rows = new ArrayList<>();
            for (MenuModel menu : menus) {
                // Top menus take the app id as their parent id, as the class note says. Their
                // children hang below them.
                rows.addAll(menu.flatten(appId, appId));
            }
            MenuDao dao = DiscoveryDatabase.getInstance().getMenuDao();
            // All of the peer's rows go before the insert, so items missing from the new tree do
            // not linger.
            dao.deleteByAppId(appId);
            dao.insert(rows);
        } catch (RuntimeException e) {
            callback.onError("菜单保存失败：" + e.getMessage());
            return;
        }
        // onSaved is called outside the try, so an exception thrown by the callback is not
        // reported as a failed save.
        callback.onSaved();
    }

    /** Gives the peer's top menus, each with its children. */
    public static void load(String peer, LoadCallback callback) {
        String appId = PeerUtil.toRequest(peer);
        MenuDao dao = DiscoveryDatabase.getInstance().getMenuDao();
        // Only two levels are read: children of child menus are not loaded.
        List<MenuModel> menus = dao.findByAppIdAndParentId(appId, appId);
        for (MenuModel menu : menus) {
            menu.menuChildModels = dao.findByAppIdAndParentId(appId, menu.id);
        }
        callback.onLoaded(menus);
    }
}
