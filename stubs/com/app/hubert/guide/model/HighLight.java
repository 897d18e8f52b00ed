// Stands in for NewbieGuide's com.app.hubert.guide.model.HighLight (library not served): the shapes a
// guide page can highlight a view with.
package com.app.hubert.guide.model;

public class HighLight {
    public enum Shape {
        RECTANGLE
    }
}
