// Stands in for XPopup's com.lxj.xpopup.interfaces.OnImageViewerLongPressListener (library not served):
// told of a long press on an image of the image viewer.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
