/*
 * Center-crops a bitmap through the superclass step, then redraws it into an ARGB_8888 bitmap with
 * rounded corners, optionally adding a stroked border. Sizes are given in dp and converted to
 * pixels once, in the constructor, using the system display density. The transform method runs the
 * crop first and then roundBitmap. roundBitmap either fills a plain rounded rectangle or hands off
 * to drawRoundedBorder. equals, hashCode and updateDiskCacheKey all use the same three settings,
 * so two instances with matching settings share cached results.
 */
package com.solnevik.meridiansleep.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap from the superclass step, optionally with a stroked border. Each
 * instance keeps its own radius and border settings.
 */
public class RoundedCornersTransformation extends CenterCrop {
    /**
     * Prefix for the disk cache key and the seed of hashCode, so these results are kept apart from
     * other transformations with the same numbers.
     */
    private static final String ID = "com.solnevik.meridiansleep.ext.RoundedCornersTransformation";
    /**
     * Radius in pixels, for example 4 dp at density 3.0 gives 12 px.
     */
    private float cornerRadius;//圆角半径
    private float borderWidth;
    private String borderColor;
    /**
     * The context is not read by any constructor; density comes from Resources.getSystem().
     */
    public RoundedCornersTransformation(Context context) {
        this(context, 4);//设置变换时默认圆角半径4dp
    }

    /**
     * Leaves borderColor null and borderWidth 0, so roundBitmap takes the no-border branch.
     */
    public RoundedCornersTransformation(Context context, int dp){
        cornerRadius =  Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * strokeColor must be a string Color.parseColor accepts, since it is parsed on every transform
     * and an unparseable value throws IllegalArgumentException there.
     */
    public RoundedCornersTransformation(Context context, int dp,String strokeColor,int strokeDp){
        cornerRadius =  Resources.getSystem().getDisplayMetrics().density * dp;
        borderColor = strokeColor;
        borderWidth =  Resources.getSystem().getDisplayMetrics().density * strokeDp;
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The superclass crops and scales to outWidth x outHeight, so the corners are rounded at
        // the final size and the radius stays the same in pixels.
        Bitmap bmp = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool,bmp);
    }

    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if(null==bitmap){
            return null;
        }
        // A pooled bitmap of the same size is reused when available, and one is allocated only
        // when the pool returns null.
        Bitmap result = pool.get(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 关联画笔绘制的原图bitmap
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        // 抗锯齿
        paint.setAntiAlias(true);

        // A null or empty borderColor means no border.
        if (!TextUtils.isEmpty(borderColor)){
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.parseColor(borderColor));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            drawRoundedBorder(canvas,paint, bitmap.getWidth(), bitmap.getHeight(),borderPaint);
        }else{
            // 先画圆角
            RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The shader paints the source pixels inside the rounded rectangle; the area outside
            // the corners is not drawn.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius,
                    paint);
        }
        return result;
    }

    private void drawRoundedBorder(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        // A stroke is centered on its path, so the rectangle is inset by half the width to keep
        // the whole border inside the bitmap, for example a 6 px border insets each edge by 3 px.
        float halfBorderWidth = borderWidth / 2;
        Path path = new Path();
        float[] r = new float[8];
        // All four low bits are set, so every corner gets cornerRadius.
        int mask = 0xF;//共4个角，从左上开始顺时针，每个角肯定有圆角，所以是1111
        // Fills the x/y radius pairs from index 6,7 down to 0,1, one bit per corner; with mask 0xF
        // all eight entries end up equal to cornerRadius.
        for (int i = 3; i >= 0; i--) {//四个角，不用传值，也知道每个角的大小一样
            int z = i << 1;//i * 2
            r[z + 1] = (mask & 1) > 0 ? cornerRadius : 0;
            r[z] = (mask & 1) > 0 ? cornerRadius : 0;
            mask >>= 1;//右移一位
        }
        //左上、右上、右下、左下4个角的xy半径（详情可查看Path.addRoundRect）
        //顺时针
        Path.Direction dir = Path.Direction.CW;
        RectF rect = new RectF(halfBorderWidth, halfBorderWidth, width - halfBorderWidth, height - halfBorderWidth);//在原有的圆角矩形上缩小半个边
        path.addRoundRect(rect, r, dir);
        // The image fill goes first and the border is stroked over it, so the border covers the
        // edge of the picture rather than lying under it.
        canvas.drawPath(path, paint);
        //画最后的路线
        canvas.drawPath(path, borderPaint);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // A null borderColor is written as the text null, which still matches the equals rule
        // where two nulls are equal.
        messageDigest.update((ID + cornerRadius + "|" + borderWidth + "|" + borderColor).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        // Float.compare is used so the radii compare the same way they hash through
        // floatToIntBits.
        return Float.compare(cornerRadius, other.cornerRadius) == 0
                && Float.compare(borderWidth, other.borderWidth) == 0
                && TextUtils.equals(borderColor, other.borderColor);
    }

    @Override
    public int hashCode() {
        int h = ID.hashCode();
        h = 31 * h + Float.floatToIntBits(cornerRadius);
        h = 31 * h + Float.floatToIntBits(borderWidth);
        return 31 * h + (borderColor == null ? 0 : borderColor.hashCode());
    }


}
