// Stands in for NewbieGuide's com.app.hubert.guide.NewbieGuide (library not served): with(activity)
// starts a Builder for a guide over that activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
