/*
 * Fills an MPAndroidChart BarChart with one night's recordings as bars grouped into time slots,
 * and switches between a coarse 6-slot view and a fine 36-slot view when the user pinch-zooms on
 * X. The object keeps shared mutable state: one label list and two entry lists per view, plus
 * zoomedIn and savedScaleX. The show methods fill both views, and the gesture listeners read them.
 * configureChart styles the chart first. showRecordedSegments (database audio) or
 * showGeneratedSegments (random heights) then clears and refills both views, draws the coarse one
 * through buildBarData and installs a listener. That listener calls buildBarData again with the
 * other view when a zoom changes direction.
 */
package chart

import android.graphics.Color
import android.graphics.Matrix
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils as CommonTimeUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.solnevik.meridiansleep.bean.SleepAudioInfo
import com.solnevik.meridiansleep.bean.SleepRecord
import com.solnevik.meridiansleep.ext.splitTimeRange
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.utils.ReportUtils
import com.github.mikephil.charting.formatter.ValueFormatter

object SleepBarChartHelper {
    /**
     * True while the 36-slot view is drawn. The listeners use it to choose which way to switch,
     * and both show methods reset it to false because they draw the 6-slot view.
     */
    var zoomedIn = false
    /**
     * Captured when a gesture starts. -1 is a sentinel meaning the gesture was not an X zoom.
     */
    var savedScaleX = 0.0f //保存当前的缩放值

    /**
     * Slot boundaries as millisecond timestamps, formatted by TimeAxisFormatter. It holds every
     * slot start plus the last slot's end, so axis index i labels boundary i.
     */
    var timeLabels = arrayListOf<Long>()
    var primaryEntries = arrayListOf<BarEntry>()
    var secondaryEntries = arrayListOf<BarEntry>()
    /**
     * With 4 bars per slot, bar centres fall at i+0.14 up to i+0.86, so the bars span i+0.04 to
     * i+0.96 and stay inside one x unit.
     */
    var barWidth = 0.2f
    var barGap = 0.04f

    //缩放的时候使用的数据
    var moreTimeLabels = arrayListOf<Long>()
    var morePrimaryEntries = arrayListOf<BarEntry>()
    var moreSecondaryEntries = arrayListOf<BarEntry>()
    /**
     * With 9 bars per slot, centres run from about i+0.064 to i+0.936, so the bars span roughly
     * i+0.02 to i+0.98.
     */
    var moreBarWidth = 0.0889f
    var moreBarGap = 0.02f

    fun configureChart(barChart: BarChart) {
        // 设置图表样式
        barChart.setDescription(Description().apply { setEnabled(false) })
        barChart.setDrawValueAboveBar(true)
        barChart.setTouchEnabled(true)
        barChart.setDragEnabled(true)
        barChart.setScaleEnabled(true)
        // Double-tap zoom is off so that zoom changes come only from pinches, which the listeners
        // turn into view switches.
        barChart.setDoubleTapToZoomEnabled(false) //双击图表是否可以放大
        barChart.setDrawBorders(false)
        barChart.setDrawGridBackground(false)
        barChart.fitScreen()
        barChart.animateXY(500, 500)
        barChart.setNoDataText("正在加载数据...")
        // Y scaling is off so that a pinch changes only X, the axis the listeners react to.
        barChart.setScaleYEnabled(false) //是否可以通过双指手势缩放图表的 Y 轴
        // 设置右侧轴
        barChart.axisRight.setEnabled(false)
        // 设置左侧轴（Y轴）
        barChart.getAxisLeft().apply {
            this.setAxisMinimum(0.0f)
            this.setDrawAxisLine(false)
            this.setDrawGridLines(true)
            this.setGridColor(Color.parseColor("#DFDFDF"))
            this.setTextColor(Color.parseColor("#999999"))
            this.setTextSize(12.0f)
        }

        // 设置X轴属性
        barChart.xAxis.apply {
            this.setGranularity(1.000f)
            this.setCenterAxisLabels(false)
            this.setPosition(XAxis.XAxisPosition.BOTTOM)
            // Starting the axis at 0 puts slot i at x=i, matching the xStart formulas.
            this.setAxisMinimum(0f)
            this.setGranularityEnabled(true)
            this.setTextColor(Color.parseColor("#333333"))
            this.setTextSize(11f)
            this.setDrawAxisLine(false)
            this.setDrawGridLines(true)
            this.setGridColor(Color.parseColor("#DFDFDF"))
            this.enableGridDashedLine(10f, 10f, 0f)
        }

        // 获取图例
        val legend = barChart.legend
        legend.setEnabled(false)

        // Replaces the library's default bar renderer with SleepBarRenderer.
        val barChartRenderer = SleepBarRenderer(barChart, barChart.animator, barChart.viewPortHandler)
        barChart.setRenderer(barChartRenderer)
    }

