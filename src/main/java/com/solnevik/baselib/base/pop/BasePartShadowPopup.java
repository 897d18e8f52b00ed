/*
 * Partial-shadow popup base: content from getBindingRoot goes into the attach container, and width
 * is capped at the app width.
 */
package com.solnevik.baselib.base.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePartShadowPopup extends PartShadowPopupView {

    public BasePartShadowPopup(@NonNull Context context) {
        super(context);
    }

    public abstract View getBindingRoot();

    @Override
    public int getMaxWidth() {
        // Max width is whatever XPopupUtils.getAppWidth returns for the current context.
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    public void addInnerContent() {
        // The view must have no parent yet, or addView throws IllegalStateException.
        attachPopupContainer.addView(getBindingRoot());
    }
}
