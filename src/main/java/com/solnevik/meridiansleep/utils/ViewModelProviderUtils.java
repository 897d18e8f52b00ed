/*
 * Looks up a BaseViewModel subclass scoped to a Fragment or FragmentActivity. When the owner
 * implements IBaseView, the private create resolves a store owner from it, and the model is then
 * chained through startBind, toast and hud with that view. Otherwise a plain ViewModelProvider
 * with the application's AndroidViewModelFactory is used. Both paths return the instance already
 * held for that owner and class if one exists.
 */
package com.solnevik.meridiansleep.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.solnevik.baselib.base.BaseViewModel;
import com.solnevik.baselib.base.IBaseView;

/**
 * ModelProvider 获取工具类
 */
public class ViewModelProviderUtils {

    /**
     * Picks the store owner: an Activity is cast to FragmentActivity, and a Fragment is used
     * directly. Anything else falls back to its Context when that is a FragmentActivity. If none
     * of these match it returns null, which the callers check before binding.
     */
    private static <T extends ViewModel> T create(IBaseView baseView, Class<T> tClass) {
        ViewModel viewModel = null;
        if (baseView instanceof Activity) {
            viewModel = ViewModelProviders.of((FragmentActivity) baseView).get(tClass);
        } else if (baseView instanceof Fragment) {
            viewModel = ViewModelProviders.of((Fragment) baseView).get(tClass);
        } else {
            Context host = baseView.getContext();
            if (host instanceof FragmentActivity) {
                viewModel = ViewModelProviders.of((FragmentActivity) host).get(tClass);
            }
        }
        return (T) viewModel;
    }

    public static <T extends BaseViewModel> T getViewModel(Fragment fragment, Class<T> tClass) {
        boolean isBaseView = fragment instanceof IBaseView;
        T t;
        if (isBaseView) {
            IBaseView baseView = (IBaseView) fragment;
            t = ViewModelProviderUtils.create(baseView, tClass);
            if (t != null && isBaseView) {
                // Runs on every call, so a repeated lookup binds the same held instance again.
                t.startBind(baseView)
                        .toast()
                        .hud();
            }
        } else {
            // getActivity() must be non-null here, so the fragment has to be attached.
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.getActivity().getApplication());
            ViewModelProvider modelProvider = new ViewModelProvider(fragment, factory);
            t = modelProvider.get(tClass);
        }
        return t;
    }

    public static <T extends BaseViewModel> T getViewModel(FragmentActivity fragmentActivity, Class<T> tClass) {
        boolean isBaseView = fragmentActivity instanceof IBaseView;
        T t;
        if (isBaseView) {
            IBaseView baseView = (IBaseView) fragmentActivity;
            t = ViewModelProviderUtils.create(baseView, tClass);
            if (t != null && isBaseView) {
                t.startBind(baseView)
                        .toast()
                        .hud();
            }
        } else {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(fragmentActivity.getApplication());
            ViewModelProvider modelProvider = new ViewModelProvider(fragmentActivity, factory);
            t = modelProvider.get(tClass);
        }
        return t;
    }

}
