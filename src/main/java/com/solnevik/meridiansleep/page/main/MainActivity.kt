/*
 * Hosts the app's four bottom tabs in a ViewPager2 and, at startup, launches coroutines that load
 * music history, cloud clocks, music categories and recommendations, and re-arm the sleep alarm.
 * initView reads the requested page index, sets up the floating music window and battery listener,
 * builds the fragment list and then selects a tab. selectTab keeps the selected flags, icons, tab
 * bar background and pager page in step. Battery and notification events are passed into
 * MainViewModel, whose sleepOffEvent hides or shows the nav bar. BusUtils handlers let other
 * screens switch to the sleep tab or create combination music, and leaving the activity releases
 * the player and floating window.
 */
package com.solnevik.meridiansleep.page.main

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicHistory
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityMainBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.page.leading.QuestionNewActivity
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.login.BindPhoneActivity
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.SplashActivity
import com.solnevik.meridiansleep.page.music.MusicPlayActivity
import com.solnevik.meridiansleep.page.tabhelp.HelpSleepMainFragment
import com.solnevik.meridiansleep.page.tabhelp.plan.canxiu.CanXiuMusicActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.CreateMusicActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.page.tabmain.MainFragment
import com.solnevik.meridiansleep.page.tabmine.AccountManagerActivity
import com.solnevik.meridiansleep.page.tabmine.ContactUsActivity
import com.solnevik.meridiansleep.page.tabmine.FeedbackActivity
import com.solnevik.meridiansleep.page.tabmine.MineFragment
import com.solnevik.meridiansleep.page.tabmine.SettingActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.page.tabsleep.SleepMainFragment
import com.solnevik.meridiansleep.page.tabsleep.sleep.clock.ClockSettingActivity
import com.solnevik.meridiansleep.page.tabsleep.wakeup.WakeClockMusicActivity
import com.solnevik.meridiansleep.page.tabsleep.wakeup.WakeUpActivity
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.SleepClockAlarm
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.ActivityYlUtils
import com.solnevik.meridiansleep.utils.BatteryListener
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowBuilder
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import com.solnevik.meridiansleep.view.floatWindow.draggable.FloatWindowDragListener
import com.solnevik.meridiansleep.web.WebActivity
import com.solnevik.meridiansleep.wxapi.WXEntryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 *  主界面 Activity
 */
class MainActivity : BaseActivity() {
  companion object {
    val PAGE_INDEX_DEFAULT = 0
    val PAGE_INDEX_HELP = 1
    val EXTRA_PAGE_INDEX = "PARAMS"
    /**
     * Only PAGE_INDEX_HELP opens the help tab; any other pageIndex falls back to the main tab in
     * initView. With clear, the new task replaces the existing one, so this activity starts with
     * an empty back stack.
     */
    fun start(context: Context, clear: Boolean = false, pageIndex: Int = PAGE_INDEX_DEFAULT) {
      val intent = Intent(context, MainActivity::class.java)
      intent.putExtra(EXTRA_PAGE_INDEX, pageIndex)
      if (clear) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      context.startActivity(intent)
    }
  }

  /**
   * Inflated on first access, which happens in bindingRoot.
   */
  private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
  private var batteryListener: BatteryListener? = null
  /**
   * Order must match the tab indices used by selectTab: 0 main, 1 help, 2 sleep, 3 mine.
   */
  var fragments = arrayListOf<Fragment>()
  var pageIndex = PAGE_INDEX_DEFAULT
  val viewModel: MainViewModel by lazy {
    ViewModelProviderUtils.getViewModel(this, MainViewModel::class.java)
  }
  /**
   * Set to true on the first onResume and never reset. The JVM getter is renamed so it does not
   * clash with Activity's own isResumed() method.
   */
  @get:JvmName("isResumedOnce") var isResumed: Boolean = false

  override fun bindingRoot(): View {
    // Light status bar mode is turned off before the root view is returned.
    BarUtils.setStatusBarLightMode(this, false)
    return binding.root
  }

  override fun initData() {
    // Only exceptions thrown while starting these calls are caught, and one throw skips the calls
    // after it. Errors inside the launched coroutines do not reach this catch.
    try {
      // 获取历史播放音乐
      getMusicHistory()
      //获取云端时钟
      getClockFromNet()
      // 获取二级音乐分类
      getSecondType()
      //推荐分类
      getMusicClassfy()
      //设置提醒
      setAlarmClock()
    } catch (e: Throwable) {
      LogUtils.e("main error : ${e.message}")
    }
    //监听进入睡觉页状态
    viewModel.sleepOffEvent.observe(this) {
      // True means the sleep page is active, so the bottom navigation is hidden.
      if (it) binding.rlNav.setGone()
      else binding.rlNav.setVisible()
    }
  }

