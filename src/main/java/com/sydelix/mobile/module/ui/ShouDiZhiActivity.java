/*
 * Lets the user pick a province, city and district in turn from a grid backed by AreaDbService,
 * then hands the three chosen names back to the caller. Each level keeps list (the Area rows) and
 * diqu (their display strings) in step, and shuaxin rebuilds the grid from diqu, so a grid
 * position indexes straight into list. Tapping the province or city label steps back up a level.
 * The close button finishes with an intent that carries no names.
 */
package com.sydelix.mobile.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.entity.Area;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.adapter.MyDiQuAdapter;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.db.AreaDbService;
import com.sydelix.mobile.module.db.DBHelper;

import java.util.List;

public class ShouDiZhiActivity extends BaseActivity implements Handler.Callback {
    private final String TAG = ShouDiZhiActivity.class.getSimpleName();

    private Handler handler = new Handler(this);
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    // 关闭按钮
    RelativeLayout r_button;
    // 地区列表
    GridView gv_diqu;
    // 省市区
    TextView tx_sheng, tx_shi, tx_qu;

    // 查询数据库
    AreaDbService DB;
    // 省市区地区列表
    List<Area> list;

    // 顶级地区ID及所选省份ID
    long topAreaId = 1;
    /**
     * Set from the last province tapped, so the city label can reload that province's cities
     * later; it is 0 until a province is chosen, and the city label only acts after one has been.
     */
    long provinceId;

    // 省市区地区数组
    String[] diqu;

    private ModuleApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before zhuce looks up views, and zhuce must run before the
        // listeners below are attached, or the view fields would still be null.
        setContentView(R.layout.activity_shou_di_zhi);

        // 注册
        zhuce();

        app = ModuleApplication.getInstance(this);

        // 获取数据
        DB = new AreaDbService(DBHelper.getInstance(this));
        // Starts with the children of area 1, so the grid opens on the level whose taps the click
        // handler treats as type 2.
        list = DB.getChildList(topAreaId);

        // 加载数据
        diqu = new String[list.size()];
        // diqu[i] is the label for list.get(i); the click handler relies on this index match to
        // map a grid position back to its Area.
        for (int i = 0; i < list.size(); i++) {
            diqu[i] = list.get(i).getDisplay();
        }
        shuaxin();

        // 省市区地区点击事件
        gv_diqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Dispatches on the tapped Area's type; a row whose type is not 2, 3 or 4 leaves the
            // labels and the grid unchanged.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 判断是省市区那级点击
                if (list.get(position).getType() == 2) {
                    // Type 2 marks a province: its name fills the province label, its id is kept
                    // in provinceId and the grid moves to its children.
                    tx_sheng.setText(list.get(position).getName());
                    provinceId = list.get(position).getId();
                    list = DB.getChildList(list.get(position).getId());
                    diqu = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        diqu[i] = list.get(i).getDisplay();
                    }
                    shuaxin();
                } else if (list.get(position).getType() == 3) {
                    // Type 3 marks a city; no id is kept, because stepping back from the city
                    // level only needs provinceId.
                    tx_shi.setText(list.get(position).getName());
                    list = DB.getChildList(list.get(position).getId());
                    diqu = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        diqu[i] = list.get(i).getDisplay();
                    }
                    shuaxin();
                } else if (list.get(position).getType() == 4) {
                    // Type 4 is the last level: the grid still reloads, but the activity then
                    // returns the three label texts under the keys sheng, shi and qu and finishes
                    // with RESULT_OK.
                    tx_qu.setText(list.get(position).getName());
                    list = DB.getChildList(list.get(position).getId());
                    diqu = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        diqu[i] = list.get(i).getDisplay();
                    }
                    shuaxin();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("sheng", tx_sheng.getText().toString());
                    bundle.putString("shi", tx_shi.getText().toString());
                    bundle.putString("qu", tx_qu.getText().toString());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // 点击省份，重新选择省份
        tx_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty province label means the grid is already at the top level, so nothing
                // happens. Otherwise the province and city labels are cleared and the grid goes
                // back to the top level, while the district label keeps its text.
                if (!tx_sheng.getText().toString().equals("")) {
                    list = DB.getChildList(topAreaId);
                    diqu = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        diqu[i] = list.get(i).getDisplay();
                    }
                    tx_sheng.setText("");
                    tx_shi.setText("");
                    shuaxin();
                }
            }
        });

        // 点击查看城市
        tx_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts once a city has been chosen. It reloads the cities of the province
                // stored in provinceId.
                if (!tx_shi.getText().toString().equals("")) {
                    list = DB.getChildList(provinceId);
                    diqu = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        diqu[i] = list.get(i).getDisplay();
                    }
                    tx_shi.setText("");
                    shuaxin();
                }
            }
        });

        // 点击关闭按钮，返回空结果
        r_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close path also sets RESULT_OK, so a caller can only tell it from a
                // completed pick by the missing sheng, shi and qu extras.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    // 刷新
    private void shuaxin() {
        // A new adapter is built on each call from the current diqu, so diqu and list must both be
        // rebuilt before calling this.
        gv_diqu.setAdapter(new MyDiQuAdapter(this, diqu));
    }

    // 注册
    private void zhuce() {
        r_button = (RelativeLayout) findViewById(R.id.button_back);
        gv_diqu = (GridView) findViewById(R.id.gv_diqu);
        tx_sheng = (TextView) findViewById(R.id.tx_sheng);
        tx_shi = (TextView) findViewById(R.id.tx_shi);
        tx_qu = (TextView) findViewById(R.id.tx_qu);

    }
}
