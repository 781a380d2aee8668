package com.ixvoro.android.lqstation.ui.my.purchase;

import static com.ixvoro.android.lqstation.ui.my.MyScreens.next;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.open;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.server;
import static com.ixvoro.android.lqstation.ui.my.MyScreens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.communication.activity.recharge.BestWebView;
import com.ixvoro.android.lqstation.ui.my.MyScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMallTest {

    @Before
    public void signIn() {
        MyScreens.signIn();
    }

    @Test
    public void eachProductOpensItsPageOfTheWebHomeInTheWebScreen() {
        LaiQuMallActivity mall = open("/my/LaiQuMallActivity");
        tap(mall.findViewById(R.id.buyThermalPaper));
        Intent page = next(mall);
        assertEquals(BestWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("热敏纸", page.getStringExtra("bartitle"));
        assertEquals(server.url() + "lqweb/home?product=thermalPaper", page.getStringExtra("url"));
    }
}