    /**
     * 按本次睡眠的录音数据生成柱状图。
     */
    fun showRecordedSegments(barChart: BarChart, sleepRecord: SleepRecord) {
        // 复用集合，只清空，不重建对象
        timeLabels.clear()
        primaryEntries.clear()
        secondaryEntries.clear()
        moreTimeLabels.clear()
        morePrimaryEntries.clear()
        moreSecondaryEntries.clear()

        // Reset because buildBarData below draws the 6-slot view.
        zoomedIn = false

        // 查询本次睡眠所有音频数据（只查一次）
        val audios = SleepAudioDatabase.getInstance().openDatabase().queryBySleepId(sleepRecord.id.toLong())

        // 入睡 & 醒来时间
        val startTime = audios.minByOrNull { it.createTime }?.createTime ?: -1L
        val endTime = audios.maxByOrNull { it.createTime }?.createTime ?: -1L
        LogUtils.dTag("segmentMoreTimes", startTime)
        LogUtils.dTag("segmentMoreTimes", endTime)

        // 6个时间段
        val segments = splitTimeRange(6, startTime, endTime + 10)
        segments.forEachIndexed { i, (timeStart, timeEnd) ->
            timeLabels.add(timeStart)
            // Only the last slot adds its end, so 6 slots give 7 labels and buildBarData sets the
            // axis to 0..6.
            if (i == segments.lastIndex) timeLabels.add(timeEnd)

            // 过滤当前时段
            val top4 = audios
                .filter { it.createTime >= timeStart && it.createTime < timeEnd }
                .sortedWith(DurationOrderComparator())
                .take(4)
                .sortedWith(StartTimeComparator())

            // The four longest recordings of the slot are kept (duration descending) and then
            // re-sorted by createTime, so bars read left to right in time order. For slot i=2 and
            // index 1, xStart = 2 + 0.2 + 0.1 + 0.08 = 2.38.
            top4.forEachIndexed { index, audio ->
                val xStart = i + index * barWidth + barWidth / 2 + (index + 1) * barGap
                LogUtils.dTag("segmentTimes", xStart)

                // Recordings classified as speech go to the secondary
                // (green) set. All others go to the primary (blue) set.
                if (audio.classify == PlaybackState.speech) {
                    secondaryEntries.add(BarEntry(xStart, audio.duration.toFloat()))
                } else {
                    primaryEntries.add(BarEntry(xStart, audio.duration.toFloat()))
                }
            }
        }

        // X 轴缩小后，36个时间段
        splitTimeRange(36, startTime, endTime + 10).let { moreSegments ->
            moreSegments.forEachIndexed { i, (timeStart, timeEnd) ->
                moreTimeLabels.add(timeStart)
                if (i == moreSegments.lastIndex) moreTimeLabels.add(timeEnd)

                // Same selection for the fine view, keeping nine recordings. The log line reports
                // how many recordings matched the slot before trimming.
                val top9 = audios
                    .filter { it.createTime >= timeStart && it.createTime < timeEnd }
                    .also { LogUtils.dTag("segmentMoreTimes", "index=$i size=${it.size}") }
                    .sortedWith(DurationComparator())
                    .take(9)
                    .sortedWith(CreateTimeComparator())

                top9.forEachIndexed { index, audio ->
                    val xStart = i + index * moreBarWidth + moreBarWidth / 2 + (index + 1) * moreBarGap
                    LogUtils.dTag("segmentMoreTimes", "x=$xStart")

                    if (audio.classify == PlaybackState.speech) moreSecondaryEntries.add(BarEntry(xStart, audio.duration.toFloat()))
                    else morePrimaryEntries.add(BarEntry(xStart, audio.duration.toFloat()))
                }
            }
        }

        // 设置数据到图表
        buildBarData(barChart, barWidth, timeLabels, primaryEntries, secondaryEntries)
        // Setting a listener replaces any listener from an earlier call.
        barChart.setOnChartGestureListener(ZoomGestureListener(barChart))
    }