  override fun initView() {
    // Must be read before selectTab runs further down.
    pageIndex = intent.getIntExtra(EXTRA_PAGE_INDEX, PAGE_INDEX_DEFAULT)
    // 生命周期管理
    getLifeCycleOwner().observeLifecycleCreateDestroy()
    setupFloatWindow()
    //监听手机电池状态
    batteryListener = BatteryListener(this)
    // Only power connect and disconnect matter: plugging in posts sleep state true, unplugging
    // posts false. The other callbacks are empty.
    batteryListener?.register(object : BatteryListener.BatteryStateListener {
      override fun onStateChanged() {}

      override fun onStatePowerConnected() {
        viewModel.postSleepState(true)
      }

      override fun onStatePowerDisconnected() {
        viewModel.postSleepState(false)
      }

      override fun onStateOkay() {}

      override fun onStateLow() {}
    })

    initFragments()

    // Swiping is disabled, so pages change only through selectTab.
    binding.vp2Content.isUserInputEnabled = false
    // Must follow initFragments; an empty list would give a limit of 0, which ViewPager2 rejects.
    // A limit of 4 keeps every tab page alive.
    binding.vp2Content.offscreenPageLimit = fragments.size
    binding.vp2Content.isSaveEnabled = false
    // Hands out the instances built in initFragments instead of creating new ones per position.
    binding.vp2Content.adapter = object : FragmentStateAdapter(this) {
      override fun createFragment(position: Int) = fragments[position]
      override fun getItemCount(): Int = fragments.size
    }

    // For example, pageIndex 3 from the intent still opens tab 0.
    when (pageIndex) {
      PAGE_INDEX_HELP -> selectTab(PAGE_INDEX_HELP)
      else -> selectTab(PAGE_INDEX_DEFAULT)
    }
    binding.navigationMain.setOnClickListener { onMainTabClicked() }
    binding.navigationHelp.setOnClickListener { onHelpTabClicked() }
    binding.navigationSleep.setOnClickListener { onSleepTabClicked() }
    binding.navigationMine.setOnClickListener { onMineTabClicked() }
  }

  /** 初始化 Fragment */
  private fun initFragments() {
    // The guard stops a second call from appending a duplicate set of four fragments.
    if (fragments.isEmpty()) {
      fragments.add(MainFragment.newInstance())
      fragments.add(HelpSleepMainFragment.create())
      fragments.add(SleepMainFragment.newInstance())
      fragments.add(MineFragment.newInstance())
    }
  }

  private fun setupFloatWindow() {
    // This same view is also passed as the shared element when the floating window's click opens
    // MusicPlayActivity.
    val contentView = LayoutInflater.from(this)
      .inflate(R.layout.view_float_window, null)
    // Configures the floating window: the activities passed to hideOn, drag handling, and a start
    // position taken from the coordinates saved in SleepSettingsStore.
    FloatWindowManager.builder
      .hideOn(
        SplashActivity::class.java,
        LoginActivity::class.java,
        StartLeadingActivity::class.java,
        CanXiuMusicActivity::class.java,
        SettingActivity::class.java,
        WXEntryActivity::class.java,
        FeedbackActivity::class.java,
        ContactUsActivity::class.java,
        QuestionNewActivity::class.java,
        ClockSettingActivity::class.java,
        WakeUpActivity::class.java,
        WakeClockMusicActivity::class.java,
        BindPhoneActivity::class.java,
        AccountManagerActivity::class.java,
        MusicPlayActivity::class.java,
        MusicMainActivity::class.java,
        WebActivity::class.java,
        MemberManagerActivity::class.java,
        CreateMusicActivity::class.java
      )
      .withContentView(contentView)
      .withDraggable(FloatWindowDragListener())
      .position(
        SleepSettingsStore.floatLocationX,
        SleepSettingsStore.floatLocationY
      )
      .setFloatEvent(object : FloatWindowBuilder.FloatClickListener {
        override fun onClick() {
          try {
            // Keeps only the simple class name, e.g. "a.b.MusicPlayActivity" becomes
            // "MusicPlayActivity". It is combined with the current pager page to form the reported
            // type.
            val currentActivityName =
              ActivityUtils.getTopActivity().componentName.className.split(".").last()
            ReportUtils.report(
              "20027",
              mapOf("type" to ActivityYlUtils.getCustomName(currentActivityName, binding.vp2Content.currentItem))
            )
          } catch (e: Throwable) {
          }
          // A separate try, so a failed report still opens the player.
          try {
            MusicPlayActivity.startWithTransition(
              context, ActivityUtils.getTopActivity(), contentView
            )
          } catch (e: Throwable) {
          }
        }
      })
    FloatWindowManager.floatWindow.show(this)
  }

