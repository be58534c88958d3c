// Stand-in for the SimpleCropView library's CropImageView, which no registry here serves; written
// from CropActivity's calls alone. It holds an image, draws a centred crop frame of the chosen
// ratio over it, turns it by 90 degrees and cuts out the framed part.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Width and height of the crop frame's ratio; 0 and 0 take the whole image. */
    public enum CropMode {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9),
        RATIO_9_16(9, 16), FREE(0, 0);

        final int ratioWidth, ratioHeight;

        CropMode(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.SQUARE;
    private final Paint frame = new Paint(), handle = new Paint(), guide = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setFrameColor(int color) {
        frame.setColor(color);
    }

    public void setHandleColor(int color) {
        handle.setColor(color);
    }

    public void setGuideColor(int color) {
        guide.setColor(color);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        Rect r = cropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The largest centred part of the image in the mode's ratio. */
    private Rect cropRect() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode.ratioWidth > 0) {
            if ((long) w * cropMode.ratioHeight > (long) h * cropMode.ratioWidth) {
                w = h * cropMode.ratioWidth / cropMode.ratioHeight;
            } else {
                h = w * cropMode.ratioHeight / cropMode.ratioWidth;
            }
        }
        int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // From the bitmap's pixels to the drawable's (density-scaled) ones, then to the view's.
        float scale = (float) getDrawable().getIntrinsicWidth() / bitmap.getWidth();
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale(scale, scale);
        RectF r = new RectF(cropRect());
        matrix.mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        for (int i = 1; i < 3; i++) {
            float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, guide);
            canvas.drawLine(r.left, y, r.right, y, guide);
        }
        canvas.drawRect(r, frame);
        for (float x : new float[] {r.left, r.right}) {
            for (float y : new float[] {r.top, r.bottom}) {
                canvas.drawCircle(x, y, 12, handle);
            }
        }
    }
}
