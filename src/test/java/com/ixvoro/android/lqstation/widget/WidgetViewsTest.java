package com.ixvoro.android.lqstation.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.ui.WaybillTestSupport;
import com.ixvoro.android.lqstation.ui.my.signin.SignInRecodeActivity;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The views that screens build: the sign-in calendar (in its screen), the scan frame, the voice line, the wrapping row and the capped scroll view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Idles after the click so the status text set by the tap is in place.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInCalendarShowsTheDayTapped() throws Exception {
        WaybillTestSupport.start();
        // Today is signed in before the screen opens, so its first status shows as signed.
        WaybillTestSupport.call("lqapi/Sign/SignIn", "{}");
        // as the my tab opens it (the my route group is not in the build yet)
        SignInRecodeActivity signIns = Robolectric.buildActivity(SignInRecodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInRecodeActivity.class)).setup().get();
        GridView days = signIns.findViewById(R.id.gvDate);
        TextView status = signIns.findViewById(R.id.tvSignStatus);
        // The calendar adapter is set only once the sign-in records have loaded.
        WaybillTestSupport.waitUntil(() -> days.getAdapter() != null);
        assertEquals("已签到", status.getText().toString());
        // An exact width and a tall at-most height let every cell of the month become a child
        // view.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 700, 3000);
        DateTime today = DateTime.now();
        // Joda counts Monday as 1 and Sunday as 7, so the modulo gives Sunday 0: a month starting
        // on a Wednesday has 3 blank cells, and day 1 sits at index 3.
        int blanks = today.withDayOfMonth(1).getDayOfWeek() % 7;
        // Taps an unsigned day: day 1, or day 2 when today is the 1st.
        tap(days.getChildAt(blanks + (today.getDayOfMonth() == 1 ? 1 : 0)));
        assertEquals("未签到", status.getText().toString());
        // Today's cell: blanks plus the day of the month minus one.
        tap(days.getChildAt(blanks + today.getDayOfMonth() - 1));
        assertEquals("已签到", status.getText().toString());
        assertEquals("短信 +1", ((TextView) signIns.findViewById(R.id.tvSmsNum)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanLineDrawsItsFrameCorners() {
        LaiquScanLine line = new LaiquScanLine(context);
        line.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        int primary = context.getResources().getColor(R.color.colorPrimary);
        // Points near the top-left and bottom-right corners carry the frame colour, while the
        // middle stays transparent.
        assertEquals(primary, bitmap.getPixel(10, 1));
        assertEquals(primary, bitmap.getPixel(390, 198));
        assertEquals(0, bitmap.getPixel(200, 100));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceLineDrawsItsWaveAcrossTheMiddle() {
        VoiceLineView line = new VoiceLineView(context, null);
        line.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 300, 100);
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        int inked = 0;
        for (int y = 0; y < 100; y++) {
            inked += bitmap.getPixel(150, y) != 0 ? 1 : 0;
        }
        // The top row stays blank while the middle column is inked somewhere.
        assertEquals(0, bitmap.getPixel(150, 0));
        assertEquals(true, inked > 0);
    }

    @Test
    public void wrappingRowAndCappedScrollViewSizeTheirContent() {
        DynamicHorizontalView tags = new DynamicHorizontalView(context, null);
        for (int i = 0; i < 3; i++) {
            View tag = new View(context);
            tag.setMinimumWidth(100);
            tag.setMinimumHeight(40);
            tags.addView(tag);
        }
        // 250 wide fits two 100-wide tags with their gaps; the third wraps to a second row.
        tags.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, 250, tags.getMeasuredHeight());
        // The gap is 3dp rounded. At density 1 it is 3, giving lefts 3 and 106 on the first row,
        // left 3 and top 46 on the second, and a height of 86.
        int gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
        assertEquals((40 + gap) * 2, tags.getMeasuredHeight());
        assertEquals(2 * gap + 100, tags.getChildAt(1).getLeft());
        assertEquals(gap, tags.getChildAt(2).getLeft());
        assertEquals(40 + 2 * gap, tags.getChildAt(2).getTop());

        MaxHeightScrollView scroll = new MaxHeightScrollView(context, null);
        View content = new View(context);
        content.setMinimumHeight(2000);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        // The height is capped at 100dp even though the content is 2000 high and the parent offers
        // 3000 exactly.
        assertEquals(Math.round(100 * context.getResources().getDisplayMetrics().density), scroll.getMeasuredHeight());
    }
}
