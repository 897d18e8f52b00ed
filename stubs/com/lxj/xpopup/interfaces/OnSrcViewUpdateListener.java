// Stands in for XPopup's com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (library not served): told
// which page the image viewer moved to, so the caller can hand it the matching source view.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
