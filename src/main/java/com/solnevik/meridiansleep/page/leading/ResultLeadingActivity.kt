/*
 * Shows the test result passed in the intent (symptom, verse and translation), and on continue
 * reports an analytics event and opens the custom plan. start clears the task, so this screen
 * becomes the only one in the stack and the question screens before it are removed.
 */
package com.solnevik.meridiansleep.page.leading

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.QuestionResult
import com.solnevik.meridiansleep.databinding.ActivityLeadingResultBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.utils.ReportUtils

class ResultLeadingActivity : BaseActivity() {

    companion object {
        private const val RESULT_KEY = "PARMAS"
        fun getKey() = RESULT_KEY
        fun start(context: Context, result: QuestionResult) {
            val intent = Intent(context, ResultLeadingActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK; the pair drops the whole
            // question flow from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(getKey(), result)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityLeadingResultBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }


    var result : QuestionResult? = null
    override fun initData() {

    }

    override fun initView() {
        // QuestionResult is read as a Parcelable; if the extra is missing, result is null and the
        // three text views are set to null.
        result = intent.getParcelableExtra<QuestionResult>(getKey())
        binding.tvSymptom.text = result?.symptom
        binding.tvVerse.text = result?.verse
        binding.tvTranslation.text = result?.translation

        binding.ivContinue.setOnSingleClickListener {
            // Event "10017" is sent before navigating, each time the button is tapped.
            ReportUtils.report("10017", mapOf("type" to "辩证结果"))
            CustomPlanActivity.start(context,0)
        }
    }
}
