/*
 * Toggles the "keyboardAuto" boolean preference using two alternating icons. onResume reads the
 * preference and shows only the matching icon, and each click swaps the icons and saves the new
 * value.
 */
package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.Util;

public class KeyBoardActivity extends BaseActivity{
   private ImageView setKeyBoardEnable;
   private ImageView setKeyBoardDisable;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_key_board);
       init();
       // initView must run before initClick, because the listeners are attached to the fields it
       // fills.
       initView();
       initClick();
    }

    private void initView(){
        setKeyBoardEnable = (ImageView)findViewById(R.id.setKeyBoardEnable);
        setKeyBoardDisable = (ImageView)findViewById(R.id.setKeyBoardDisable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean keyboardAuto = Util.getBooleanPreferences("keyboardAuto", this);
        // When the preference is true the "disable" icon is shown, and when it is false the
        // "enable" icon is shown, so the visible icon is always the action a tap will take.
        if(keyboardAuto){
            setKeyBoardEnable.setVisibility(View.GONE);
            setKeyBoardDisable.setVisibility(View.VISIBLE);
        }else{
            setKeyBoardEnable.setVisibility(View.VISIBLE);
            setKeyBoardDisable.setVisibility(View.GONE);
        }
    }

    private void initClick(){
        setKeyBoardEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "enable" hides that icon, shows "disable" and stores true; the "disable"
                // handler below is its exact mirror and stores false.
                setKeyBoardEnable.setVisibility(View.GONE);
                setKeyBoardDisable.setVisibility(View.VISIBLE);
                Util.saveBooleanPreferences("keyboardAuto", true, KeyBoardActivity.this);
            }
        });

        setKeyBoardDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyBoardEnable.setVisibility(View.VISIBLE);
                setKeyBoardDisable.setVisibility(View.GONE);
                Util.saveBooleanPreferences("keyboardAuto",false, KeyBoardActivity.this);
            }
        });
    }
}
