package com.dalvotia.tornado;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * The 1600x800 bitmap holds the current picture in its left half, and the right half is scratch
 * space for building the next one.
 */
public class AnimatedView extends ImageView {

    private Handler handler;
    private Context mContext;
    private final int FRAME_DELAY = 30;
    private Runnable redrawTask;
    Bitmap bitmap;
    Canvas canvas;
    int zoom = -1;
    int rotation = 1;
    int frame;
    int pieceSize = 32;


    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //Two 800x800 halves side by side
        bitmap = Bitmap.createBitmap(800 * 2, 800, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        frame = 0;

        //Task that invalidates the view so the next frame gets drawn
        redrawTask = new Runnable() {
            public void run() {
                invalidate();
            }
        };

        handler = new Handler();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int x0,y0,x1,y1;

        ++frame;
        int dx = 0;
        //Reverse the lowest five bits of the frame counter to get an offset from 0-31
        for (int i = 0; i < 5; i++) {
            // For frame 1 this gives dx=16, for frame 2 dx=8 and for frame 3 dx=24, so the tile
            // seams move around.
            dx = (dx << 1) | ((frame >> i) & 1);
        }


        //Copy the tiles of the left half, shifted and skewed, into the right half
        for (int y = 0; y < 19; ++y) {
            for (int x = 0; x < 19; ++x) {
                // The source is offset from the target by rotation*(9-y, x-9) + zoom*(x-9, y-9),
                // which turns the tiles around tile (9,9) and scales them. For tile (0,0), that is
                // (18, 0).
                x0 = x * pieceSize + dx + (18 - y) * rotation + x * zoom;
                y0 = y * pieceSize + dx + x * rotation - (18 - y) * zoom;
                x1 = 800 + x * pieceSize + dx + 9 * rotation + 9 * zoom;
                y1 = y * pieceSize + dx + 9 * rotation - 9 * zoom;
                Rect src = new Rect(x0, y0, x0 + pieceSize, y0 + pieceSize);
                Rect dst = new Rect(x1, y1, x1 + pieceSize, y1 + pieceSize);
                // Source tiles always end left of x=800 and targets start at 800 or later, so the
                // halves never overlap.
                this.canvas.drawBitmap(bitmap, src, dst, null);
            }
        }

        //Draw the bitmap, offset by 40 pixels, onto the view
        int width = getWidth();
        int viewHeight = 600;
        Rect dest = new Rect(0, 80, width, viewHeight + 80);
        Rect src = new Rect(40, 40, width + 40, viewHeight + 40);
        canvas.drawBitmap(bitmap, src, dest, null);


        //Copy the right half of the bitmap back into the left half
        dest.set(0, 0, 800, 800);
        src.set(800, 0, 1600, 800);
        // The copied right half becomes the source for the next frame.
        this.canvas.drawBitmap(bitmap, src, dest, null);

        //Paint for the random points drawn into the bitmap
        Paint paint = new Paint();
        Random rnd = new Random(System.currentTimeMillis());

        //Draw a 5x5 block of points into the bitmap
        for (int x = -2; x <= 2; ++x) {
            for (int y = -2; y <= 2; ++y) {
                //Pick a random color for each point
                paint.setColor(Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)));
                paint.setStrokeWidth(2);
                this.canvas.drawPoint(
                        x + 321,
                        y + 333,
                        paint);
            }
        }


        //Schedule the next frame
        handler.postDelayed(redrawTask, FRAME_DELAY);
    }

}
