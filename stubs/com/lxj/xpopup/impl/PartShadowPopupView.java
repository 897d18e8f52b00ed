// Stands in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView (library not served): a popup whose
// content spans the screen's width right below its anchor (above it with PopupPosition.Top), offset by
// offsetY. The dim background covers the whole screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer = popupContainer;
        addView(attachPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect anchor = anchorRect();
        if (anchor == null) return;
        int h = attachPopupContainer.getMeasuredHeight();
        int y = popupInfo.popupPosition == PopupPosition.Top ? anchor.top - h - popupInfo.offsetY : anchor.bottom + popupInfo.offsetY;
        attachPopupContainer.layout(0, y, attachPopupContainer.getMeasuredWidth(), y + h);
    }
}
