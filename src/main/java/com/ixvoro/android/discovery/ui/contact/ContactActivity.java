/*
 * Shows a searchable contact list that merges friends from FriendCache with groups from
 * GroupManager, orders them by type and then by sort key, and offers a letter side bar for
 * jumping. The merged list is rebuilt on every resume and whenever either source notifies this
 * activity. Typing in the search box converts the text with PinyinHelper and narrows the list to
 * items whose sort key contains it. The activity registers as an observer in initViews and removes
 * itself in onDestroy.
 */
package com.ixvoro.android.discovery.ui.contact;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.discovery.R;
import com.ixvoro.android.discovery.model.ChatListItem;
import com.ixvoro.android.discovery.model.FriendCache;
import com.ixvoro.android.discovery.model.FriendProfile;
import com.ixvoro.android.discovery.model.GroupItem;
import com.ixvoro.android.discovery.model.GroupManager;
import com.ixvoro.android.discovery.ui.base.BaseActivity;
import com.ixvoro.android.discovery.util.PinyinHelper;
import com.ixvoro.android.discovery.widget.DividerDecoration;
import com.ixvoro.android.discovery.widget.quickSideBar.QuickSideBarTipsView;
import com.ixvoro.android.discovery.widget.quickSideBar.QuickSideBarView;
import com.ixvoro.android.discovery.widget.quickSideBar.listener.OnQuickSideBarTouchListener;
import com.ixvoro.android.discovery.widget.stickyheader.SectionDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 通讯录
 */

public class ContactActivity extends BaseActivity implements View.OnClickListener, Observer, OnQuickSideBarTouchListener {
    ContactAdapter adapter;

    EditText searchInput;
    TextView cancelButton;
    RecyclerView resultList;
    TextView emptyView;
    QuickSideBarTipsView sideBarTips;

    /**
     * Holds the full merged and sorted list; searches build separate lists from it, so it stays
     * the source for restoring the list when a search is cleared.
     */
    List<ChatListItem> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        initViews();
    }

    void initViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        searchInput = (EditText) findViewById(R.id.activity_contact_etSearch);
        cancelButton = (TextView) findViewById(R.id.activity_contact_tvCancel);

        resultList = (RecyclerView) findViewById(R.id.activity_contact_rvData);
        emptyView = (TextView) findViewById(R.id.activity_contact_tvResult);

        sideBarTips = (QuickSideBarTipsView) findViewById(R.id.activity_contact_sideBarTips);
        ((QuickSideBarView) findViewById(R.id.activity_contact_sideBar)).setOnQuickSideBarTouchListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);

        adapter = new ContactAdapter();
        resultList.setAdapter(adapter);

        // Section headers come from the adapter's getHeaderId, which groups items by type.
        SectionDecoration decoration = new SectionDecoration(adapter);
        resultList.addItemDecoration(decoration);
        resultList.addItemDecoration(new DividerDecoration(this));

        // Registered once per creation and removed in onDestroy; a change in either source
        // rebuilds the list through update.
        FriendCache.getInstance().addObserver(this);
        GroupManager.getInstance().addObserver(this);

        cancelButton.setOnClickListener(this);
        // Keeps the keyboard hidden when the screen opens, even though a search box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel button shows only while the box holds text, and each edit filters
                // again from the full list.
                cancelButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                filterContacts(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every return to the screen, not only when an observer
        // notification arrives.
        loadContacts();
    }

    void loadContacts() {
        List<FriendProfile> friends = FriendCache.getInstance().getAllFriends();
        List<GroupItem> groups = GroupManager.getInstance().getAllGroups();

        // contacts is cleared and refilled in place, and the display changes only when setItems
        // copies it into the adapter.
        contacts.clear();
        if (!friends.isEmpty()) {
            contacts.addAll(friends);
        }

        if (!groups.isEmpty()) {
            contacts.addAll(groups);
        }

        // Discovery accounts first, then groups, then contacts; same type sorted by sort key
        Collections.sort(contacts, new Comparator<ChatListItem>() {
            @Override
            public int compare(ChatListItem q1, ChatListItem q2) {
                // Example: a 群 item against a 联系人 item returns -1, so the group sorts first; with
                // the two reversed no branch matches and 1 is returned. A 发现号 item on the left
                // returns -1 against any other type, and items of one type compare by sort key,
                // ignoring case.
                if (q1.getType() == q2.getType()) {
                    return q1.getSortKey().compareToIgnoreCase(q2.getSortKey());
                } else if (q1.getType() == FriendProfile.UserType.发现号) {
                    return -1;
                } else if (q1.getType() == FriendProfile.UserType.群 &&
                        q2.getType() == FriendProfile.UserType.联系人) {
                    return -1;
                }
                return 1;
            }
        });

        // Replaces whatever is shown, a filtered result included, with the full list.
        adapter.setItems(contacts);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Both sources lead to the same full rebuild, and notifications from any other observable
        // are ignored.
        if (o instanceof FriendCache) {
            loadContacts();
        } else if (o instanceof GroupManager) {
            loadContacts();
        }
    }

    /** The side bar's letter shows in the tips bubble, and the list jumps to the first entry under it. */
    @Override
    public void onLetterSelected(String letter, int position, float y) {
        sideBarTips.setText(letter, position, y);
        // When no entry matches, index is -1 and the list stays where it is.
        int index = adapter.getPositionForLetter(letter);
        if (index >= 0) {
            ((LinearLayoutManager) resultList.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onTouchStateChanged(boolean isShown) {
        // INVISIBLE keeps the bubble's layout space while it is hidden.
        sideBarTips.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_contact_tvCancel) {
            cancelButton.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged with an empty value, which hides the button
            // again and restores the full list.
            searchInput.setText(null);
        }
    }

    void filterContacts(String filter) {
        // An empty filter shows the full list and hides the empty-state text.
        if (TextUtils.isEmpty(filter)) {
            resultList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(contacts);
            adapter.notifyDataSetChanged();
        } else {
            List<ChatListItem> filtered = new ArrayList<>();
            // The query is converted with PinyinHelper and matched against sort keys by plain
            // substring; unlike the sort, this match is case-sensitive.
            filter = PinyinHelper.toPinyin(filter);
            for (ChatListItem contact : contacts) {
                // Items without a sort key never match a search.
                if (contact.getSortKey() == null) continue;

                if (contact.getSortKey().contains(filter)) {
                    filtered.add(contact);
                }
            }

            // When nothing matches, the adapter keeps its previous items and only the empty-state
            // text is shown.
            if (filtered.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                adapter.setItems(filtered);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initViews; without this the singletons keep a reference
        // to the activity and keep calling loadContacts on it.
        FriendCache.getInstance().deleteObserver(this);
        GroupManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
