/*
 * Lets ViewBinder observe view-model events with a lifecycle owner and route them to a page's HUD,
 * toast, empty and error hooks.
 */
package com.solnevik.baselib.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface IBaseView {

    Context getContext();
    LifecycleOwner getLifeCycleOwner();
    public void showHud(boolean show);
    public void showErrorPage(boolean show);
    public void showEmptyPage(boolean show);
    public void showToast(String message);
    public void beforeOnCreate();
}
