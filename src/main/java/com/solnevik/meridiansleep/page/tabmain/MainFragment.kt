/*
 * Home tab screen that fetches the current user's first-page data over the network and spreads it
 * across the personal file card, the latest sleep report with its week calendar, and the tea,
 * tonic and drug grids. loadFirstPage runs the request on the IO dispatcher and checks the return
 * code. It then hands the data, or null, to applyFirstPageData, which calls one updater per
 * section. Clock advice comes from locally stored config and is refreshed on every resume, and a
 * persisted flag controls the contact-us popup. Event-bus handlers rerun the load, and the
 * calendar painter set in initView must be in place before sleep-report data arrives, because
 * updateSleepReport casts to it.
 */
package com.solnevik.meridiansleep.page.tabmain

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.TimeUtils as CommonTimeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solnevik.baselib.base.BaseFragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.AppThroughInfoList
import com.solnevik.meridiansleep.bean.CalendarPainterDrawInfo
import com.solnevik.meridiansleep.bean.ChinesePatent
import com.solnevik.meridiansleep.bean.FirstPageData
import com.solnevik.meridiansleep.bean.HealthTeaInfo
import com.solnevik.meridiansleep.bean.LatestSleepRecord
import com.solnevik.meridiansleep.bean.MedicatedFoodInfo
import com.solnevik.meridiansleep.databinding.FragmentMainBinding
import com.solnevik.meridiansleep.databinding.ItemHomeTeaOrTonicBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.formatElapsed
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.loadImageUrlWithPlaceholder
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.tabmain.clock.ClockActivity
import com.solnevik.meridiansleep.page.tabmain.drug.DrugListActivity
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabmain.tea.TeaDetailsActivity
import com.solnevik.meridiansleep.page.tabmain.tea.TeaListActivity
import com.solnevik.meridiansleep.page.tabmain.tonic.TonicDetailsActivity
import com.solnevik.meridiansleep.page.tabmain.tonic.TonicListActivity
import com.solnevik.meridiansleep.page.tabmine.ContactUsActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.User
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.GridDecoration
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.page.tabmain.calendar.SleepReportDatePainter

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class MainFragment : BaseFragment() {
    /**
     * Inflated once on first access and then reused, so bindingRoot and every updater work on the
     * same view tree.
     */
    private val binding: FragmentMainBinding by lazy { FragmentMainBinding.inflate(layoutInflater) }
    /**
     * Set only from a successful load. The report click handlers pass its endTime, which is null
     * until a record has arrived, and a later failed load leaves the previous value in place.
     */
    var latestSleepRecord: LatestSleepRecord? = null

    // 养生茶
    private val teaAdapter: TeaAdapter by lazy { TeaAdapter() }

    // 药膳
    private val tonicAdapter: TonicAdapter by lazy { TonicAdapter() }

    // 中成药
    private val drugAdapter: DrugAdapter by lazy { DrugAdapter() }

    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    override fun bindingRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): View {
        return binding.root
    }

    /**
     * Starts the network load, then decides the contact-us popup from the stored flag. The image
     * comes from the first stored entry whose signName is communication_group. If there is no such
     * entry, or its picUrl is null, the layout's own image stays.
     */
    override fun initData(context: Context?) {
        loadFirstPage()
        binding.apply {
            if (SleepSettingsStore.showFirstPageContactUsPop) {
                llContactUs.setVisible()
                val list: List<AppThroughInfoList>? =
                    SleepSettingsStore.getAppThroughInfoList()?.filter { it.signName == "communication_group" }
                if (!list.isNullOrEmpty()) {
                    val img = list.first().picUrl
                    img?.let {
                        ivContactUs.loadImageUrlWithPlaceholder(
                            it,
                            R.mipmap.image_contact_us_default
                        )
                    }
                }
            } else {
                llContactUs.setGone()
            }
        }
    }

    /**
     * Does nothing when UserHelper has no unique code, so the sections keep whatever they already
     * showed. launchWhenCreated ties the coroutine to the fragment's lifecycle. A thrown request
     * error is turned into a response by ApiException and returned straight out of withContext,
     * skipping the code checks below.
     */
    private fun loadFirstPage() {
        UserHelper.getUniqueCode()?.let { uniqueCode ->
            lifecycleScope.launchWhenCreated {
                val resp: ApiResponse<FirstPageData> = withContext(Dispatchers.IO) {
                    val result: ApiResponse<FirstPageData> = try {
                        ApiConfig.apiGateway
                            .fetchFirstPage(uniqueCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // A return code other than the three known ones is logged, and cancel()
                    // cancels the withContext scope, so its result is discarded and neither branch
                    // after it runs; the screen is left untouched.
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    // LOGIN_ERROR also cancels, so the sections are not cleared. The login error
                    // prompt is posted to the UI thread only when SessionState.tryStartRunning
                    // returns true.
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // 登录失效只提示一次
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                }
                // ERROR responses and responses built from caught exceptions land here. Anything
                // but SUCCESS passes null, which switches the personal file, sleep report and drug
                // sections to their empty states.
                if (resp.returnCode == "SUCCESS") {
                    applyFirstPageData(resp.data)
                } else {
                    applyFirstPageData(null)
                }
            }
        }
    }

    /**
     * Wires the click handlers, each sending its ReportUtils event code before opening a screen,
     * and sets up the three two-column grids. The see-all links send two events each: a shared
     * 20006 carrying the section type, and a code of their own.
     */
    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        binding.apply {
            llPersonalFileContainer.setOnSingleClickListener {
                // 个人档案
                ReportUtils.report("20003")
                PersonalFileActivity.launch(requireContext())
            }

            clView.setOnSingleClickListener {
                // 时钟
                ClockActivity.start(requireContext())
            }

            // 查看全部养生茶
            tvTeaMore.setOnSingleClickListener {
                ReportUtils.report("20006", mapOf("type" to "养生茶"))
                ReportUtils.report("20016")
                TeaListActivity.start(requireContext())
            }

            // 查看全部药膳
            tvTonicMore.setOnSingleClickListener {
                ReportUtils.report("20006", mapOf("type" to "药膳"))
                ReportUtils.report("20015")
                TonicListActivity.start(requireContext())
            }

            // 查看全部中成药
            tvDrugMore.setOnSingleClickListener {
                ReportUtils.report("20006", mapOf("type" to "中成药"))
                ReportUtils.report("20017")
                DrugListActivity.start(requireContext())
            }

            llClockContainer.setOnSingleClickListener {
                ReportUtils.report("20001")
                ClockActivity.start(requireContext())
            }

            // The cast in updateSleepReport relies on this painter being installed before any data
            // is applied.
            weekCalendar.setCalendarPainter(SleepReportDatePainter(context, weekCalendar))
            weekBar.setTypeface(requireContext().getTypeface("SourceHanSerifCN-SemiBold"))

            viewReport.setOnSingleClickListener {
                ReportUtils.report("20005")
                // Opens the report for the latest record's end time, or null when none has loaded;
                // the data card below does the same.
                SleepReportActivity.start(requireContext(), latestSleepRecord?.endTime)
            }

            llSleepReportData.setOnSingleClickListener {
                ReportUtils.report("20005")
                SleepReportActivity.start(requireContext(), latestSleepRecord?.endTime)
            }

            llSleepReportEmpty.setOnSingleClickListener {
                ReportUtils.report("20040")
                // The empty-state card opens the report at the current time, with false as the
                // third argument, instead of a record's end time.
                SleepReportActivity.start(requireContext(), System.currentTimeMillis(), false)
            }

            teaAdapter.setOnItemClickListener { _, _, position ->
                val item = teaAdapter.getItem(position)
                ReportUtils.report(
                    "20018", mapOf(
                        "type" to item.name
                    )
                )
                TeaDetailsActivity.start(
                    requireContext(),
                    item.id,
                )
            }
            // Two columns per row, with spacings of 16 dp and 8 dp converted to pixels for
            // GridDecoration; the tonic and drug grids use the same setup.
            recyclerTea.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerTea.addItemDecoration(GridDecoration(16.dpToPxInt(), 8.dpToPxInt()))
            recyclerTea.adapter = teaAdapter

            tonicAdapter.setOnItemClickListener { _, _, position ->
                val item = tonicAdapter.getItem(position)
                ReportUtils.report(
                    "20007", mapOf(
                        "type" to item.name
                    )
                )
                TonicDetailsActivity.start(
                    requireContext(),
                    item.id,
                )
            }
            recyclerTonic.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerTonic.addItemDecoration(GridDecoration(16.dpToPxInt(), 8.dpToPxInt()))
            recyclerTonic.adapter = tonicAdapter

            // A drug item only reports its name and opens the full drug list; the item's id is not
            // passed on.
            drugAdapter.setOnItemClickListener { _, _, position ->
                val item = drugAdapter.getItem(position)
                ReportUtils.report(
                    "20020", mapOf(
                        "type" to item.name
                    )
                )
                DrugListActivity.start(
                    requireContext()
                )
            }
            recyclerDrug.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerDrug.addItemDecoration(GridDecoration(16.dpToPxInt(), 8.dpToPxInt()))
            recyclerDrug.adapter = drugAdapter

            // Persisting false keeps initData from showing the popup again when the fragment is
            // created later.
            ivContactUsClose.setOnSingleClickListener {
                ReportUtils.report("20010")
                SleepSettingsStore.showFirstPageContactUsPop = false
                llContactUs.setGone()
            }

            ivContactUs.setOnSingleClickListener {
                ReportUtils.report("20009")
                ContactUsActivity.start(requireContext())
            }
        }
    }

    /**
     * Runs on every return to the screen, because the matched advice depends on the current hour.
     */
    override fun onResume() {
        super.onResume()
        // 更新时间
        updateClockTime()
    }

    /**
     * A null payload resets the sections but leaves latestSleepRecord as it was, so report clicks
     * can still carry the earlier end time.
     */
    private fun applyFirstPageData(data: FirstPageData?) {
        if (data == null) {
            updatePersonalFile(null)
            updateSleepReport(null)
            updateTeaList(null)
            updateTonicList(null)
            updateDrugList(null)
            return
        }
        latestSleepRecord = data.latestSleepRecord
        updatePersonalFile(data.userInfo)
        updateSleepReport(data.latestSleepRecord)
        updateTeaList(data.healthTeaInfos)
        updateTonicList(data.medicatedFoodInfos)
        updateDrugList(data.chinesePatentDrugInfos)
    }

    /**
     * Each stored period is matched against the current hour (0 to 23), with startTime inclusive
     * and endTime exclusive. When startTime is greater than endTime the period wraps past
     * midnight: for 23 to 1, hours 23 and 0 match but 1 does not. Otherwise, for 1 to 3, hours 1
     * and 2 match. A period whose start equals its end never matches. Only the first match is
     * shown. With no match, or no stored list, the three texts keep their previous values.
     */
    private fun updateClockTime() {
        val currentTime: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val filterList = SleepSettingsStore.getGlobalConfigClockList()?.filter {
            if (it.startTime > it.endTime) {
                !(currentTime < it.startTime && currentTime >= it.endTime)
            } else {
                !(currentTime < it.startTime || currentTime >= it.endTime)
            }
        }
        if (filterList?.isNotEmpty() == true) {
            binding.tvClockTime.text = "${filterList[0].startTime}-${filterList[0].endTime}点，${filterList[0].name}"
            binding.tvClockReminder.text = "养生建议：${filterList[0].science}"
            binding.tvClockSuggestion.text = "${filterList[0].suggestion}"
        }
    }

    /**
     * Null and empty lists are handled alike: the empty text shows, the more link turns invisible
     * but keeps its space, and the grid is removed from the layout.
     */
    private fun updateDrugList(list: List<ChinesePatent>?) {
        binding.apply {
            if (list.isNullOrEmpty()) {
                tvDrugEmpty.setVisible()
                tvDrugMore.setInvisible()
                recyclerDrug.setGone()
            } else {
                tvDrugEmpty.setGone()
                tvDrugMore.setVisible()
                recyclerDrug.setVisible()
                drugAdapter.setList(list)
            }
        }
    }

    /**
     * Unlike the drug section, a null list keeps the previous items, while an empty list clears
     * the grid; no empty-state view is toggled here.
     */
    private fun updateTeaList(list: List<HealthTeaInfo>?) {
        list?.let { teaAdapter.setList(it) }
    }

    /**
     * Same rule as updateTeaList: null keeps the current items and an empty list clears them.
     */
    private fun updateTonicList(list: List<MedicatedFoodInfo>?) {
        list?.let { tonicAdapter.setList(it) }
    }

    /**
     * All three adapters bind the same item layout. They differ only in item type and in the
     * title's background image, and each item shows just its name.
     */
    inner class TeaAdapter() :
        BaseQuickAdapter<HealthTeaInfo, BaseViewHolder>(
            R.layout.item_home_tea_or_tonic
        ) {
        override fun convert(holder: BaseViewHolder, item: HealthTeaInfo) {
            // Binding to the recycled itemView on each convert gives typed access to its views
            // without keeping a binding per holder.
            val b = ItemHomeTeaOrTonicBinding.bind(holder.itemView)
            b.tvTitle.text = item.name
            b.tvTitle.setBackgroundResource(R.mipmap.bg_main_tea_item)
        }
    }

    inner class TonicAdapter() :
        BaseQuickAdapter<MedicatedFoodInfo, BaseViewHolder>(
            R.layout.item_home_tea_or_tonic
        ) {
        override fun convert(holder: BaseViewHolder, item: MedicatedFoodInfo) {
            val b = ItemHomeTeaOrTonicBinding.bind(holder.itemView)
            b.tvTitle.text = item.name
            b.tvTitle.setBackgroundResource(R.mipmap.bg_main_tonic_item)
        }
    }

    inner class DrugAdapter() :
        BaseQuickAdapter<ChinesePatent, BaseViewHolder>(
            R.layout.item_home_tea_or_tonic
        ) {
        override fun convert(holder: BaseViewHolder, item: ChinesePatent) {
            val b = ItemHomeTeaOrTonicBinding.bind(holder.itemView)
            b.tvTitle.text = item.name
            b.tvTitle.setBackgroundResource(R.mipmap.bg_main_drug_item)
        }
    }

    // 个人档案
    private fun updatePersonalFile(user: User?) {
        // A non-null user is saved through UserHelper before anything else is checked. A null
        // user, or a resultId that is null, 0 or 18, shows the empty prompt and hides the
        // description, title and content. Any other resultId shows the user's verse and symptom.
        binding.apply {
            if (user == null) {
                tvPersonalFileEmpty.setVisible()
                tvPersonalFileDesc.setGone()
                tvPersonalFileDialecticalTitle.setGone()
                tvPersonalFileDialecticalContent.setGone()
            } else {
                UserHelper.putUser(user)
                if (user.resultId == null || user.resultId == 0 || user.resultId == 18) {
                    tvPersonalFileEmpty.setVisible()
                    tvPersonalFileDesc.setGone()
                    tvPersonalFileDialecticalTitle.setGone()
                    tvPersonalFileDialecticalContent.setGone()
                } else {
                    tvPersonalFileEmpty.setGone()
                    tvPersonalFileDesc.setVisible()
                    tvPersonalFileDialecticalTitle.setVisible()
                    tvPersonalFileDialecticalContent.setVisible()

                    tvPersonalFileDesc.text = user.verse
                    tvPersonalFileDialecticalContent.text = user.symptom
                }
            }
        }
    }

    /**
     * A null record swaps in the empty card and hides the report link. Otherwise the date labels
     * are formatted from endTime, so a sleep that crosses midnight is labeled with its wake-up
     * day. The duration text is endTime's elapsed time from startTime, as computed by
     * formatElapsed.
     */
    private fun updateSleepReport(data: LatestSleepRecord?) {
        binding.apply {
            if (data == null) {
                llSleepReportData.setGone()
                llSleepReportEmpty.setVisible()
                viewReport.setGone()
            } else {
                llSleepReportData.setVisible()
                llSleepReportEmpty.setGone()
                viewReport.setVisible()
                // 数据填充
                // 睡眠时间
                tvSleepReportTime.text = "(${CommonTimeUtils.millis2String(data.endTime, "yyyy年M月d日")})"
                tvSleepReportWeekTitle.text = "睡眠记录${CommonTimeUtils.millis2String(data.endTime, "M月")}"
                tvSleepStart.text = CommonTimeUtils.millis2String(data.startTime, "HH:mm")
                tvSleepEnd.text = CommonTimeUtils.millis2String(data.endTime, "HH:mm")
                tvSleepTimeCount.text =
                    data.endTime.formatElapsed(data.startTime)

                // 睡眠质量
                SleepSettingsStore.getGlobalConfigQualityList()?.firstOrNull { it.id == data.sleepQualityId }
                    ?.let {
                        // This block, including the calendar update, runs only if the stored
                        // quality list has an entry whose id equals sleepQualityId. Otherwise the
                        // quality text, icon and calendar keep their old state.
                        tvSleepQuantity.text = it.symptom
                        // isTranslation chooses between two pairs of text color and icon for the
                        // quality label.
                        if (it.isTranslation()) {
                            tvSleepQuantity.setTextColor(Color.parseColor("#49999A"))
                            ivSleepQuantity.setImageResource(R.mipmap.icon_circle_duigou)
                        } else {
                            tvSleepQuantity.setTextColor(Color.parseColor("#DC4648"))
                            ivSleepQuantity.setImageResource(R.mipmap.icon_circle_jinggao)
                        }
                        // 更新日历
                        (weekCalendar.calendarPainter as SleepReportDatePainter)
                            .updateDrawInfo(listOf(CalendarPainterDrawInfo(data.endTime, data.isGood)))
                        // The painter receives only this one day with its isGood flag. The
                        // calendar then jumps to that day as a yyyy-MM-dd string, and runCatching
                        // drops any failure from formatting or jumping so it does not propagate
                        // out of updateSleepReport.
                        runCatching {
                            val s = CommonTimeUtils.millis2String(data.endTime, "yyyy-MM-dd")
                            weekCalendar.jumpDate(s)
                        }
                    }
            }
        }
    }

    /**
     * When BusUtils delivers an event with this tag, the whole first page is reloaded.
     */
    @BusUtils.Bus(tag = "re_test_done_refresh")
    fun reTestDoneRefresh() {
        loadFirstPage()
    }

    /**
     * Same full reload when the done_sleep tag is delivered.
     */
    @BusUtils.Bus(tag = "done_sleep")
    fun doneSleep() {
        loadFirstPage()
    }
}
