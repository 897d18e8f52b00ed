/*
 * Static hook that BaseActivity.beforeOnCreate invokes with the activity before super.onCreate.
 */
package com.solnevik.baselib.base;

public final class BaseBootstrap {

    public static void bootstrap(IBaseView baseView) {
    }
}
