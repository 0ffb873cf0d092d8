/*
 * Renders the main activity under Robolectric on a 480x800 dp screen, then advances the main
 * looper in 30 ms ticks. It redraws the whole window onto one bitmap only when the animated view
 * has been invalidated, and saves the last frame as a PNG.
 */
package com.dalvotia.tornado;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Launch {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View window = activity.getWindow().getDecorView();
        View view = activity.findViewById(R.id.anim_view);
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);

        // The flag is cleared before the first draw, so the loop only redraws for invalidations
        // requested during the idle ticks.
        shadowOf(view).clearWasInvalidated();
        window.draw(canvas);
        // The loop starts at 1, so the default of 300 gives 299 ticks after the initial draw.
        for (int frame = 1; frame < Integer.getInteger("frames", 300); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            if (shadowOf(view).wasInvalidated()) {
                shadowOf(view).clearWasInvalidated();
                window.draw(canvas);
            }
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/tornado.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
