// Stands in for NewbieGuide's com.app.hubert.guide.core.Controller (library not served): shows the
// guide's pages one at a time over the activity's content (the page's background colour with clear holes
// over the highlighted views, and the page's layout inflated on top); a tap goes to the next page, and
// after the last the guide is removed. The listener hears onShowed and onRemoved.
package com.app.hubert.guide.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout layer;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (layer != null || builder.pages.isEmpty()) return;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        layer = new FrameLayout(builder.activity) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                setWillNotDraw(false);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                GuidePage page = builder.pages.get(index);
                canvas.drawColor(page.getBackgroundColor());
                int[] me = new int[2];
                getLocationInWindow(me);
                for (int i = 0; i < page.getHighLightCount(); i++) {
                    RectF r = page.getHighLightRect(i);
                    r.offset(-me[0], -me[1]);
                    canvas.drawRoundRect(r, page.getHighLightRound(i), page.getHighLightRound(i), clear);
                }
            }
        };
        layer.setClickable(true);
        layer.setOnClickListener(v -> next());
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage();
        if (builder.listener != null) builder.listener.onShowed(this);
    }

    private void showPage() {
        layer.removeAllViews();
        int layout = builder.pages.get(index).getLayoutResId();
        if (layout != 0) LayoutInflater.from(builder.activity).inflate(layout, layer, true);
        layer.invalidate();
    }

    private void next() {
        if (index + 1 < builder.pages.size()) {
            index++;
            showPage();
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }
}
