/*
 * Hosts two swipeable pages: a ShoppingCodeExistFragment and a ShoppingCodeAddFragment. Two header
 * tabs switch between them and highlight the active one. The first page reports its record count
 * through ShoppingCodeNumListener, and the activity shows it only while that page is selected.
 */
package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sydelix.mobile.module.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCodeFirstActivity extends BaseActivity implements View.OnClickListener, ShoppingCodeExistFragment.ShoppingCodeNumListener {

    private ViewPager mViewpager;
    private TextView mSumShoppingCodeNum;
    private TextView mExit;
    private TextView mNewAdd;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_code_first);
        initView();
        initEvents();
        // setSelect runs after initView has built the adapter, so setCurrentItem has pages to move
        // to.
        setSelect(0);
        init();
    }


    private void initView() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mSumShoppingCodeNum = (TextView) findViewById(R.id.sum_shopping_code_num);
        mExit = (TextView) findViewById(R.id.exit);
        mNewAdd = (TextView) findViewById(R.id.new_add);
        mFragments = new ArrayList<Fragment>();
        // After recreation, FragmentPagerAdapter reuses the fragment stored under this tag rather
        // than calling getItem. Reusing that instance keeps the count listener attached to the
        // fragment actually shown.
        Fragment restoredExist = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewpager.getId() + ":0");
        ShoppingCodeExistFragment shoppingCodeExistFragment = restoredExist instanceof ShoppingCodeExistFragment
                ? (ShoppingCodeExistFragment) restoredExist : new ShoppingCodeExistFragment();
        ShoppingCodeAddFragment shoppingCodeAddFragment = new ShoppingCodeAddFragment();
        mFragments.add(shoppingCodeExistFragment);
        mFragments.add(shoppingCodeAddFragment);
        // Wires the list's count reports into mSumShoppingCodeNum.
        shoppingCodeExistFragment.setShoppingCodeNumListener(this);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the list page and 1 the add page; setTab and setSelect rely on
                // this order.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                int currentItem = mViewpager.getCurrentItem();
                setTab(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Highlights one tab; positions other than 0 and 1 leave both tabs reset with the count
     * visible.
     */
    private void setTab(int position) {
        resetTextView();
        switch (position) {
            case 0:
                mExit.setBackgroundResource(R.drawable.fragment_left_select);
                mExit.setTextColor(getResources().getColor(R.color.colorPrimary));
                mSumShoppingCodeNum.setVisibility(View.VISIBLE);
                break;
            case 1:
                mNewAdd.setBackgroundResource(R.drawable.fragment_right_select);
                mNewAdd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mSumShoppingCodeNum.setVisibility(View.GONE);
                break;
        }
    }

    private void resetTextView() {
        mExit.setBackgroundResource(R.drawable.fragment_left_inselect);
        mExit.setTextColor(getResources().getColor(R.color.text_default));
        mNewAdd.setBackgroundResource(R.drawable.fragment_right_inselect);
        mNewAdd.setTextColor(getResources().getColor(R.color.text_default));
        // The count is shown by default; only setTab for position 1 hides it again.
        mSumShoppingCodeNum.setVisibility(View.VISIBLE);
    }

    private void initEvents() {
        mExit.setOnClickListener(this);
        mNewAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click clears both tabs first, then setSelect highlights the chosen one.
        resetTextView();
        int id = v.getId();
        if (id == R.id.exit) {
            setSelect(0);
        } else if (id == R.id.new_add) {
            setSelect(1);
        }
    }

    /**
     * 点击事件响应
     */
    private void setSelect(int i) {
        setTab(i);
        mViewpager.setCurrentItem(i);
    }

    @Override
    public void shoppingCodeNum(String sumCodeNum) {
        // Receives the number as text, either the server total or the count loaded on the last
        // page.
        mSumShoppingCodeNum.setText(sumCodeNum);
    }
}
