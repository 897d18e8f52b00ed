/*
 * Bubble popup base whose maximum width is the app width and whose content is a view supplied by
 * the subclass.
 */
package com.solnevik.baselib.base.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BaseAttachPopup extends BubbleAttachPopupView {

    public BaseAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getMaxWidth() {
        // Max width is whatever XPopupUtils.getAppWidth returns for the current context.
        return XPopupUtils.getAppWidth(getContext());
    }

    public abstract View getBindingRoot();

    @Override
    public void addInnerContent() {
        // Adds the subclass's view directly instead of inflating a layout; that view must not
        // already have a parent.
        bubbleContainer.addView(getBindingRoot());
    }
}
