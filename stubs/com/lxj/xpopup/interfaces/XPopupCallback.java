// Stands in for XPopup's com.lxj.xpopup.interfaces.XPopupCallback (library not served): the lifecycle
// callback a popup gets from its builder. The stand-in has no drag or keyboard tracking, so it never
// calls onDrag or onKeyBoardStateChanged.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /** Returns true when it handled the back press itself, so the popup stays. */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