  /**
   * Calls before the first onResume are ignored.
   */
  fun updateFloatWindow(show: Boolean) {
    if (isResumed) {
      if (show) FloatWindowManager.floatWindow.show(this)
      else FloatWindowManager.floatWindow.hide()
    }
  }

  /** 重置播放并销毁悬浮窗 */
  private fun releaseResources() {
    MusicPlayManager.releasePlayer()
    FloatWindowManager.floatWindow.release()
  }

  override fun onResume() {
    super.onResume()
    isResumed = true
  }

  override fun onBackPressed() {
    // The default back handling runs first. Then the player is released and every other activity
    // is finished, leaving nothing behind this one.
    super.onBackPressed()
    try {
      releaseResources()
      ActivityUtils.finishOtherActivities(MainActivity::class.java)
    } catch (e: Throwable) {
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Nulls are tolerated because the listener is created only in initView.
    batteryListener?.unregister()
    releaseResources()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    LogUtils.i(TAG, "点击通知到来！")
    // The two extras are checked independently. A sleep-notification tap is reported, and the
    // sleep-clock extra posts sleepOn true. A null intent matches neither.
    if (intent?.getStringExtra("DO_SLEEP_NOTIFY") == "DO_SLEEP_NOTIFY_VAL") {
      //发送通知点统计
      ReportUtils.report("60000")
    }
    if (intent?.getStringExtra("KEY_SLEEP_CLOCK_TIME_TO_LONG") == "VALUE_SLEEP_CLOCK_TIME_TO_LONG") {
      viewModel.postSleepOn(true)
    }
  }

  /**
   * Does nothing when there is no user unique code; otherwise the work runs once the lifecycle is
   * at least CREATED.
   */
  @BusUtils.Bus(tag = "create_combination_music")
  fun createCombinationMusic(isAdd: Boolean) {
    val userId = UserHelper.getUniqueCode() ?: return
    lifecycleScope.launchWhenCreated { createCombinationMusicJob(isAdd, userId) }
  }

  @BusUtils.Bus(tag = "go_sleep")
  fun goSleep() {
    with(binding) {
      // Index 2 is the sleep tab, so selectTab also sends the "30000" report.
      selectTab(2)
    }
  }

  @BusUtils.Bus(tag = "switch_to_sleep_page")
  fun switchToSleepPage() {
    selectTab(2)
  }

  /** 设置提醒*/
  private fun setAlarmClock() {
    val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Existing alarms are always cancelled first. New ones are set up only if a last sleep id is
    // stored, and -1 means none.
    SleepClockAlarm.cancelAll(context, alarm)
    val sleepId = SleepSettingsStore.lastSleepId
    if (sleepId == -1L) return
    val value = SleepSettingsStore.getLongById(sleepId)
    lifecycleScope.launchWhenCreated { handleSleepEndJob(sleepId, value, this@MainActivity) }
  }

  /** 获取二级分类 */
  private fun getSecondType() {
    // Falls back to 37 when the wake-up music record has no last second type id.
    val secondTypeId = SleepSettingsStore.getWakeUpMusicRecord().lastSecondTypeId ?: 37
    lifecycleScope.launchWhenCreated { WakeUpRequestCoroutine(Ref.IntRef().apply { element = secondTypeId })() }
  }

  /** 获取最近播放的音乐 */
  private fun getMusicHistory() {
    // Without a user unique code, no history or music request is made at all.
    val userId = UserHelper.getUniqueCode() ?: return
    lifecycleScope.launchWhenCreated { RequestNeedSuspend(userId) }

    val musicHistory = SleepSettingsStore.getMusicHistory()
    // 上次播放的音乐
    if (musicHistory.id == null) {
      requestRecommendMusic(musicHistory, userId)
    } else {
      requestMusicByUserConfig(musicHistory, userId)
    }
  }

  /** 获取推荐类型，再获取推荐音乐 */
  private fun requestRecommendMusic(musicHistory: MusicHistory, userId: String) {
    // Every failure falls back to requestMusicByUserConfig: no result id, a non-SUCCESS code, null
    // or empty data, or no item with recommendFlag 1.
    val resultId = UserHelper.getResultId() ?: run {
      requestMusicByUserConfig(musicHistory, userId)
      return
    }
    lifecycleScope.launchWhenCreated {
      val responseDto =
        withContext(Dispatchers.IO) { FetchMusicClassListCall(resultId)(this) }
      if (responseDto.returnCode == "SUCCESS") {
        val content = responseDto.data
        if (content == null || content.isEmpty()) {
          requestMusicByUserConfig(musicHistory, userId)
          return@launchWhenCreated
        }
        // The last recommended item wins, e.g. flags [0,1,0,1] give index 3.
        val index = content.indexOfLast { it.recommendFlag == 1 }
        when (index) {
          -1 -> {
            requestMusicByUserConfig(musicHistory, userId)
          }
          else -> {
            lifecycleScope.launchWhenCreated {
              RecommendMusicUpdateCoroutine(content, index, this@MainActivity, userId)()
            }
          }
        }
      } else {
        requestMusicByUserConfig(musicHistory, userId)
      }
    }
  }

  /** 从云端获取时钟*/
  private fun getClockFromNet() {
    lifecycleScope.launchWhenCreated { RequestClockSuspend() }
  }

  /** 推荐分类 */
  private fun getMusicClassfy() {
    val resultId = UserHelper.getResultId()
    // The result id may be null and is passed on as is.
    lifecycleScope.launchWhenCreated { RequestMusicClassfySuspend(resultId) }
  }

  /**
   * Expects indices 0 to 3. The sleep tab uses a solid colour background and reports "30000" every
   * time it is selected, on top of any report from the click handler.
   */
  private fun selectTab(index: Int) {
    binding.navigationMain.isSelected = index == 0
    binding.navigationHelp.isSelected = index == 1
    binding.navigationSleep.isSelected = index == 2
    binding.navigationMine.isSelected = index == 3
    when (index) {
      0 -> {
        binding.navigationMainIv.setImageResource(R.mipmap.tab_main_icon)
        binding.navigationHelpIv.setImageResource(R.mipmap.tab_help_unable_icon)
        binding.navigationSleepIv.setImageResource(R.mipmap.tab_sleep_unable_icon)
        binding.navigationMineIv.setImageResource(R.mipmap.tab_mine_unable_icon)
        binding.viewTabBg.setBackgroundResource(R.drawable.layer_list_f6fcf8_shadow_b1d9d0)
      }
      1 -> {
        binding.navigationMainIv.setImageResource(R.mipmap.tab_main_unable_icon)
        binding.navigationHelpIv.setImageResource(R.mipmap.tab_help_icon)
        binding.navigationSleepIv.setImageResource(R.mipmap.tab_sleep_unable_icon)
        binding.navigationMineIv.setImageResource(R.mipmap.tab_mine_unable_icon)
        binding.viewTabBg.setBackgroundResource(R.drawable.layer_list_f6fcf8_shadow_b1d9d0)
      }
      2 -> {
        ReportUtils.report("30000")
        binding.navigationMainIv.setImageResource(R.mipmap.tab_main_unable_icon)
        binding.navigationHelpIv.setImageResource(R.mipmap.tab_help_unable_icon)
        binding.navigationSleepIv.setImageResource(R.mipmap.tab_sleep_icon)
        binding.navigationMineIv.setImageResource(R.mipmap.tab_mine_unable_icon)
        binding.viewTabBg.setBackgroundColor(Color.parseColor("#293343"))
      }
      3 -> {
        binding.navigationMainIv.setImageResource(R.mipmap.tab_main_unable_icon)
        binding.navigationHelpIv.setImageResource(R.mipmap.tab_help_unable_icon)
        binding.navigationSleepIv.setImageResource(R.mipmap.tab_sleep_unable_icon)
        binding.navigationMineIv.setImageResource(R.mipmap.tab_mine_enable_icon)
        binding.viewTabBg.setBackgroundResource(R.drawable.layer_list_f6fcf8_shadow_b1d9d0)
      }
    }
    // Jumps straight to the page without a scroll animation.
    binding.vp2Content.setCurrentItem(index, false)
  }

  private fun onMainTabClicked() {
    // Main and sleep tab clicks send their own reports before switching tabs; help and mine clicks
    // send none.
    ReportUtils.report("20000")
    selectTab(PAGE_INDEX_DEFAULT)
  }

  private fun onHelpTabClicked() {
    selectTab(PAGE_INDEX_HELP)
  }

  private fun onSleepTabClicked() {
    ReportUtils.report("30010")
    selectTab(2)
  }

  private fun onMineTabClicked() {
    selectTab(3)
  }

  private fun requestMusicByUserConfig(musicHistory: MusicHistory, userId: String) {
    // The request runs on the IO dispatcher; a non-SUCCESS result is dropped without a fallback.
    lifecycleScope.launchWhenCreated {
      val responseDto =
        withContext(Dispatchers.IO) {
          musicByUserConfigRequest(musicHistory, userId)
        }
      if (responseDto.returnCode == "SUCCESS") {
        applyMusicList(responseDto.data)
      }
    }
  }

  fun applyMusicList(musics: List<MusicInfo>?) {
    // The list is stored even when null. For any non-null list, including an empty one, the
    // player's song list is rebuilt from SongCollectHelper's current list rather than from the
    // argument, and playback start is then signalled.
    SleepSettingsStore.setDefaultPlayedMusics(musics)
    musics?.let {
      MusicPlayManager.updateSongList(SongCollectHelper.getCurrentMusicList())
      MusicPlayManager.notifyPlayStart()
    }
  }

}
