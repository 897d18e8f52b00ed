// Stands in for XPopup's com.lxj.xpopup.core.BubbleAttachPopupView (library not served): a popup whose
// content sits in a bubble beside its anchor: below it, or above it when isShowUp is set or the builder
// gave PopupPosition.Top; left-aligned with the anchor or centred on it (isCenterHorizontal), moved by
// offsetX/offsetY and kept on screen. The bubble is a rounded shape in the bubble colour with an arrow
// towards the anchor's centre (moved by the arrow offset) and a shadow in the shadow colour.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BubbleAttachPopupView extends BasePopupView {
    protected FrameLayout bubbleContainer;
    public boolean isShowUp;
    private int bubbleColor = 0xFFFFFFFF;
    private int shadowColor = 0x33000000;
    private int shadowSize;
    private int arrowOffset;
    private int arrowRadius;
    private int arrowHeight;
    private int arrowX; // arrow tip, in the bubble's coordinates

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = popupContainer;
        bubbleContainer.setBackground(new Bubble());
        addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleColor = color;
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        shadowSize = size;
        return this;
    }

    public BubbleAttachPopupView setArrowOffset(int offset) {
        arrowOffset = offset;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    private boolean up() {
        return isShowUp || popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pad = shadowSize / 2;
        bubbleContainer.setPadding(pad, pad + (up() ? 0 : arrowHeight), pad, pad + (up() ? arrowHeight : 0));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect anchor = anchorRect();
        if (anchor == null) return;
        int w = bubbleContainer.getMeasuredWidth();
        int h = bubbleContainer.getMeasuredHeight();
        int x = (popupInfo.isCenterHorizontal ? anchor.centerX() - w / 2 : anchor.left) + popupInfo.offsetX;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = up() ? anchor.top - h - popupInfo.offsetY : anchor.bottom + popupInfo.offsetY;
        arrowX = anchor.centerX() - x + arrowOffset;
        bubbleContainer.layout(x, y, x + w, y + h);
    }

    /** Draws the bubble: a rounded body with an arrow on the anchor's side. */
    private class Bubble extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float pad = shadowSize / 2f;
            RectF body = new RectF(b.left + pad, b.top + pad + (up() ? 0 : arrowHeight),
                    b.right - pad, b.bottom - pad - (up() ? arrowHeight : 0));
            paint.setColor(bubbleColor);
            paint.setShadowLayer(pad, 0, 0, shadowColor);
            float radius = Math.min(body.height(), body.width()) / 4f;
            canvas.drawRoundRect(body, radius, radius, paint);
            float tip = Math.max(body.left + radius + arrowHeight, Math.min(arrowX, body.right - radius - arrowHeight));
            Path arrow = new Path();
            float base = up() ? body.bottom : body.top;
            arrow.moveTo(tip - arrowHeight, base);
            arrow.lineTo(tip, up() ? base + arrowHeight : base - arrowHeight);
            arrow.lineTo(tip + arrowHeight, base);
            arrow.close();
            paint.setPathEffect(new CornerPathEffect(arrowRadius));
            canvas.drawPath(arrow, paint);
            paint.setPathEffect(null);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
