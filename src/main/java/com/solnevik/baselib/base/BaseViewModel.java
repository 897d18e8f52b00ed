/*
 * Base view model that exposes page events as SingleLiveEvent fields, which stay null until a
 * ViewBinder binds them. A page calls startBind, then any of hud, toast, emptyPage and errorPage,
 * then bindFinish. Each bind creates the event if needed and observes it with the page's lifecycle
 * owner. loading and toast emit with setValue on the main thread and postValue elsewhere.
 */
package com.solnevik.baselib.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ThreadUtils;

public class BaseViewModel extends AndroidViewModel {

    /**
     * 主动控制页面Loading的发射源
     */
    public SingleLiveEvent<Boolean> mShowLoading;

    /**
     * 页面显示toast
     */
    public SingleLiveEvent<String> mShowToast;

    /**
     * 页面控制EmptyView的发射源
     */
    public SingleLiveEvent<Boolean> mShowEmptyView;

    /**
     * 页面控制ErrorView的发射源
     */
    public SingleLiveEvent<Boolean> mShowErrorView;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 主动发射Loading事件
     */
    public void loading(boolean show) {
        /*
         * 这里使用 if 做非空判断的好处，就是可以根据实际需要选择性的
         * 选择性初始化页面上需要用到的观察者，而不影响其他观察者的使用
         */
        if (mShowLoading == null) {
            // Drops the call while the page has not bound hud, so loading requests made before
            // binding are lost.
            return;
        }

        // setValue is only allowed on the main thread; postValue hands the value over from worker
        // threads.
        if (ThreadUtils.isMainThread()) {
            mShowLoading.setValue(show);
        } else {
            mShowLoading.postValue(show);
        }
    }

    public <T extends BaseViewModel> ViewBinder<T> startBind(IBaseView view) {
        // T must be this object's own class or a supertype of it; the cast is unchecked, so a
        // wrong T fails only where the returned model is used as T.
        return new ViewBinder<T>(view, (T) this);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * 主动发射toast事件
     */
    public void toast(String message) {
        /*
         * 这里使用 if 做非空判断的好处，就是可以根据实际需要选择性的
         * 选择性初始化页面上需要用到的观察者，而不影响其他观察者的使用
         */
        if (mShowToast == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            mShowToast.setValue(message);
        } else {
            mShowToast.postValue(message);
        }
    }

    /**
     * Holds the view and model for one binding chain; each bind method returns this so the calls
     * can be chained.
     */
    public static class ViewBinder<T extends BaseViewModel> {
        private IBaseView mView;
        private T mViewModel;

        public ViewBinder(IBaseView view, T viewModel) {
            mView = view;
            this.mViewModel = viewModel;
        }

        public T bindFinish() {
            return this.mViewModel;
        }

        public ViewBinder<T> emptyPage() {
            // Creates the event only if absent, so binding twice keeps one event but adds a second
            // observer and doubles each callback.
            if (mViewModel.mShowEmptyView == null) {
                mViewModel.mShowEmptyView = new SingleLiveEvent<>();
            }

            mViewModel.mShowEmptyView.observe(mView.getLifeCycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean show) {
                    // Boolean.equals also accepts a null value, which matches neither branch and
                    // is ignored.
                    if (Boolean.TRUE.equals(show)) {
                        mView.showEmptyPage(true);
                    } else if (Boolean.FALSE.equals(show)) {
                        mView.showEmptyPage(false);
                    }
                }
            });
            return this;
        }

        public ViewBinder<T> errorPage() {
            if (mViewModel.mShowErrorView == null) {
                mViewModel.mShowErrorView = new SingleLiveEvent<>();
            }

            mViewModel.mShowErrorView.observe(mView.getLifeCycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean show) {
                    if (Boolean.TRUE.equals(show)) {
                        mView.showErrorPage(true);
                    } else if (Boolean.FALSE.equals(show)) {
                        mView.showErrorPage(false);
                    }
                }
            });
            return this;
        }

        public ViewBinder<T> hud() {
            if (mViewModel.mShowLoading == null) {
                mViewModel.mShowLoading = new SingleLiveEvent<>();
            }

            mViewModel.mShowLoading.observe(mView.getLifeCycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean show) {
                    // A null emission is ignored; showHud takes a primitive boolean, so passing
                    // null would fail on unboxing.
                    if (show == null) {
                        return;
                    }
                    if (mView != null) {
                        mView.showHud(show);
                    }
                }
            });
            return this;
        }

        public ViewBinder<T> toast() {
            if (mViewModel.mShowToast == null) {
                mViewModel.mShowToast = new SingleLiveEvent<>();
            }

            mViewModel.mShowToast.observe(mView.getLifeCycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String show) {
                    if (mView != null) {
                        // Unlike the other observers, this one forwards null messages unchanged.
                        mView.showToast(show);
                    }
                }
            });
            return this;
        }
    }
}
