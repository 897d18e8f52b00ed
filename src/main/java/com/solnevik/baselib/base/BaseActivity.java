/*
 * Abstract activity base that sets up the window and hands view-model events to the page through
 * IBaseView. onCreate runs beforeOnCreate, then super.onCreate, applies the title, status-bar,
 * transparent-bar and orientation settings, sets the content from bindingRoot, and only then calls
 * initView and initData. The HUD is built lazily by showHud and dismissed in onDestroy. Two inner
 * listener bases handle plain and throttled clicks.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    public final String TAG = this.getClass().getSimpleName();
    public KProgressHUD mHud;
    /**
     * The three flags are read only inside onCreate, so their setters matter only when called
     * before onCreate runs.
     */
    private boolean isShowTitle = true;
    private boolean isShowStatusBar = true;
    /**
     * true requests portrait and false requests landscape; neither value leaves orientation to the
     * sensor.
     */
    private boolean isAllowScreenRote = true;

    public Context context;

    /**
     * From API 21, content is laid out behind the status bar, which is painted with color 0 (fully
     * transparent); earlier versions set the translucent-status flag instead.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(0);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the hook cannot depend on anything that call sets up.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        context = this;

        if (!isShowTitle) {
            //去掉Activity上面的标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!isShowStatusBar) {
            //去掉Activity上面的状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreen(this);
        if (!isAllowScreenRote) {
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initView and initData run after the root becomes the content view, so they can already
        // reach its children.
        setContentView(bindingRoot());

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    public abstract void initView();

    public abstract void initData();

    public abstract View bindingRoot();

    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setAllowScreenRote(boolean allowScreenRote) {
        isAllowScreenRote = allowScreenRote;
    }

    @Override
    public LifecycleOwner getLifeCycleOwner() {
        return this;
    }

    @Override
    public void showHud(boolean show) {
        // Built on the first call with either value, then reused; showHud(false) on a fresh page
        // still creates the HUD before dismissing it.
        if (mHud == null) {
            mHud = ViewUtils.createHUD(this);
        }
        if (show) {
            mHud.show();
        } else {
            mHud.dismiss();
        }
    }

    /**
     * Empty, so errorPage and emptyPage events have no visible effect unless a subclass overrides
     * these.
     */
    @Override
    public void showErrorPage(boolean show) {
    }

    @Override
    public void showEmptyPage(boolean show) {
    }


    @SuppressLint("ShowToast")
    @Override
    public void showToast(String message) {
        ViewUtils.showToast(context, message);
    }

    @Override
    public void beforeOnCreate() {
        BaseBootstrap.bootstrap(this);
    }


    public abstract class OnMultiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }

    /**
     * Throttles per listener instance. lastClickTime starts at 0, so the first click passes. With
     * clicks at 5000, 5400 and 6000 ms, the 5400 click is dropped without updating lastClickTime,
     * and the 6000 click, 1000 ms after the last delivered one, passes.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 1000;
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

        public abstract void onSingleClick(View v);
    }

}
