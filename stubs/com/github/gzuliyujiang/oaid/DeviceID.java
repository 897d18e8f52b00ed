// Stand-in for the OAID library (com.github.gzuliyujiang.oaid.DeviceID): no vendor advertising-id service is
// reachable here, so getOAID answers through onOAIDGetError.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
