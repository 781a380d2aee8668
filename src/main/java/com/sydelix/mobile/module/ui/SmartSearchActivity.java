package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能搜索：输入或从历史中选取关键字，以"cacheString"返回给调用页。历史按调用页传入的cacheParameter分开保存，最多10条。
 */
public class SmartSearchActivity extends BaseActivity {
    private static final int MAX_HISTORY = 10;
    private EditText searchEdit;
    private String cacheParameter;
    private List<String> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_search);
        cacheParameter = getIntent().getStringExtra("cacheParameter");
        searchEdit = (EditText) findViewById(R.id.search_edit);
        // Without a cacheParameter, no history is read or saved, but the keyword is still
        // returned.
        String cached = cacheParameter == null ? null : Util.getStringPreferences(cacheParameter, this);
        history = new ArrayList<String>();
        if (!StringUtil.isEmpty(cached)) {
            // History is stored as a JSON array of strings.
            history.addAll(Arrays.asList(JsonUtil.fromJson(cached, String[].class)));
        }
        ListView historyList = (ListView) findViewById(R.id.history_list);
        historyList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history));
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(history.get(position));
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString().trim());
            }
        });
        init();
    }

    private void search(String text) {
        if (cacheParameter != null && !StringUtil.isEmpty(text)) {
            // Removing before inserting moves a repeated keyword to the top without a duplicate.
            // For example, [b, a] becomes [a, b] after searching "a".
            history.remove(text);
            history.add(0, text);
            // Entries beyond MAX_HISTORY are dropped from the end, so the oldest go first.
            while (history.size() > MAX_HISTORY) {
                history.remove(history.size() - 1);
            }
            Util.savePreferences(cacheParameter, JsonUtil.toJson(history), this);
        }
        // An empty keyword is still returned, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("cacheString", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
