/*
 * Checks that launching the activity shows an AnimatedView under the expected title. It then
 * checks that drawing paints an opaque seed, that the next redraw is requested at 30 ms rather
 * than 29, and that repeated draws spread colour to a pixel that started transparent.
 */
package com.dalvotia.tornado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TornadoTest {

    @Test
    public void startShowsTheAnimatedView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.anim_view) instanceof AnimatedView);
        assertEquals(activity.getString(R.string.title_activity_main), activity.getTitle());
    }

    @Test
    public void framesSpreadColourFromTheSeed() {
        View view = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.anim_view);
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        view.draw(canvas);
        view.draw(canvas);
        //The seed drawn around bitmap point (321, 333) shows 40 px left and 40 px down
        assertEquals(255, Color.alpha(screen.getPixel(281, 373)));
        // This point starts fully transparent; the final assertion expects colour to have reached
        // it.
        assertEquals(0, Color.alpha(screen.getPixel(200, 320)));

        shadowOf(view).clearWasInvalidated();
        // The 29 ms and 1 ms steps together pin the invalidation to exactly 30 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29));
        assertFalse(shadowOf(view).wasInvalidated());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(view).wasInvalidated());

        // These draws advance no looper time, so the colour reaching (200, 320) comes from the
        // draw calls alone.
        for (int frame = 0; frame < 100; frame++) {
            view.draw(canvas);
        }
        assertEquals(255, Color.alpha(screen.getPixel(200, 320)));
    }
}
