/*
 * A settings screen with one switch that limits personalised ads. The switch starts from
 * SleepSettingsStore.isLimitPersonalAds. Each toggle sends report code 50026, saves the new value
 * to the store, and then tells TTAdSdkHelper to refresh its personal-ads setting.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.blankj.utilcode.util.BarUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.databinding.ActivityAdsSettingBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.ads.TTAdSdkHelper
import com.solnevik.meridiansleep.utils.ReportUtils

class AdsSettingActivity:BaseActivity() {

    companion object AdsSettingLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AdsSettingActivity::class.java))
        }
    }

    private val binding by lazy { ActivityAdsSettingBinding.inflate(layoutInflater)}

    /**
     * The store is written before TTAdSdkHelper.updatePersonalAds() is called, so the stored flag
     * already holds the new state when the helper runs.
     */
    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        ReportUtils.report("50026")
        SleepSettingsStore.isLimitPersonalAds = isChecked
        TTAdSdkHelper.updatePersonalAds()
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initView() {
        // The saved state is set before the listener is attached, so this first assignment sends
        // no report and does not rewrite the store.
        binding.switchAds.isChecked = SleepSettingsStore.isLimitPersonalAds
        binding.switchAds.setOnCheckedChangeListener(::onSwitchChanged)
    }

    override fun initData() {}
}
