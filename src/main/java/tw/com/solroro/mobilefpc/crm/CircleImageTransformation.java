/*
 * Picasso transformation that crops the source image to its centered square and draws it as an
 * anti-aliased circle on a new bitmap.
 */
package tw.com.solroro.mobilefpc.crm;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class CircleImageTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 300x200 source gives size 200, x 50 and y 0. Shifting the shader by -50 puts
        // the middle 200x200 square under the oval.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix mMatrix = new Matrix();
        mMatrix.setTranslate(-x, -y);
        shader.setLocalMatrix(mMatrix);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(shader);

        Bitmap bitmap = Bitmap.createBitmap(size,size,source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        canvas.drawOval(new RectF(0, 0, size, size), mPaint);
        // Picasso expects a transformation that returns a new bitmap to recycle the source, so the
        // source is recycled after drawing.
        source.recycle();
        return bitmap;
        

    }

    @Override
    public String key() {
        // Picasso uses this key in its cache keys, so two transformations that draw differently
        // must not share it.
        return "circleImage";
    }
}
