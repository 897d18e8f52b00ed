/*
 * Fragment base that mirrors the activity base. The host context is saved in onAttach, and
 * onCreateView builds the root through bindingRoot and runs initView and initData before returning
 * it. View-model events show a lazily built HUD or a reused toast, and inner listener bases give
 * plain and one-second-throttled click handling.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseFragment extends Fragment implements IBaseView {
    public final String TAG = this.getClass().getSimpleName();
    public KProgressHUD mHud;
    /**
     * Reused by showToast, so a new message replaces the current toast's text instead of queueing
     * another.
     */
    private Toast toast;

    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach precedes onCreateView, so initData receives this non-null context.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false keeps the root out of container; the fragment manager attaches the returned view
        // itself.
        View bindingRoot = bindingRoot(inflater, container, false);
        initView(bindingRoot);
        initData(context);
        return bindingRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    public abstract void initView(View view);

    public abstract void initData(Context context);

    public abstract View bindingRoot(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot);

    @Override
    public LifecycleOwner getLifeCycleOwner() {
        return this;
    }

    @Override
    public void showHud(boolean show) {
        FragmentActivity activity = getActivity();
        // Both showing and hiding are skipped when there is no host activity or the fragment is
        // detached, since the HUD is built from the activity.
        if (activity == null || isDetached()) {
            return;
        }
        if (mHud == null) {
            mHud = ViewUtils.createHUD(activity);
        }
        // Exceptions from show or dismiss are printed and swallowed, so they do not reach the
        // view-model observer that called this.
        try {
            if (show) {
                mHud.show();
            } else {
                mHud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorPage(boolean show) {
    }

    @Override
    public void showEmptyPage(boolean show) {
    }


    @SuppressLint("ShowToast")
    @Override
    public void showToast(String message) {
        try {
            // If makeText throws, toast stays null and the next call retries creating it.
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        } catch (Exception e) {
            //若第一次在子线程中弹出Toast，则如下方式
            e.printStackTrace();
            // The fallback posts a separate Toast to the main looper and does not store it in the
            // toast field.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void beforeOnCreate() {
        BaseBootstrap.bootstrap(this);
    }

    /**
     * 防止快速点击（默认为1秒，若在1秒内则只会触发第一次点击）
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * 两次点击按钮之间的点击间隔不能少于1000毫秒
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click is always delivered. Dropped clicks leave it unchanged,
         * so the one-second window counts from the last delivered click.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - lastClickTime;
            if (elapsedTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        /**
         * 单击事件
         *
         * @param v 被点击的View
         */
        public abstract void onSingleClick(View v);
    }

    /**
     * 没有防止快速点击的点击事件（相同逻辑可以有多个）
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        /**
         * 单击事件
         *
         * @param v 被点击的View
         */
        public abstract void onMultiClick(View v);
    }
}
