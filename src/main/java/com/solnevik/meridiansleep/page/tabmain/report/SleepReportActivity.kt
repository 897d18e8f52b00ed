/*
 * Shows the sleep report for a day picked on a week/month calendar: sleep times, noise, sleep-talk
 * and snoring clips, habits, music and recommendations. initData loads the record for currentDate
 * and the calendar data for its month. initView wires the calendar, lists and buttons, and a
 * clicked calendar day updates currentDate and reloads both. Each loaded record, or null, goes
 * through bindRecord, which stores it in sleepRecord and hands it to the section binders that fill
 * the shared list fields and adapters. Clip taps go through playSong, which checks membership or
 * free listens before playing, and resumeMusicPlayback later restarts the music or background
 * sound noted in onResume.
 */
package com.solnevik.meridiansleep.page.tabmain.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils as CommonTimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.lzx.starrysky.SongInfo
import com.necer.enumeration.CalendarState
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.ReportMusic
import com.solnevik.meridiansleep.bean.SleepAudioInfo
import com.solnevik.meridiansleep.bean.SleepHabit
import com.solnevik.meridiansleep.bean.SleepRecommend
import com.solnevik.meridiansleep.bean.SleepRecord
import com.solnevik.meridiansleep.databinding.ActivitySleepReportBinding
import com.solnevik.meridiansleep.databinding.ItemSleepReportAudioBinding
import com.solnevik.meridiansleep.databinding.ItemSleepReportHabitBinding
import com.solnevik.meridiansleep.databinding.ItemSleepReportMusicBinding
import com.solnevik.meridiansleep.databinding.ItemSleepReportRecommendBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.formatClock
import com.solnevik.meridiansleep.ext.formatElapsed
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import com.solnevik.meridiansleep.ext.getHourOfDay
import com.solnevik.meridiansleep.ext.getMonthBounds
import com.solnevik.meridiansleep.ext.isSameMonth
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.setCompoundDrawablesRes
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.page.tabmain.report.pop.InterruptionUnExpectPop
import com.solnevik.meridiansleep.page.tabmain.report.pop.PopDeleteAudio
import com.solnevik.meridiansleep.page.tabmain.report.pop.PopMemberTips
import com.solnevik.meridiansleep.page.tabmain.report.pop.ReportDatePickerPop
import com.solnevik.meridiansleep.page.tabmain.tea.TeaDetailsActivity
import com.solnevik.meridiansleep.page.tabmain.tonic.TonicDetailsActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.FTextView
import com.solnevik.meridiansleep.view.ReportCalendarBackground

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import chart.SleepBarChartHelper
import com.solnevik.meridiansleep.page.tabmain.calendar.SleepReportDatePainter

/**
 * 睡眠报告页面
 */
class SleepReportActivity : BaseActivity() {
    /**
     * Intent keys and a launcher that passes the day to show and the report flag that becomes
     * isTestData.
     */
    companion object {
        private val timeKey = "DATA_TIME"
        private val reportKey = "DATA_REPORT"
        /**
         * A null timestamp is put as a null extra, so initData's getLongExtra falls back to its
         * default. With report true the page shows the record's own recordings from the database;
         * with false it shows sample audio, the sample tips and the recommendation note.
         */
        fun start(context: Context, timestamp: Long? = CommonTimeUtils.getNowMills(), report: Boolean = true) {
            val intent = Intent(context, SleepReportActivity::class.java)
            intent.putExtra(timeKey, timestamp)
            intent.putExtra(reportKey, report)
            context.startActivity(intent)
        }
    }

    /**
     * Full lists for the three expandable sections; the adapters only get the first two (audio) or
     * three (habits) unless the matching "more" flag is on.
     */
    var sleepHabits: List<SleepHabit>? = null
    var dreamTalkList: MutableList<SleepAudioInfo>? = null
    var snoringList: MutableList<SleepAudioInfo>? = null

    //梦话更多
    var dreamTalkMore = false

    //打鼾更多
    var snoringMore = false