    /**
     * 生成随机数据并显示。
     *
     * @param barChart 要显示数据的BarChart对象
     * @param sleepRecord 包含开始和结束时间的睡眠记录
     */
    fun showGeneratedSegments(barChart: BarChart, sleepRecord: SleepRecord) {
        // 常规缩放 --- 固定
        timeLabels.clear()
        primaryEntries.clear()
        secondaryEntries.clear()
        // X 轴缩小后
        moreTimeLabels.clear()
        morePrimaryEntries.clear()
        moreSecondaryEntries.clear()
        //重置缩放状态
        zoomedIn = false

        // Uses the record's own start and end rather than audio timestamps, with the same +10
        // widening as showRecordedSegments.
        val startTime = sleepRecord.startTime
        val endTime = sleepRecord.endTime + 10

        // 生成6个时间段
        val segments = splitTimeRange(6, startTime, endTime)
        segments.forEachIndexed { i, (timeStart, timeEnd) ->
            timeLabels.add(timeStart)
            if (i == segments.size - 1) {
                timeLabels.add(timeEnd)
            }
            (0 until 4).forEach { index ->
                val xStart = i + index * barWidth + barWidth / 2 + (index + 1) * barGap
                LogUtils.dTag("segmentTimes", xStart)
                // Even indices go to the green set and odd indices to the blue set, so colours
                // alternate within a slot.
                if (index % 2 == 0) {
                    secondaryEntries.add(BarEntry(xStart, (10..60).random().toFloat()))
                } else {
                    primaryEntries.add(BarEntry(xStart, (10..60).random().toFloat()))
                }
            }
        }

        // 生成X坐标缩小后内容
        val moreSegments = splitTimeRange(36, startTime, endTime)
        moreSegments.forEachIndexed { i, (timeStart, timeEnd) ->
            moreTimeLabels.add(timeStart)
            if (i == moreSegments.size - 1) {
                moreTimeLabels.add(timeEnd)
            }
            (0 until 9).forEach { index ->
                val xStart = i + index * moreBarWidth + moreBarWidth / 2 + (index + 1) * moreBarGap
                LogUtils.dTag("segmentTimes", xStart)
                if (index % 2 == 0) {
                    moreSecondaryEntries.add(BarEntry(xStart, (10..60).random().toFloat()))
                } else {
                    morePrimaryEntries.add(BarEntry(xStart, (10..60).random().toFloat()))
                }
            }
        }

        // 设置图表数据
        buildBarData(barChart, barWidth, timeLabels, primaryEntries, secondaryEntries)
        // ScaleGestureListener reacts the same way as ZoomGestureListener.
        barChart.setOnChartGestureListener(ScaleGestureListener(barChart))
    }

    /**
     * Draws whichever view it is given. The listeners call it to switch views, passing the
     * matching bar width and lists.
     */
    private fun buildBarData(
        barChart: BarChart,
        barWidth: Float,
        xLabels: ArrayList<Long>,
        primaryEntries: ArrayList<BarEntry>,
        secondaryEntries: ArrayList<BarEntry>
    ) {
        // The secondary set is passed to BarData first, ahead of the primary set. The labels are
        // empty because the legend is disabled.
        val set2 = BarDataSet(secondaryEntries, "").apply { this.setColor(Color.parseColor("#73D0A1")) }
        val set1 = BarDataSet(primaryEntries, "").apply { this.setColor(Color.parseColor("#5CACDE")) }

        val barData = BarData(set2, set1).apply {
            this.setDrawValues(false)
            this.setHighlightEnabled(false)
        }

        // 设置图表数据
        barChart.setData(barData)
        barData.setBarWidth(barWidth)
        // One label per boundary, so 7 for the coarse view and 37 for the fine view.
        barChart.xAxis.setLabelCount(xLabels.size)
        barChart.xAxis.apply {
            this.setAxisMinimum(0f)
            // Size-1 makes the last boundary the axis end. For example, 37 labels give 0..36.
            this.setAxisMaximum((xLabels.size - 1).toFloat())
            this.setValueFormatter(TimeAxisFormatter(xLabels))
        }
        barChart.setMaxVisibleValueCount(7)
        // At most 7 x units are visible at once, so the 36-slot view must be dragged to see all of
        // it.
        barChart.setVisibleXRangeMaximum(7f)
        // 刷新图表
        barChart.invalidate()

        val newMatrix = Matrix()
        newMatrix.postScale(1.0f, 1.0f)
        barChart.viewPortHandler.refresh(barChart.matrix, barChart, false)
    }

