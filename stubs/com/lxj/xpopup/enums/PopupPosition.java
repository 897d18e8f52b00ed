// Stands in for XPopup's com.lxj.xpopup.enums.PopupPosition (library not served): where an attached
// popup goes relative to its anchor. Without one it goes below; Top puts it above.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
