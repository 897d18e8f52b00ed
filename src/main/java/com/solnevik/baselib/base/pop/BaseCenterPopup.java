/*
 * Centered popup base that places a subclass-built view in the center container and limits width
 * to the app width.
 */
package com.solnevik.baselib.base.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BaseCenterPopup extends CenterPopupView {

    public BaseCenterPopup(@NonNull Context context) {
        super(context);
    }

    public abstract View getBindingRoot();

    @Override
    public void addInnerContent() {
        // Each call adds the view returned by getBindingRoot; a view that already has a parent
        // makes addView throw.
        centerPopupContainer.addView(getBindingRoot());
    }

    @Override
    public int getMaxWidth() {
        // Max width is whatever XPopupUtils.getAppWidth returns for the current context.
        return XPopupUtils.getAppWidth(getContext());
    }

}
