// Stands in for XPopup's com.lxj.xpopup.core.PopupInfo (library not served): the options XPopup.Builder
// collects and hands to the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean isCenterHorizontal;
    public View atView;
    public int offsetX;
    public int offsetY;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
