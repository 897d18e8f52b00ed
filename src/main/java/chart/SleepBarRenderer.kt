/*
 * Replaces only the per-data-set drawing: each bar becomes one rounded rectangle filled with the
 * data set's single color, and the base renderer draws everything else.
 */
package chart

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 睡眠录音柱状图渲染：柱子画成圆角（半径为柱宽的一半）
 */
class SleepBarRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: BarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val halfWidth = mChart.barData.barWidth / 2f
        mRenderPaint.color = dataSet.color
        for (j in 0 until dataSet.entryCount) {
            val e = dataSet.getEntryForIndex(j)
            // Bar edges run from the bar's x minus half the width to x plus half, and from zero up
            // to y scaled by the animation phase; barWidth 0.6, x 2, y 5 and phaseY 0.5 give 1.7
            // to 2.3 wide and 0 to 2.5 high.
            mBarRect.set(e.x - halfWidth, e.y * mAnimator.phaseY, e.x + halfWidth, 0f)
            trans.rectValueToPixel(mBarRect)
            val content = mViewPortHandler.contentRect
            // Bars lying wholly left or right of the content area are skipped.
            if (mBarRect.right < content.left || mBarRect.left > content.right) continue
            val radius = mBarRect.width() / 2f
            c.drawRoundRect(mBarRect, radius, radius, mRenderPaint)
        }
    }
}
