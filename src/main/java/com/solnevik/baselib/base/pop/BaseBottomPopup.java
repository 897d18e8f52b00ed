package com.solnevik.baselib.base.pop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BaseBottomPopup extends BottomPopupView {

    public BaseBottomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getMaxHeight() {
        // Height is capped at 90% of XPopupUtils.getScreenHeight, truncated; for example, 2000 gives 1800.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .9f);
    }

    public abstract View getBindingRoot();

    @Override
    public void addInnerContent() {
        bottomPopupContainer.addView(getBindingRoot());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, and this happens before super, so the keyboard hides
        // even when a child consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getFocusView(this);
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.k(this);
                // Taking focus onto the popup moves it off the EditText.
                this.requestFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取当前焦点View
     *
     * @param accurateView 可能为ViewGroup的View
     * @return 当前焦点View
     */
    private View getFocusView(View accurateView) {
        // Follows the chain of focused children down to the leaf; returns null when a ViewGroup
        // has no focused child.
        if (accurateView instanceof ViewGroup) {
            View focusedChild = ((ViewGroup) accurateView).getFocusedChild();
            return getFocusView(focusedChild);
        }
        return accurateView;
    }

    /**
     * 判断是否需要隐藏软键盘
     *
     * @param v  当前焦点View
     * @param ev 触摸事件
     * @return true:焦点在输入框且用户点击的区域不在输入框，否则为false
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        // Null views and views that are not an EditText never hide the keyboard.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict: with left 100 and width 200, touches at x 100 or 300 count as
            // outside and hide the keyboard.
            if (ev.getRawX() > left && ev.getRawX() < right
                    && ev.getRawY() > top && ev.getRawY() < bottom) {
                // 点击区域为输入框时不隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
