/*
 * XXPermissions callback used by requestAudioPermission: a grant sends a report event and runs the
 * stored action, while a denial opens the settings page or shows a toast.
 */
package com.solnevik.meridiansleep.ext

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * 权限回调适配器
 * 处理权限申请的成功和失败情况
 */
class PermissionCallbackAdapter(
    private val func: () -> Unit,
    private val context: Activity
) : OnPermissionCallback {

    /**
     * 权限被拒绝时的回调
     * @param permissions 被拒绝的权限列表
     * @param never 是否为"不再询问"的拒绝
     */
    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        super.onDenied(permissions, never)
        // never marks a "don't ask again" denial, after which only the settings page can grant the
        // permission.
        if (never) {
            XXPermissions.startPermissionActivity(context, permissions)
        } else {
            ToastUtils.showShort("请授予录音权限")
        }

    }

    /**
     * 权限授予时的回调
     * @param permissions 被授予的权限列表
     * @param all 是否所有权限都被授予
     */
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // Runs on every grant callback, even when all is false.
        ReportUtils.report("31039")

        func()
    }
}