    /**
     * Truncates the axis value to an index into the boundary list, so 2.7 becomes index 2. An
     * out-of-range index throws, and the catch turns that into an empty label.
     */
    class TimeAxisFormatter(private val xAxisLabels: ArrayList<Long>) : ValueFormatter() {
        override fun getFormattedValue(f: Float): String {
            return try {
                CommonTimeUtils.millis2String(xAxisLabels[f.toInt()],"HH:mm")
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Switches views from the scale change across one X-zoom gesture and from each scale step.
     */
    class ScaleGestureListener(private val chart: BarChart) : OnChartGestureListener {
        /**
         * Gesture enums are compared by name, which matches comparing the constants themselves.
         */
        override fun onChartGestureStart(lastPerformedGesture: MotionEvent?, lastGesture: ChartTouchListener.ChartGesture?) {
            if (lastGesture?.name == ChartTouchListener.ChartGesture.X_ZOOM.name) {
                savedScaleX = chart.scaleX
            } else {
                // -1 marks that the gesture was not an X zoom, so onChartGestureEnd skips the switch.
                savedScaleX = -1.0f
            }
        }

        override fun onChartFling( me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

        }

        override fun onChartLongPressed(me: MotionEvent?) {

        }

        override fun onChartTranslate(me: MotionEvent?, changeX: Float, changeY: Float) {

        }

        /**
         * If scaleX grew since the start while the coarse view shows, it switches to fine. For
         * example, saved 1.0 and end 1.4 leads to the fine view. If scaleX did not grow while the
         * fine view shows, it switches back.
         */
        override fun onChartGestureEnd(me: MotionEvent?, lastGesture: ChartTouchListener.ChartGesture?) {
            if (lastGesture?.name == ChartTouchListener.ChartGesture.X_ZOOM.name) {
                if (savedScaleX != -1.0f) {
                    // X轴缩放
                    if (chart.scaleX - savedScaleX > 0.0f && !zoomedIn) {
                        ReportUtils.report("21016")
                        zoomedIn = true
                        // scaleX is set back to 1 so the new data starts unzoomed and the next
                        // gesture measures from there.
                        chart.scaleX = 1.0f
                        buildBarData(chart, moreBarWidth, moreTimeLabels, morePrimaryEntries, moreSecondaryEntries)
                    } else if (chart.scaleX - savedScaleX <= 0.0f && zoomedIn) {
                        ReportUtils.report("21017")
                        zoomedIn = false
                        chart.scaleX = 1.0f
                        buildBarData(chart, barWidth, timeLabels, primaryEntries, secondaryEntries)
                    }
                }
            }
        }

        /**
         * scaleX here is the factor of this scale step: above 1 enlarges, below 1 shrinks. This
         * can switch views mid-gesture, and because zoomedIn is updated here, the end-of-gesture
         * check sees the new state.
         */
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            if (scaleX > 1.0f && !zoomedIn) {
                ReportUtils.report("21016")
                zoomedIn = true
                chart.scaleX = 1.0f
                buildBarData(chart, moreBarWidth, moreTimeLabels, morePrimaryEntries, moreSecondaryEntries)
            } else if (scaleX < 1.0f && zoomedIn) {
                ReportUtils.report("21017")
                zoomedIn = false
                chart.scaleX = 1.0f
                buildBarData(chart, barWidth, timeLabels, primaryEntries, secondaryEntries)
            }
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {

        }

        override fun onChartSingleTapped(me: MotionEvent?) {

        }
    }

    /// 自定义比较器类，用于根据创建时间排序
    class CreateTimeComparator : Comparator<SleepAudioInfo> {
        /**
         * Ascending by createTime. Used to restore time order after trimming.
         */
        override fun compare(o1: SleepAudioInfo, o2: SleepAudioInfo): Int {
            return o1.createTime.compareTo(o2.createTime)
        }
    }

    /// 自定义比较器类，用于根据持续时间排序
    class DurationComparator : Comparator<SleepAudioInfo> {
        /**
         * Swapped operands give descending duration, so take(n) keeps the longest. sortedWith is
         * stable, so ties keep their query order.
         */
        override fun compare(o1: SleepAudioInfo, o2: SleepAudioInfo): Int {
            return o2.duration.compareTo(o1.duration)
        }
    }

    /// 自定义比较器类，用于根据创建时间排序
    class StartTimeComparator : Comparator<SleepAudioInfo> {
        /**
         * Same ordering as CreateTimeComparator; used for the 6-slot view.
         */
        override fun compare(o1: SleepAudioInfo, o2: SleepAudioInfo): Int {
            return o1.createTime.compareTo(o2.createTime)
        }
    }

    class DurationOrderComparator : Comparator<SleepAudioInfo> {
        override fun compare(o1: SleepAudioInfo, o2: SleepAudioInfo): Int {
            // Same descending duration ordering as DurationComparator; used for the 6-slot view.
            return o2.duration.compareTo(o1.duration)
        }
    }

    /**
     * 图表手势监听，按 X 轴缩放切换数据
     */
    class ZoomGestureListener(private val chart: BarChart) : OnChartGestureListener {

        /**
         * Same start logic as ScaleGestureListener: it records scaleX only for X_ZOOM and -1
         * otherwise.
         */
        override fun onChartGestureStart(me: MotionEvent?, lastGesture: ChartTouchListener.ChartGesture?) {
            if (lastGesture?.name == ChartTouchListener.ChartGesture.X_ZOOM.name) {
                // 保存当前的缩放值
                savedScaleX = chart.scaleX
            } else {
                // 处理其他缩放情况
                savedScaleX = -1.0f
            }
        }
        /**
         * Same end-of-gesture rule as ScaleGestureListener: growth since the start on the coarse
         * view goes fine, and no growth on the fine view goes coarse.
         */
        override fun onChartGestureEnd(me: MotionEvent?, lastGesture: ChartTouchListener.ChartGesture?) {
            if (lastGesture?.name == ChartTouchListener.ChartGesture.X_ZOOM.name) {
                // 检查是否已保存缩放值
                if (savedScaleX != -1.0f) {
                    // X轴缩放
                    if (chart.scaleX - savedScaleX > 0.0f && !zoomedIn) {
                        ReportUtils.report("21016")
                        zoomedIn = true
                        chart.scaleX = 1.0f
                        buildBarData(
                            chart,
                            moreBarWidth,
                            moreTimeLabels,
                            morePrimaryEntries,
                            moreSecondaryEntries
                        )
                    } else if (chart.scaleX - savedScaleX <= 0.0f && zoomedIn) {
                        ReportUtils.report("21017")
                        zoomedIn = false
                        chart.scaleX = 1.0f
                        buildBarData(chart, barWidth, timeLabels, primaryEntries, secondaryEntries)
                    }
                }
            }
        }

        /**
         * Flings, long presses, translations and taps are ignored. Dragging is still handled by
         * the chart itself because drag is enabled.
         */
        override fun onChartFling(
            me1: MotionEvent?,
            me2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ) {

        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartTranslate(me: MotionEvent?, changeX: Float, changeY: Float) {

        }

        /**
         * Per-step switch, identical to ScaleGestureListener.onChartScale, including resetting
         * scaleX to 1 after each switch.
         */
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            if (scaleX > 1.0f && !zoomedIn) {
                // X轴放大
                ReportUtils.report("21016")
                zoomedIn = true
                chart.scaleX = 1.0f
                buildBarData(
                    chart,
                    moreBarWidth,
                    moreTimeLabels,
                    morePrimaryEntries,
                    moreSecondaryEntries
                )
            } else if (scaleX < 1.0f && zoomedIn) {
                // X轴缩小
                ReportUtils.report("21017")
                zoomedIn = false
                chart.scaleX = 1.0f
                buildBarData(chart, barWidth, timeLabels, primaryEntries, secondaryEntries)
            }
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
        }
    }
}
