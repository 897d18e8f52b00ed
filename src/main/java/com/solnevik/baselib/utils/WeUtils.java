/*
 * Uses reflection to find the type argument a class passes to a chosen generic superclass, then
 * builds a ViewBinding from that type by calling its static inflate(LayoutInflater, ViewGroup,
 * boolean) method; separately, it maps a view's bounds into its top-level view's coordinates.
 */
package com.solnevik.baselib.utils;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@Keep
public class WeUtils {


    /**
     * Returns null when the type argument cannot be found, or when looking up or invoking inflate
     * throws; the error's stack trace is printed, not rethrown.
     */
    public static <T extends ViewBinding> T createViewBinding(Class<?> cls, Class<?> superCls, int index, LayoutInflater inflater, ViewGroup container, boolean attach) {
        Type actualType = getActualType(cls, superCls, index);
        if (actualType == null) return null;
        Class cc = (Class<T>) actualType;
        Method method = null;
        try {
            method = cc.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (T) method.invoke(cc, inflater, container, attach);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Type getActualType(Class<?> cls, final Class<?> superCls, final int index) {

        ParameterizedType type = getGenericSuperClass(cls, superCls);
        if (type == null) {
            return null;
        }
        Type[] actualTypeArguments = type.getActualTypeArguments();
        // For Base<X, Y>, index 1 yields Y, while 2 or -1 yields null.
        if (index < actualTypeArguments.length && index >= 0) {
            return actualTypeArguments[index];
        }
        return null;
    }

    public static <T> Class<T> getActualTypeClass(Class<?> cls, final Class<?> superCls, final int index) {
        return (Class<T>) getActualType(cls, superCls, index);
    }

    /**
     * Stops at the class whose direct superclass is superCls, compared by identity: for C extends
     * B extends Base<X>, it skips C and returns Base<X> from B. Returns null if superCls is never
     * reached.
     */
    public static ParameterizedType getGenericSuperClass(Class<?> cls, final Class<?> superCls) {
        while (cls != null) {
            if (cls.getSuperclass() == superCls) {
                return (ParameterizedType) cls.getGenericSuperclass();
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Offsets add up along the parent chain: a 100x50 view at (10,20) in a parent at (5,0) under
     * the root gives (15,20,115,70). A null or detached view returns rect unchanged.
     */
    public static Rect getRectFromView(View v, Rect rect) {
        if (v == null || v.getParent() == null) {
            return rect;
        }
        if (rect == null) {
            rect = new Rect(0, 0, v.getWidth(), v.getHeight());
        }
        rect.offset(v.getLeft(), v.getTop());
        // The top-level view's parent is not a View (e.g. the view root), so stop there
        if (v.getParent() instanceof View) {
            return getRectFromView((View) v.getParent(), rect);
        }
        return rect;
    }
}
