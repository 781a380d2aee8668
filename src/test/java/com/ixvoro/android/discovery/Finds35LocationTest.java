package com.ixvoro.android.discovery;

import static com.ixvoro.android.discovery.DiscoveryTestSupport.idle;
import static com.ixvoro.android.discovery.DiscoveryTestSupport.layout;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoro.android.discovery.ui.image.ChatCropActivity;
import com.ixvoro.android.discovery.widget.crop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Finds35LocationTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void anImageDraggedIntoTheFrameCropsOnlyWhatTheFrameShows() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File input = new File(dir, "in.png");
        File output = new File(dir, "out.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatCropActivity crop = Robolectric.buildActivity(ChatCropActivity.class, new Intent()
                .putExtra("com.ixvoro.android.discovery.InputUri", Uri.fromFile(input))
                .putExtra("com.ixvoro.android.discovery.OutputUri", Uri.fromFile(output))).setup().get();
        layout(crop.getWindow().getDecorView());
        View image = crop.findViewById(R.id.weixin_act_ucrop);
        float frameTop = (image.getHeight() - image.getWidth()) / 2f;

        // the image's left and top edges are dragged inside the square frame
        View cropImage = ((UCropView) image).getCropImageView();
        float dy = frameTop + 100;
        touch(cropImage, MotionEvent.ACTION_DOWN, 300, 300);
        touch(cropImage, MotionEvent.ACTION_MOVE, 350, 300 + dy / 2);
        touch(cropImage, MotionEvent.ACTION_MOVE, 400, 300 + dy);
        touch(cropImage, MotionEvent.ACTION_UP, 400, 300 + dy);
        crop.onOptionsItemSelected(new RoboMenuItem(R.id.menu_crop));
        idle();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(image.getWidth() - 100, cropped.getWidth());
        assertEquals(Math.round(frameTop + image.getWidth() - dy), cropped.getHeight());
    }
}
