// Stands in for XPopup's com.lxj.xpopup.enums.PopupAnimation (library not served). The stand-in popups
// appear without animation, so only the value the callers pass is declared.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
