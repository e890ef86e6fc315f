package com.lorvera.mynamelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.Random;

// Sprite class for a text bitmap
public class TextSprite
{
    private static Random random = new Random();
    /**
     * Each sprite scrolls 1 to 3 pixels per frame.
     */
    int posX, posY, speed = random.nextInt(3) + 1;
    String text = "Set Name";
    private Bitmap bitmap;
    boolean growing = true;
    int animationType = 3;
    private boolean fadingOut;
    private boolean fadedOut;
    private int alpha = 0;
    float rotation = 0f, scale = 1f;
    Matrix matrix = new Matrix();
    Point pivot = new Point();
    Paint paint = new Paint();

    public TextSprite(String newText, int startX, int startY, int animation, boolean startsGrowing, float startScale, float startRotation, int textSize, Context context)
    {
        text = newText;
        int color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        FontManager.getInstance(context).applyRandomFont(paint);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(textSize);

        // The same paint later draws the bitmap, so this filter recolours its glyph pixels to the
        // sprite colour and only the alpha set in draw varies.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        Rect bounds = new Rect(0, 0, 1500, 1500);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text with no visible glyphs gives zero-size bounds; createBitmap rejects a zero width
        // or height, so such text gets a 1x1 bitmap.
        bitmap = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Baseline sits above the descent: bounds top -30, bottom 8 give height 38 and baseline
        // 30.
        canvas.drawText(text, 0, bitmap.getHeight()
                        - Math.abs(bounds.bottom), paint            // to get width, right - left. To get height, bottom-top
        );
        pivot = new Point(bounds.right >> 1, bounds.height() >> 1); //  To get center width, right >> 1. To get center height, height >> 1

        posX = startX;
        posY = startY;
        animationType = animation;
        growing = startsGrowing;
        rotation = startRotation;
        scale = startScale;
    }

    // Draws the bitmap and scrolls across the screen
    private void drawScrolling(Canvas canvas)
    {
                matrix.setTranslate(posX, posY);
               canvas.drawBitmap(bitmap, matrix, paint);
                // Figure out if bitmap needs to "wrap" back around
                if (posX> canvas.getWidth())
                {
                    // Restarts fully off the left edge so the text slides back in.
                    posX = -bitmap.getWidth();

                }
                posX += speed;

    }

    // Draws the bitmap scaled around its center, growing and shrinking in turn
    private void drawPulsing(Canvas canvas)
    {
        matrix.setTranslate(posX, posY);
        matrix.postScale(scale, scale, posX+pivot.x, posY+pivot.y);

        canvas.drawBitmap(bitmap, matrix, paint);
        if (growing)
        {
            scale += 0.01f;
            // Scale swings between about 0.3 and 1.5 at 0.01 per frame.
            if (scale > 1.5)
                growing = false;
        }
        else
        {
            scale -= 0.01f;
            if (scale < 0.3)
                growing = true;
        }

    }

    // Draws the bitmap rotated around its center
    private void drawRotating(Canvas canvas)
    {
        matrix.setTranslate(posX, posY);
        matrix.postRotate(rotation, posX+pivot.x, posY+pivot.y);
        canvas.drawBitmap(bitmap, matrix, paint);
        rotation += 1f;
        if (rotation > 360)
            rotation = 0f;

    }

    // Fades the alpha in or out, then draws with the selected animation
    public void draw(Canvas canvas)
    {
        if (fadingOut)
        {
            // Once alpha reaches 2 or less it stops changing, and clearing fadingOut later never
            // resets fadedOut.
            if (alpha <= 2)
            {
                fadedOut = true;
            }
            else
                alpha -= 2;
        }
        else
        {
            // From 0, alpha climbs by 2 to 254, then clamps to 255, taking 128 frames.
            if (alpha <= 253)
                alpha += 2;
            else
                alpha = 255;
        }
        paint.setAlpha(alpha);

        // 1 rotates, 2 pulses, 3 scrolls; any other value draws nothing, though alpha still
        // changes.
        switch (animationType)
        {
            case 3:
                drawScrolling(canvas);
                break;

            case 1:
                drawRotating(canvas);
                break;

            case 2:
                drawPulsing(canvas);
                break;

            default:
                break;
        }
    }

    public void setFadingOut(boolean fade)
    {
        fadingOut = fade;
    }

    public boolean getFadedOut()
    {
        return fadedOut;
    }

}
