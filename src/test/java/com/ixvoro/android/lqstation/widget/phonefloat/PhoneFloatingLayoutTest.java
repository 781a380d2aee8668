package com.ixvoro.android.lqstation.widget.phonefloat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The call float window as MainActivity opens it for a caller's phone book: one bill at a time, paged. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFloatingLayoutTest {

    private static String text(PhoneFloatingLayout layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCallersBillsOneByOne() {
        BaseConfig.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        PhoneBookResModel book = new PhoneBookResModel();
        book.mobile = "13812345678";
        book.hasTake = "3";
        book.waitTake = "2";
        book.customerReject = "0";
        book.list = new ArrayList<>();
        for (String code : new String[]{"7300001", "7300002"}) {
            PhoneBookResModel.PhoneBookItem item = new PhoneBookResModel.PhoneBookItem();
            item.billCode = code;
            item.receiverName = "张三";
            item.goodsStatus = "0";
            book.list.add(item);
        }
        PhoneFloatingLayout layout = new PhoneFloatingLayout(activity, book, System.currentTimeMillis());
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7300001", text(layout, R.id.tvBillCode));
        assertEquals("13812345678", text(layout, R.id.tvPhoneNum));
        assertEquals("待出库\n2", text(layout, R.id.tvWaitNum));
        assertEquals(2, ((ViewGroup) layout.findViewById(R.id.linBottom)).getChildCount());

        layout.findViewById(R.id.tvLast).performClick();
        assertEquals("已是第一单", ShadowToast.getTextOfLatestToast());
        layout.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7300002", text(layout, R.id.tvBillCode));
        layout.findViewById(R.id.tvNext).performClick();
        assertEquals("已是最后一单", ShadowToast.getTextOfLatestToast());
    }
}