    //入睡习惯更多
    var habitMore = false
    /**
     * The record last passed to bindRecord, or null; the delete popups read it to know which
     * sleep's clips to remove.
     */
    var sleepRecord: SleepRecord? = null
    var isLoadingData = false
    /**
     * Replaced in initView by the report extra. True selects database audio, getListenNum for free
     * listens and the first event code of each pair; false selects sample audio,
     * getListenNumExample and the second code.
     */
    var isTestData = true
    /**
     * Snapshots taken in onResume of whether music and background sound were playing;
     * resumeMusicPlayback uses them to restart that sound after a clip.
     */
    private var currentMusicIsLoop = false
    private var currentBgIsPlay = false
    /**
     * The selected day in epoch milliseconds; calendar clicks compare the new day's month against
     * it before overwriting it.
     */
    var currentDate: Long = CommonTimeUtils.getNowMills()
    internal val bind by lazy { ActivitySleepReportBinding.inflate(layoutInflater) }
    /**
     * Both audio lists share one adapter class; the flag only chooses the sleep-talk or snoring
     * colours and icons.
     */
    private val dreamTalkAdapter: ListAdapter by lazy { ListAdapter(false) }
    private val snoringAdapter: ListAdapter by lazy { ListAdapter(true) }
    private val musicAdapter: MusicAdapter by lazy { MusicAdapter() }
    private val habitAdapter: HabitAdapter by lazy { HabitAdapter() }
    private val recommendAdapter: RecommendAdapter by lazy { RecommendAdapter() }
    /**
     * Holds the whole music list for the record; bindMusicList clears it and the adapter gets at
     * most its first three items.
     */
    var musicList: MutableList<ReportMusic> = mutableListOf()
    /**
     * Puts the status bar in light mode before returning the root view.
     */
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return bind.root
    }

    /**
     * Loads the day's record and, separately, the calendar data for the whole month that contains
     * currentDate; getMonthBounds gives that month's start and end as a pair.
     */
    override fun initData() {
        // When the extra is missing, the date falls back to CommonTimeUtils.getNowMills().
        currentDate = intent.getLongExtra(timeKey, CommonTimeUtils.getNowMills())
        loadSleepRecord()
        val p = getMonthBounds(currentDate)
        fetchAudioInRange(p.first, p.second)
    }

    /**
     * Reads the report flag into isTestData, then sets up the calendar, the four list sections,
     * the bar chart and the music list.
     */
    override fun initView() {
        isTestData = intent.getBooleanExtra(reportKey, true)
        val bind = bind
        initWeekCalendar()
        bind.ivGoSleep.setOnSingleClickListener {
            // Posts the "go_sleep" bus event and closes this page.
            BusUtils.post("go_sleep")
            finish()
        }
        initDreamTalkSection()
        initSnoringSection()
        SleepBarChartHelper.configureChart(bind.barChart)
        initHabitSection()
        initRecommendSection()
        bind.recyclerMusic.layoutManager = LinearLayoutManager(this)
        bind.recyclerMusic.adapter = musicAdapter
    }

    /**
     * Taken on every resume, so a clip played afterwards can hand playback back to what was
     * running when the page was shown.
     */
    public override fun onResume() {
        super.onResume()
        currentMusicIsLoop = MusicPlayManager.isPlaying()
        currentBgIsPlay = MusicPlayManager.isBackgroundMusicPlaying()
    }

    /**
     * Removes the progress and event listeners that playSongInfo registered under TAG.
     */
    public override fun onDestroy() {
        super.onDestroy()
        StarrySkyMusicHelper.removeProgressListener(TAG)
        StarrySkyMusicHelper.removePlayerEventListener(TAG)
    }

    /**
     * Sets the calendar's font, backgrounds and painter, and wires the date listener, the
     * week/month toggle and the year-month picker.
     */
    private fun initWeekCalendar() {
        bind.apply {
            weekBar.setTypeface(
                context.getTypeface("SourceHanSerifCN-SemiBold")
            )
            weekCalendar.setWeekCalendarBackground(ReportCalendarBackground())
            weekCalendar.setMonthCalendarBackground(ReportCalendarBackground())
            weekCalendar.setCalendarPainter(SleepReportDatePainter(context, weekCalendar))
            // Single-selection mode with no day checked at first.
            weekCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
            // Each change rewrites the title as year plus month, e.g. 2024 and 3 give "2024年3月".
            weekCalendar.setOnCalendarChangedListener { baseCalendar, year, month, localDate, dateChangeBehavior ->
                tvWeekTitle.text = "$year" + "年$month" + "月"
                // Only changes reported as DateChangeBehavior.CLICK reload data. Any other change only updates
                // the title.
                if (dateChangeBehavior == DateChangeBehavior.CLICK) {
                    // A null date skips both the event and the reload.
                    localDate?.let {
                        ReportUtils.report(
                            "21000",
                            mapOf("type" to CommonTimeUtils.millis2String(it.toDate().time, "yyyy年MM月dd日"))
                        )
                        // 根据月切换数据
                        if (!isSameMonth(it.toDate().time, currentDate)) {
                            // Month data is refetched only when the clicked day falls in another
                            // month than currentDate, so currentDate has to be overwritten after
                            // this check; doing it first would skip every month refetch.
                            val p = getMonthBounds(it.toDate().time)
                            fetchAudioInRange(p.first, p.second)
                        }
                        currentDate = it.toDate().time
                        // The record is reloaded for the clicked day even within the same month.
                        loadSleepRecord()
                    }
                }
            }
            // Toggles between week and month views; the container height must be changed together
            // with the view so the month grid has room.
            ivDown.setOnClickListener {
                if (weekCalendar.calendarState == CalendarState.WEEK) {
                    ReportUtils.report("21001")
                    val linearParams = llSleepReportWeek.layoutParams
                    // WRAP_CONTENT lets the container grow to fit the full month grid.
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    llSleepReportWeek.layoutParams = linearParams
                    weekCalendar.toMonth()
                    ivDown.setImageResource(R.mipmap.icon_calendar_up)
                } else {
                    val linearParams = llSleepReportWeek.layoutParams
                    // Back to the fixed 70dp height of a single week row.
                    linearParams.height = 70.dpToPxInt()
                    llSleepReportWeek.layoutParams = linearParams
                    weekCalendar.toWeek()
                    ivDown.setImageResource(R.mipmap.icon_calendar_down)
                }
            }
            // The picker opens on currentDate, and the picked time is passed to the calendar as a
            // yyyy-MM-dd string.
            tvWeekTitle.setOnSingleClickListener {
                PopupUtils.showPopup(
                    ReportDatePickerPop(
                        this@SleepReportActivity,
                        DateEntity.target(CommonTimeUtils.millis2Date(currentDate))
                    ) { time ->
                        weekCalendar.jumpDate(CommonTimeUtils.millis2String(time, "yyyy-MM-dd"))
                    }
                )
            }
        }
    }

    /**
     * Wires sleep-talk deletion, clip playback and the expand/collapse toggle.
     */
    private fun initDreamTalkSection() {
        val bindTmp = bind
        bindTmp.ivDeleteDreamTalk.setOnSingleClickListener {
            ReportUtils.report("21012")
            // Without a loaded record or any clips there is nothing to delete, so no confirmation
            // popup is shown.
            if (sleepRecord == null) return@setOnSingleClickListener
            if (dreamTalkList.isNullOrEmpty()) return@setOnSingleClickListener
            PopupUtils.showPopup(
                PopDeleteAudio(
                    this,
                    message = "您确认要删除所有梦话音频吗？",
                    conf = {
                        sleepRecord?.let {
                            // On confirmation every speech clip stored for this sleep id is
                            // deleted, then the whole audio section and chart are rebuilt from the
                            // database.
                            SleepAudioDatabase.getInstance().openDatabase()
                                .deleteBySleepIdAndClassify(it.id.toLong(), PlaybackState.speech)
                            bindAudioChartSection(it)
                        }
                    }
                )
            )
        }
        // The play button id must be registered before the child click listener can receive its
        // clicks.
        dreamTalkAdapter.addChildClickViewIds(R.id.iv_play_or_pause)
        dreamTalkAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_play_or_pause) {
                val audioSource = dreamTalkAdapter.getItem(position)
                // The song id joins sleepId and id as text, e.g. sleepId 12 and id 5 give "125";
                // the adapters compare the same string with currentSongId to mark the playing row.
                playSong(true, "${audioSource.sleepId}${audioSource.id}", audioSource.path)
            }
        }
        bindTmp.recyclerDreamTalk.layoutManager = LinearLayoutManager(this)
        bindTmp.recyclerDreamTalk.itemAnimator = null
        bindTmp.recyclerDreamTalk.adapter = dreamTalkAdapter
        // The flag and the button label flip before the null check, so the label changes even when
        // no list is loaded.
        bindTmp.tvDreamTalkMore.setOnSingleClickListener {
            dreamTalkMore = !dreamTalkMore
            bindTmp.tvDreamTalkMore.updateMoreButton(dreamTalkMore)
            val dreamTalkInfo = dreamTalkList ?: return@setOnSingleClickListener
            if (dreamTalkMore) {
                ReportUtils.report("21004")
                dreamTalkAdapter.setList(dreamTalkInfo)
            } else {
                // Collapsing shows the first two clips; subList gives a view backed by the full
                // list, not a copy.
                val firstTwo = if (dreamTalkInfo.size > 2) dreamTalkInfo.subList(0, 2) else dreamTalkInfo
                dreamTalkAdapter.setList(firstTwo)
            }
        }
    }

    /**
     * Same expand/collapse pattern as the audio sections, but it collapses to three habits.
     */
    private fun initHabitSection() {
        val bindTmp = bind
        bindTmp.recyclerSleepHabit.layoutManager = LinearLayoutManager(this)
        bindTmp.recyclerSleepHabit.itemAnimator = null
        bindTmp.recyclerSleepHabit.adapter = habitAdapter
        bindTmp.tvSleepHabitMore.setOnSingleClickListener {
            habitMore = !habitMore
            bindTmp.tvSleepHabitMore.updateMoreButton(habitMore)
            val habits = sleepHabits ?: return@setOnSingleClickListener
            if (habitMore) {
                habitAdapter.setList(habits)
            } else {
                val firstThree = if (habits.size > 3) habits.subList(0, 3) else habits
                habitAdapter.setList(firstThree)
            }
        }
    }

    private fun initRecommendSection() {
        val bind = bind
        // Only type 5 (tonic details) and type 6 (tea details) open a page; other types do nothing
        // when tapped.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val recommend = recommendAdapter.getItem(position)
            if (recommend.type == 5) {
                ReportUtils.report(if (isTestData) "21009" else "21021", mapOf("type" to recommend.name))
                TonicDetailsActivity.start(this, recommend.id)
            } else if (recommend.type == 6) {
                ReportUtils.report(if (isTestData) "21009" else "21021", mapOf("type" to recommend.name))
                TeaDetailsActivity.start(this, recommend.id)
            }
        }
        bind.recyclerRecommend.layoutManager = LinearLayoutManager(this)
        bind.recyclerRecommend.itemAnimator = null
        bind.recyclerRecommend.adapter = recommendAdapter
    }

    /**
     * Mirror of the sleep-talk section for snoring clips, deleting the snoring classification on
     * confirmation.
     */
    private fun initSnoringSection() {
        val bindTmp = bind
        bindTmp.ivDeleteSnoring.setOnSingleClickListener {
            ReportUtils.report("21014")
            if (sleepRecord == null) return@setOnSingleClickListener
            if (snoringList.isNullOrEmpty()) return@setOnSingleClickListener
            PopupUtils.showPopup(
                PopDeleteAudio(
                    this,
                    message = "您确认要删除所有打鼾音频吗？",
                    conf = {
                        sleepRecord?.let {
                            // Deletes every snoring clip for this sleep id, then rebuilds both
                            // audio lists and the chart.
                            SleepAudioDatabase.getInstance().openDatabase()
                                .deleteBySleepIdAndClassify(it.id.toLong(), PlaybackState.snoring)
                            bindAudioChartSection(it)
                        }
                    }
                )
            )
        }
        // Registration is needed for the play button clicks to reach the listener below.
        snoringAdapter.addChildClickViewIds(R.id.iv_play_or_pause)
        snoringAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_play_or_pause) {
                val audioSource = snoringAdapter.getItem(position)
                playSong(false, "${audioSource.sleepId}${audioSource.id}", audioSource.path)
            }
        }
        bindTmp.recyclerSnoring.layoutManager = LinearLayoutManager(this)
        bindTmp.recyclerSnoring.itemAnimator = null
        bindTmp.recyclerSnoring.adapter = snoringAdapter
        // Same toggle as sleep-talk: the label flips first, then the list expands fully or
        // collapses to two.
        bindTmp.tvSnoringMore.setOnSingleClickListener {
            snoringMore = !snoringMore
            bindTmp.tvSnoringMore.updateMoreButton(snoringMore)
            val snoringInfo = snoringList ?: return@setOnSingleClickListener
            if (snoringMore) {
                ReportUtils.report("21006")
                snoringAdapter.setList(snoringInfo)
            } else {
                val firstTwo = if (snoringInfo.size > 2) snoringInfo.subList(0, 2) else snoringInfo
                snoringAdapter.setList(firstTwo)
            }
        }
    }

    /**
     * 更新音乐收藏状态
     * @param musicId Int
     * @param storeFlag Int
     */
    private fun updateMusicStoreFlag(musicId: Int, storeFlag: Int) {
        // Sets the flag on every row with a matching id, then redraws the whole list; runCatching
        // swallows any exception thrown in the loop or the redraw.
        runCatching {
            for (music in musicAdapter.data) {
                if (music.id == musicId) {
                    music.storeFlag = storeFlag
                }
            }
            musicAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 列表Adapter
     */
    inner class ListAdapter(var isDream: Boolean) :
        BaseQuickAdapter<SleepAudioInfo, BaseViewHolder>(R.layout.item_sleep_report_audio) {
        override fun convert(holder: BaseViewHolder, item: SleepAudioInfo) {
            val bind = ItemSleepReportAudioBinding.bind(holder.itemView)
            // Compares with the previous row; for the first row getItemOrNull(-1) is null, giving
            // 0 and so a header.
            val preCreateTime = (getItemOrNull((holder.absoluteAdapterPosition - 1)))?.createTime ?: 0L
            // Rows at 01:10, 01:40 and 02:05 give hour headers on the first and third rows only.
            if (preCreateTime == 0L || preCreateTime.getHourOfDay() != item.createTime.getHourOfDay()) {
                bind.tvHour.setVisible()
                bind.viewLineTop.setVisible()
                bind.viewLineTop.setBackgroundColor(Color.parseColor(if (isDream) "#DEEDF7" else "#DFEDDF"))
                bind.tvHour.text = item.createTime.getHourOfDay()
            } else {
                bind.tvHour.setGone()
                bind.tvHour.text = ""
                bind.viewLineTop.setGone()
            }
            // Shows only the minutes and seconds of the clip's createTime, since the hour header
            // carries the hour.
            bind.tvMinute.text = "${CommonTimeUtils.millis2String(item.createTime, "mm:ss")}"
            bind.tvTime.text = "${item.duration}秒"
            val hexColor = if (isDream) "#7CC1ED" else "#6ED6A2"
            // The seek bar range is in milliseconds: an 8 second clip gets a maximum of 8000.
            bind.seekBar.configBuilder
                .max(item.duration.toFloat() * 1000)
                .min(0f)
                .trackColor(Color.parseColor(hexColor))
                .secondTrackColor(Color.parseColor(if (isDream) "#4F95C1" else "#59AD82"))
                .thumbColor(Color.parseColor("#FFFFFF"))
                .build()
            bind.viewLine.setBackgroundResource(if (isDream) R.drawable.shape_bg_c1e0f4_r2dp else R.drawable.shape_bg_cbeacb_r2dp)

            // Returning false leaves touches unconsumed, so they pass on to the seek bar's own
            // handling.
            bind.seekBar.setOnTouchListener { v, event ->
                return@setOnTouchListener false
            }
            // Only the row whose joined id matches the current song id, and only while it is
            // playing, gets the seek bar, the filled background and the current position.
            if (StarrySkyMusicHelper.currentSongId == "${item.sleepId}${item.id}") {
                if (StarrySkyMusicHelper.isPlaying) {
                    bind.viewLine.setGone()
                    bind.seekBar.setVisible()
                    val bg = if (isDream) R.drawable.shape_bg_6fb9e7_r23dp else R.drawable.shape_bg_6ec79a_r23dp
                    bind.llContentContainer.setBackgroundResource(bg)
                    bind.ivPlayOrPause.setImageResource(if (isDream) R.mipmap.icon_sleep_report_snoring_pause else R.mipmap.icon_sleep_report_dream_pause)
                    bind.tvTime.setTextColor(Color.parseColor("#FFFFFF"))
                    bind.seekBar.configBuilder.progress(StarrySkyMusicHelper.currentPosition.toFloat()).build()
                } else {
                    bind.viewLine.setVisible()
                    bind.seekBar.setGone()
                    bind.llContentContainer.setBackgroundResource(if (isDream) R.drawable.shape_bg_d9eefb_r23dp else R.drawable.shape_bg_e2f1e2_r23dp)
                    bind.ivPlayOrPause.setImageResource(if (isDream) R.mipmap.icon_sleep_report_snoring_play else R.mipmap.icon_sleep_report_dream_play)
                    bind.tvTime.setTextColor(Color.parseColor("#333333"))
                }
            } else {
                bind.viewLine.setVisible()
                bind.seekBar.setGone()
                bind.llContentContainer.setBackgroundResource(if (isDream) R.drawable.shape_bg_d9eefb_r23dp else R.drawable.shape_bg_e2f1e2_r23dp)
                bind.ivPlayOrPause.setImageResource(if (isDream) R.mipmap.icon_sleep_report_snoring_play else R.mipmap.icon_sleep_report_dream_play)
                bind.tvTime.setTextColor(Color.parseColor("#333333"))
            }
        }
    }

    /**
     * 安眠音乐列表Adapter
     */
    inner class MusicAdapter :
        BaseQuickAdapter<ReportMusic, BaseViewHolder>(R.layout.item_sleep_report_music) {
        /**
         * Rows are numbered from the layout position plus one, so the first row reads "1".
         */
        override fun convert(holder: BaseViewHolder, item: ReportMusic) {
            val bind = ItemSleepReportMusicBinding.bind(holder.itemView)
            bind.tvNo.text = "${holder.layoutPosition + 1}"
            bind.tvTitle.text = item.name
            bind.tvTime.text = formatClock(item.duration)
            // storeFlag 0 gets one heart icon and any other value gets the other.
            if (item.storeFlag == 0) {
                bind.ivFav.setImageResource(R.mipmap.music_collection_en_heart)
            } else {
                bind.ivFav.setImageResource(R.mipmap.music_collection_disable_heart)
            }
            // Uses the same sleepId-plus-id key as the audio rows; bindMusicList stamps sleepId on
            // each song first.
            if (StarrySkyMusicHelper.currentSongId == "${item.sleepId}${item.id}") {
                if (StarrySkyMusicHelper.isPlaying) {
                    bind.ivPlayOrPause.setImageResource(R.mipmap.icon_sleep_report_pause_normal)
                } else {
                    bind.ivPlayOrPause.setImageResource(R.mipmap.icon_sleep_report_play_normal)
                }
            } else {
                bind.ivPlayOrPause.setImageResource(R.mipmap.icon_sleep_report_play_normal)
            }
        }
    }

    /**
     * 睡眠习惯列表adapter
     */
    inner class HabitAdapter :
        BaseQuickAdapter<SleepHabit, BaseViewHolder>(R.layout.item_sleep_report_habit) {
        /**
         * The duration is formatted from seconds, and the title is the name of the global config
         * plan with configId, or blank if none matches.
         */
        override fun convert(holder: BaseViewHolder, item: SleepHabit) {
            val bind = ItemSleepReportHabitBinding.bind(holder.itemView)
            bind.tvTime.text = item.duration.formatSecondsDuration()
            bind.tvTitle.text =
                SleepSettingsStore.findGlobalConfigPlanById(item.configId)?.name ?: ""
        }
    }

    /**
     * 推荐列表Adapter
     */
    inner class RecommendAdapter :
        BaseQuickAdapter<SleepRecommend, BaseViewHolder>(R.layout.item_sleep_report_recommend) {
        /**
         * Numbered as position plus one followed by "、", with the name drawn underlined.
         */
        override fun convert(holder: BaseViewHolder, item: SleepRecommend) {
            val bind = ItemSleepReportRecommendBinding.bind(holder.itemView)
            bind.tvNo.text = "${holder.layoutPosition + 1}、"
            bind.tvName.text = item.name
            bind.tvName.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * 更新按钮状态
     * @param show Boolean
     */
    fun FTextView.updateMoreButton(show: Boolean) {
        if (show) {
            text = "收起"
            setCompoundDrawablesRes(right = R.mipmap.icon_more_up_gray)
        } else {
            text = "查看更多"
            setCompoundDrawablesRes(right = R.mipmap.icon_more_down_gray)
        }
    }

    /**
     * 加载睡眠报告
     */
    private fun loadSleepRecord() {
        // With no unique code the method returns at once and the page keeps whatever it showed
        // before.
        val code = UserHelper.getUniqueCode() ?: return
        // launchWhenCreated suspends the block while the lifecycle is below CREATED, so UI updates
        // don't run on a destroyed page.
        lifecycleScope.launchWhenCreated {
            showHud(true)
            // The request runs on the IO dispatcher, and the loading HUD stays up until it
            // returns.
            val d = withContext(Dispatchers.IO) {
                sleepRecordRequest(
                    uniqueCode = code,
                    this@SleepReportActivity
                )
            }
            showHud(false)
            // Any returnCode other than "SUCCESS" is bound as null, which shows the empty state.
            if (d.returnCode == "SUCCESS") {
                bindRecord(d.data)
            } else {
                bindRecord(null)
            }
        }
    }

    /**
     * 加载月度睡眠
     * @param startTime Long
     * @param endTime Long
     */
    private fun fetchAudioInRange(startTime: Long, endTime: Long) {
        // Same unique-code guard as loadSleepRecord; without it no month data is requested.
        val code = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launchWhenCreated {
            // The loader hands a "SUCCESS" month to the calendar painter and returns the response.
            val response = oneMonthSleepLoader(code, startTime, endTime)
            if (response.returnCode == "SUCCESS") {
                // A successful load redraws the calendar so the painter can mark the month's days.
                bind.weekCalendar.notifyCalendar()
            }
        }
    }

    /**
     * 填充示例录音
     * @param record SleepRecord
     */
    private fun showAppThroughAudio(record: SleepRecord) {
        // Both lists start empty, so each one stays empty when its config entry is missing or
        // malformed.
        dreamTalkList = arrayListOf()
        snoringList = arrayListOf()
        SleepSettingsStore.getAppThroughInfoBySignName("somniloquy")?.let {
            // picUrl gives clip paths and boldStr gives durations in seconds, both
            // comma-separated; they are used only when both are non-empty and have the same count.
            val picUrl = it.picUrl?.split(",") ?: arrayListOf()
            val duration = it.boldStr?.split(",") ?: arrayListOf()
            if (picUrl.isNotEmpty() && duration.isNotEmpty() && picUrl.size == duration.size) {
                dreamTalkList = arrayListOf()
                // Paths "a,b" with durations "5,7" give two clips of 5 and 7 seconds, with ids
                // 1020 and 1021, created at startTime and startTime plus 1,200,000 ms (20
                // minutes).
                picUrl.forEachIndexed { index, s ->
                    dreamTalkList!!.add(
                        SleepAudioInfo(
                            id = 1000 + index + 20,
                            sleepId = record.id.toLong(),
                            classify = PlaybackState.speech,
                            path = s,
                            duration = duration[index].toLong(),
                            createTime = record.startTime + index * 1200 * 1000L
                        )
                    )
                }
            }
        }
        // Built the same way from the "snore" entry; ids start at 2020 so they don't match
        // sleep-talk ids.
        SleepSettingsStore.getAppThroughInfoBySignName("snore")?.let {
            val picUrl = it.picUrl?.split(",") ?: arrayListOf()
            val duration = it.boldStr?.split(",") ?: arrayListOf()
            if (picUrl.isNotEmpty() && duration.isNotEmpty() && picUrl.size == duration.size) {
                snoringList = arrayListOf()
                picUrl.forEachIndexed { index, s ->
                    snoringList!!.add(
                        SleepAudioInfo(
                            id = 2000 + index + 20,
                            sleepId = record.id.toLong(),
                            classify = PlaybackState.speech,
                            path = s,
                            duration = duration[index].toLong(),
                            createTime = record.startTime + index * 1200 * 1000L
                        )
                    )
                }
            }
        }
    }

    /**
     * 绑定梦话列表
     * @param record SleepRecord
     */
    private fun bindDreamTalkList(record: SleepRecord) {
        // Reads this sleep's speech clips from the local database and keeps a mutable copy.
        dreamTalkList = SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(
            record.id.toLong(),
            PlaybackState.speech
        ).toMutableList()
        bind.apply {
            // An empty list shows "--" placeholders and the empty view, and hides the list, the
            // more button and the delete button.
            if (dreamTalkList.isNullOrEmpty()) {
                tvDreamTalkTotalCount.text = "--次"
                tvDreamTalkTotalTime.text = "--秒"
                dreamTalkAdapter.setList(emptyList())
                tvDreamTalkMore.setGone()
                recyclerDreamTalk.setGone()
                tvDreamTalkEmpty.setVisible()
                viewDreamTalkEmpty.setVisible()
                ivDeleteDreamTalk.setGone()
            } else {
                ivDeleteDreamTalk.setVisible()
                recyclerDreamTalk.setVisible()
                tvDreamTalkEmpty.setGone()
                viewDreamTalkEmpty.setGone()
                // Three clips of 4, 6 and 5 seconds show "3次" and "15秒"; with more than two, only
                // the first two are listed and the more button appears.
                tvDreamTalkTotalCount.text = "${dreamTalkList!!.size}次"
                var l = 0L
                dreamTalkList!!.forEach {
                    l += it.duration
                }
                tvDreamTalkTotalTime.text = "${l}秒"
                if (dreamTalkList!!.size > 2) {
                    tvDreamTalkMore.setVisible()
                    val d = dreamTalkList!!.subList(0, 2)
                    dreamTalkAdapter.setList(d)
                } else {
                    tvDreamTalkMore.setGone()
                    dreamTalkAdapter.setList(dreamTalkList)
                }
            }
        }
    }

    /**
     * 绑定打鼾列表
     * @param record SleepRecord
     */
    private fun bindSnoringList(record: SleepRecord) {
        // Same as bindDreamTalkList, using the snoring classification and the snoring views.
        snoringList = SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(
            record.id.toLong(),
            PlaybackState.snoring
        ).toMutableList()
        bind.apply {
            if (snoringList.isNullOrEmpty()) {
                tvSnoringMore.setGone()
                recyclerSnoring.setGone()
                tvSnoringEmpty.setVisible()
                viewSnoringEmpty.setVisible()
                tvSnoringTotalCount.text = "--次"
                tvSnoringTotalTime.text = "--秒"
                snoringAdapter.setList(emptyList())
                ivDeleteSnoring.setGone()
            } else {
                ivDeleteSnoring.setVisible()
                recyclerSnoring.setVisible()
                tvSnoringEmpty.setGone()
                viewSnoringEmpty.setGone()
                tvSnoringTotalCount.text = "${snoringList!!.size}次"
                var l = 0L
                snoringList!!.forEach {
                    l += it.duration
                }
                tvSnoringTotalTime.text = "${l}秒"
                if (snoringList!!.size > 2) {
                    tvSnoringMore.setVisible()
                    val d = snoringList!!.subList(0, 2)
                    snoringAdapter.setList(d)
                } else {
                    tvSnoringMore.setGone()
                    snoringAdapter.setList(snoringList)
                }
            }
        }
    }

    /**
     * 绑定录音&打鼾图表
     * @param record SleepRecord
     */
    internal fun bindAudioChartSection(record: SleepRecord) {
        // Rebuilds both clip lists from the database, then hides the chart card when both are
        // empty and otherwise draws the recorded segments for this record.
        bindDreamTalkList(record)
        bindSnoringList(record)
        if (snoringList.isNullOrEmpty() && dreamTalkList.isNullOrEmpty()) {
            bind.llAudioChart.setGone()
        } else {
            bind.llAudioChart.setVisible()
            SleepBarChartHelper.showRecordedSegments(bind.barChart, record)
        }
    }

    /**
     * 绑定示例报告的录音&打鼾
     * @param record SleepRecord
     */
    private fun bindAllAudioSections(record: SleepRecord) {
        // Sample mode: clips come from showAppThroughAudio, delete buttons are hidden, and the
        // lists and chart are always shown, so an empty config shows "0次" and "0秒".
        showAppThroughAudio(record)
        bind.apply {
            ivDeleteDreamTalk.setGone()
            recyclerDreamTalk.setVisible()
            tvDreamTalkEmpty.setGone()
            viewDreamTalkEmpty.setGone()
            tvDreamTalkTotalCount.text = "${dreamTalkList!!.size}次"
            var l = 0L
            dreamTalkList!!.forEach {
                l += it.duration
            }
            tvDreamTalkTotalTime.text = "${l}秒"
            if (dreamTalkList!!.size > 2) {
                tvDreamTalkMore.setVisible()
                val d = dreamTalkList!!.subList(0, 2)
                dreamTalkAdapter.setList(d)
            } else {
                tvDreamTalkMore.setGone()
                dreamTalkAdapter.setList(dreamTalkList)
            }

            ivDeleteSnoring.setGone()
            recyclerSnoring.setVisible()
            tvSnoringEmpty.setGone()
            viewSnoringEmpty.setGone()
            tvSnoringTotalCount.text = "${snoringList!!.size}次"
            var l1 = 0L
            snoringList!!.forEach {
                l1 += it.duration
            }
            tvSnoringTotalTime.text = "${l1}秒"
            if (snoringList!!.size > 2) {
                tvSnoringMore.setVisible()
                val d = snoringList!!.subList(0, 2)
                snoringAdapter.setList(d)
            } else {
                tvSnoringMore.setGone()
                snoringAdapter.setList(snoringList)
            }
            llAudioChart.setVisible()
            // 绑定图
            SleepBarChartHelper.showGeneratedSegments(barChart, record)
        }
    }

    /**
     * 绑定睡眠时间条
     * @param record SleepRecord
     */
    private fun bindSleepTime(record: SleepRecord) {
        // Start and end are shown as HH:mm, and the total is the end time formatted as elapsed
        // from the start.
        bind.apply {
            tvSleepStart.text = CommonTimeUtils.millis2String(record.startTime, "HH:mm")
            tvSleepEnd.text = CommonTimeUtils.millis2String(record.endTime, "HH:mm")
            tvSleepTotal.text = record.endTime.formatElapsed(record.startTime)
            // The quality verse is looked up by sleepQualityId; when nothing matches, the text
            // keeps its previous value.
            val quality = SleepSettingsStore.getGlobalConfigQualityList()?.find { it.id == record.sleepQualityId }
            if (quality != null) {
                tvTimeContent.text = quality.verse
                // The calendar jumps to the record's end date only in report mode and only when a
                // quality entry matched.
                if (isTestData) {
                    weekCalendar.jumpDate(CommonTimeUtils.millis2String(record.endTime, "yyyy-MM-dd"))
                }
            }
        }
    }

    /**
     * 绑定入睡习惯列表
     * @param record SleepRecord
     */
    private fun bindHabitList(record: SleepRecord) {
        // Habits are stored first so the expand toggle can later show the full list; an empty list
        // hides the list and the more button.
        sleepHabits = record.sleepHabitList
        val bindTmp = bind
        val list = sleepHabits
        if (list.isNullOrEmpty()) {
            bindTmp.tvHabitEmpty.setVisible()
            bindTmp.recyclerSleepHabit.setGone()
            bindTmp.tvSleepHabitMore.setGone()
            habitAdapter.setList(emptyList())
        } else {
            bindTmp.tvHabitEmpty.setGone()
            bindTmp.recyclerSleepHabit.setVisible()
            if (list.size > 3) {
                bindTmp.tvSleepHabitMore.setVisible()
                // More than three habits shows the first three plus the more button.
                habitAdapter.setList(list.subList(0, 3))
            } else {
                bindTmp.tvSleepHabitMore.setGone()
                habitAdapter.setList(sleepHabits)
            }
        }
    }

    /**
     * 绑定音乐列表
     * @param record SleepRecord
     */
    private fun bindMusicList(record: SleepRecord) {
        val bindTmp = bind
        // Cleared on every bind so songs from a previous record don't remain.
        musicList.clear()
        val musics = record.musics
        if (musics.isNullOrEmpty()) {
            bindTmp.tvMusicEmpty.setVisible()
            bindTmp.recyclerMusic.setGone()
            bindTmp.tvMusicMore.setGone()
            musicAdapter.setList(emptyList())
        } else {
            bindTmp.tvMusicEmpty.setGone()
            bindTmp.recyclerMusic.setVisible()
            // Stamps this record's id on each song so its row key uses the same sleepId-plus-id
            // format as playback ids.
            musics.forEach { it.sleepId = record.id.toLong() }
            musicList.addAll(musics)
            if (musicList.size > 3) {
                bindTmp.tvMusicMore.setVisible()
                musicAdapter.setList(musicList.subList(0, 3))
            } else {
                bindTmp.tvMusicMore.setGone()
                musicAdapter.setList(musicList)
            }
        }
    }

    /**
     * 绑定噪音数据
     * @param record SleepRecord
     */
    private fun bindNoiseSection(record: SleepRecord) {
        // An empty noise list hides the chart and the labels and shows the empty text instead.
        val bindTmp = bind
        val list = record.noiseList;
        if (list.isNullOrEmpty()) {
            bindTmp.chartNoise.setGone()
            bindTmp.llNoiseLabel.setGone()
            bindTmp.llNoiseDb.setGone()
            bindTmp.tvNoiseEmpty.setVisible()
        } else {
            bindTmp.chartNoise.setVisible()
            bindTmp.llNoiseLabel.setVisible()
            bindTmp.llNoiseDb.setVisible()
            bindTmp.tvNoiseEmpty.setGone()
            bindTmp.chartNoise.setData(record.noiseList)
            bindTmp.tvNoiseAvDb.text = "${record.averageNoise}分贝"
            bindTmp.tvNoiseMaxDb.text = "${record.maxNoise}分贝"
            // Average below 40 gives "安静", 40 to 59 gives "一般", and anything else gives "嘈杂"; e.g.
            // 52 falls in the middle band and 60 in the last.
            val status = when {
                record.averageNoise < 40 -> "安静"
                record.averageNoise in 40..59 -> "一般"
                else -> "嘈杂"
            }
            bindTmp.tvNoiseLabel.text = status
        }
    }

    /**
     * 推荐列表
     * @param record SleepRecord
     */
    private fun bindRecommendList(record: SleepRecord) {
        // The whole recommendation container is hidden when the record has no recommendations.
        val bindTmp = bind
        val list = record.recommendList
        if (list.isNullOrEmpty()) {
            bindTmp.llRecommendContainer.setGone()
        } else {
            bindTmp.llRecommendContainer.setVisible()
            recommendAdapter.setList(record.recommendList)
        }
    }

    /**
     * 绑定睡眠数据
     * @param record SleepRecord?
     */
    private fun bindRecord(record: SleepRecord?) {
        // Stored before any other step, so the delete handlers see the record even if no sections
        // were filled.
        sleepRecord = record
        val bindTmp = bind
        // The title shows the year and month of currentDate, e.g. "2024年3月", whatever the record
        // holds.
        bindTmp.tvWeekTitle.text = "${CommonTimeUtils.millis2String(currentDate, "yyyy年M月")}"
        // With no record the empty view is shown; the go-sleep button shows only when currentDate
        // is today and is otherwise invisible but keeps its space. Only sleepHabits is cleared
        // here; the other list fields keep their last values.
        if (null == record) {
            bindTmp.llEmptyContainer.setVisible()
            if (CommonTimeUtils.isToday(currentDate)) {
                bindTmp.ivGoSleep.setVisible()
            } else {
                bindTmp.ivGoSleep.setInvisible()
            }
            bindTmp.llDataContainer.setGone()
            bindTmp.tvRecommendNoReport.setGone()
            bindTmp.llSampleTips.setGone()
            sleepHabits = null
            return
        }
        bindTmp.llEmptyContainer.setGone()
        bindTmp.llDataContainer.setVisible()
        // The sample tips and the no-report recommendation note appear only when isTestData is
        // false.
        if (isTestData) {
            bindTmp.tvRecommendNoReport.setGone()
            bindTmp.llSampleTips.setGone()
        } else {
            bindTmp.llSampleTips.setVisible()
            bindTmp.tvRecommendNoReport.setVisible()
        }
        // Interruption popups are checked first, then each section is bound from the same record.
        showInterruptionPops(record)
        bindSleepTime(record)
        bindNoiseSection(record)
        if (isTestData) {
            // 查看音频和图表
            bindAudioChartSection(record)
        } else {
            // 查看示例音频和图表
            bindAllAudioSections(record)
        }
        bindHabitList(record)
        bindMusicList(record)
        bindRecommendList(record)
    }

    /**
     * 播放歌曲
     */
    private fun playSong(
        isDreamTalk: Boolean, info: String,
        path: String
    ) {
        // Clip playback entry: tapping the clip that is playing hands playback back to what was
        // running before, and any other tap plays the clip if the user is VIP or still has free
        // listens.
        LogUtils.dTag(
            "XXXplaySongSingle",
            "getMusciPlayState->isMusicManagerPlaying=${currentMusicIsLoop} isPlayingBackground=${currentBgIsPlay}"
        )
        // Matches on both id and isPlaying; a paused current clip takes the play branch and starts
        // again.
        if (StarrySkyMusicHelper.currentSongId == info && StarrySkyMusicHelper.isPlaying) {
            resumeMusicPlayback()
        } else {
            val user = UserHelper.getUser()
            if (user?.isVip == true) {
                if (isDreamTalk) {
                    ReportUtils.report(if (isTestData) "21003" else "21020")
                } else {
                    ReportUtils.report(if (isTestData) "21005" else "21020")
                }
                playSongInfo(info, path)
            } else {
                // Free listens are counted separately for real and sample reports.
                val listenNum = (if (isTestData) {
                    UserHelper.getListenNum()
                } else {
                    UserHelper.getListenNumExample()
                })
                // A non-VIP user with 1 listen plays the clip and drops to 0; the next tap shows
                // the member prompt and restores earlier playback.
                if (listenNum > 0) {
                    if (isDreamTalk) {
                        ReportUtils.report(if (isTestData) "21003" else "21020")
                    } else {
                        ReportUtils.report(if (isTestData) "21005" else "21020")
                    }
                    consumeListenChance()
                    playSongInfo(info, path)
                } else {
                    showVipPrompt(isDreamTalk)
                    resumeMusicPlayback()
                }
            }
        }
        // Runs on every branch, so the play/pause icons match the new state.
        refreshAdapters()
    }

    private fun playSongInfo(info: String, path: String) {
        // Each progress tick logs and redraws all three lists, which moves the seek bar of the
        // playing row. Listeners are registered under TAG so onDestroy can remove them.
        StarrySkyMusicHelper.playSongWithCallbacks(
            SongInfo(info, path),
            onPlayProgress = { currPos, duration ->
                LogUtils.dTag(TAG, "currPos=$currPos duration=$duration")
                refreshAdapters()
            },
            onPlaybackStag = PlayStageListener(info, this),
            tag = TAG
        )
    }

    internal fun resumeMusicPlayback() {
        LogUtils.dTag(
            "XXXplaySongSingle", "getMusciPlayState->isMusicManagerPlaying=${currentMusicIsLoop} " +
                    "isPlayingBackground=${currentBgIsPlay}"
        )
        // The playlist is cleared before anything is restarted. Background sound takes
        // precedence: music is resumed only when no background sound was playing.
        StarrySkyMusicHelper.clearPlayList()
        if (currentBgIsPlay) {
            LogUtils.dTag("XXXplaySongSingle", "背景音乐续播")
            MusicPlayManager.playBackgroundMusic()
        } else if (currentMusicIsLoop) {
            LogUtils.dTag("XXXplaySongSingle", "音乐续播")
            MusicPlayManager.playSong(this)
        }
    }

    /**
     * The popups are checked only when recordReadReportId returns false for this record id.
     */
    private fun showInterruptionPops(record: SleepRecord) {
        // duration is the planned span from start to end; actualDuration runs from start to
        // timeStamp.
        val duration = record.endTime - record.startTime
        val actualDuration = record.timeStamp - record.startTime
        if (!SleepSettingsStore.recordReadReportId(record.id)) {
            // Popup 0 needs a span longer than timeoutSeconds in milliseconds, an end before
            // timeStamp and endType 1.
            if (duration > ApiConfig.timeoutSeconds * 1000 && record.endTime < record.timeStamp && record.endType == 1) {
                PopupUtils.showPopup(
                    InterruptionUnExpectPop(
                        context, 0
                    )
                )
            }
            // duration minus actualDuration equals endTime minus timeStamp; e.g. end 08:00 and
            // timeStamp 07:30 gives 30 minutes, compared against alarmIntervalMillis. Both popups
            // can appear for one record.
            if (duration - actualDuration > ApiConfig.alarmIntervalMillis) {
                PopupUtils.showPopup(
                    InterruptionUnExpectPop(
                        context, 1
                    )
                )
            }
        }
    }

    /**
     * Takes one free listen from the counter that matches the mode, clamped so 0 stays 0, saves
     * the user locally, then reports the use to the server in the background.
     */
    private fun consumeListenChance() {
        val user = UserHelper.getUser()
        if (user != null) {
            if (isTestData) {
                user.listenNum = if (user.listenNum - 1 >= 0) user.listenNum - 1 else 0
            } else {
                user.listenNumExample = if (user.listenNumExample - 1 >= 0) user.listenNumExample - 1 else 0
            }
            UserHelper.putUser(user)
        }
        val uniqueCode = UserHelper.getUniqueCode()
        if (uniqueCode != null) {
            lifecycleScope.launchWhenCreated {
                // This runs only when a unique code exists; the local decrement above happens even
                // without one.
                subListenNumCoroutine(uniqueCode, this@SleepReportActivity)
            }
        }
    }

    /**
     * The event code depends on both the mode and the clip type; confirming opens the member page
     * with "睡眠报告" as its source.
     */
    private fun showVipPrompt(isDreamTalk: Boolean) {
        PopupUtils.showPopup(
            PopMemberTips(
                this@SleepReportActivity,
                message = "你的免费试听机会已经用完了，快去解锁会员，听听更多有趣的梦话和打鼾音频~",
                conf = {
                    if (isTestData) {
                        ReportUtils.report(if (isDreamTalk) "40013" else "40014")
                    } else {
                        ReportUtils.report(if (isDreamTalk) "40036" else "40037")
                    }
                    MemberManagerActivity.start2(this@SleepReportActivity, "睡眠报告")
                },
            )
        )
    }

    /**
     * Full redraw of the three lists that show play state; called after each play action and on
     * every progress tick.
     */
    fun refreshAdapters() {
        dreamTalkAdapter.notifyDataSetChanged()
        snoringAdapter.notifyDataSetChanged()
        musicAdapter.notifyDataSetChanged()
    }
}
