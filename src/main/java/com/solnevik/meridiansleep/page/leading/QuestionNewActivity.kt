/*
 * Runs a step-by-step self-test questionnaire: it loads the question list once, shows one question
 * at a time in a list of options, records each choice and posts the collected answers.
 * SessionState.questions holds the loaded questions, currentIndex says which one is shown, and
 * chooseMap holds the answers keyed by question id. showCurrentQuestion must run after
 * currentIndex changes, because it updates the buttons, the title, the option list and the
 * currentQuestion field that the adapter reads to highlight the chosen row. After a successful
 * submit the screen closes, either telling the personal page to refresh or opening
 * PersonalFileActivity.
 */
package com.solnevik.meridiansleep.page.leading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.OptionInfo
import com.solnevik.meridiansleep.bean.QuestionChoose
import com.solnevik.meridiansleep.bean.QuestionChooseResp
import com.solnevik.meridiansleep.bean.QuestionInfo
import com.solnevik.meridiansleep.databinding.ActivityQuestionNewBinding
import com.solnevik.meridiansleep.databinding.ItemQuestionInfoBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.ReportUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class QuestionNewActivity : BaseActivity() {

    companion object {
        val paramKey = "param.join.personal"

        /**
         * Puts the fromPersonal flag into the Intent under paramKey, where initView reads it back
         * with a default of false.
         */
        fun start(context: Context, fromPersonal: Boolean = false) {
            val starter = Intent(context, QuestionNewActivity::class.java)
            starter.putExtra(
                paramKey,
                fromPersonal
            )
            context.startActivity(
                starter
            )
        }
    }

    private val binding: ActivityQuestionNewBinding by lazy {
        ActivityQuestionNewBinding.inflate(
            layoutInflater
        )
    }

    val adapter: QuestionAdapter by lazy {
        QuestionAdapter()
    }

    /**
     * 是否由个人页进入（完成后刷新并关闭）
     */
    var fromPersonal: Boolean = false

    var currentIndex: Int = 0
    var currentQuestion: QuestionInfo? = null

    /**
     * Kept in insertion order, so a submit sends answers in the order questions were first
     * answered; choosing again on the same question replaces the value but keeps its original
     * place.
     */
    var chooseMap: LinkedHashMap<Int, QuestionChoose> = LinkedHashMap<Int, QuestionChoose>()


    /**
     * Sets the status bar light mode to false before handing the inflated root to the base class.
     */
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(
            this,
            false
        )
        return binding.root
    }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            showHud(true)
            // The finally block hides the HUD whether the request returns normally or throws.
            val res: ApiResponse<List<QuestionInfo>> = try { withContext(Dispatchers.IO) {
                // A thrown error is not passed on; it is turned into an error response, so the
                // code below always gets an ApiResponse.
                val response: ApiResponse<List<QuestionInfo>> = try {
                    ApiConfig.apiGateway.fetchSelftestQuestions(
                        1
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // SessionState.tryStartRunning gates the login-expired prompt, so only the first
                // caller to get it shows it.
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // 登录失效提示只弹一次
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            } } finally {
                showHud(false)
            }
            // On success the loaded list replaces SessionState.questions and the view restarts at
            // the first question; if data is null nothing is shown. Any other code shows errorMsg
            // as a toast.
            if (res.returnCode == "SUCCESS") {
                res.data?.let {
                    SessionState.questions = it.toMutableList()
                    currentIndex = 0
                    showCurrentQuestion()
                }
            } else {
                ToastUtils.showShort(res.errorMsg)
            }
        }
    }

    override fun initView() {
        fromPersonal = intent.getBooleanExtra(
            paramKey,
            false
        )
        // The click position is the option's index in the current list, and it is stored as the
        // chosen index.
        adapter.setOnItemClickListener { _, _, position ->
            onOptionClicked(position)
        }
        binding.rl.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@QuestionNewActivity.adapter
        }

        // Submit is only visible on the last question; it requires that question to be answered
        // and then sends every stored answer, not only the last one.
        binding.ivSubmit.setOnSingleClickListener {
            ReportUtils.report("10017", mapOf("type" to "测试题目"))
            ReportUtils.report("10030")
            /**
             * 提交
             */
            val currentQuestion = SessionState.questions[currentIndex]
            if (chooseMap.containsKey(currentQuestion.id) && chooseMap[currentQuestion.id] != null) {
                val chooseList = chooseMap.entries.map { it.value }.toMutableList()
                getTestResult101(chooseList)
            } else {
                ToastUtils.showShort("请选择一个选项")
            }

        }
        // Drops the answer to the question being left before stepping back; the earlier question
        // keeps its answer, so it shows highlighted again.
        binding.ivPre.setOnSingleClickListener {
            ReportUtils.report("10014")
            if (currentQuestion != null && chooseMap.containsKey(currentQuestion!!.id)) {
                chooseMap.remove(currentQuestion!!.id)
            }
            currentIndex--
            showCurrentQuestion()
        }
    }

    /**
     * 获取结果
     */
    private fun getTestResult101(list: MutableList<QuestionChoose>) {
        // With no unique code, nothing is sent and no message is shown.
        val mUniqueCode = UserHelper.getUniqueCode()

        if(mUniqueCode != null){
            lifecycleScope.launchWhenCreated {
                showHud(true)
                val res: ApiResponse<String> = try { withContext(Dispatchers.IO) {
                    val response: ApiResponse<String> = try {
                        ApiConfig.apiGateway.submitTestResult101(
                            QuestionChooseResp(list, mUniqueCode)
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // 登录失效提示只弹一次
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    response
                } } finally {
                    showHud(false)
                }
                // On success there are two exits: opened from the personal page, it posts the
                // refresh event and closes; otherwise it opens PersonalFileActivity and closes.
                if (res.returnCode == "SUCCESS") {
                    if (fromPersonal) {
                        //刷新个人中心页面
                        BusUtils.post("re_test_done_refresh")
                        finish()
                    } else {
                        PersonalFileActivity.launch(this@QuestionNewActivity, true)
                        finish()
                    }
                } else {
                    ToastUtils.showShort(res.errorMsg)
                }
            }
        }
    }

    /**
     * Reports the clicked option under an event code chosen by question index; only indexes 0 to 8
     * have a code, so later questions are stored but not reported.
     */
    private fun onOptionClicked(i: Int) {
        /**
         * 选项点击，记录选择 + 延迟切换到下一个问题
         */
        when (currentIndex) {
            0 -> {
                ReportUtils.report("10019", mapOf("type" to i))
            }

            1 -> {
                ReportUtils.report("10020", mapOf("type" to i))
            }

            2 -> {
                ReportUtils.report("10021", mapOf("type" to i))
            }

            3 -> {
                ReportUtils.report("10022", mapOf("type" to i))
            }

            4 -> {
                ReportUtils.report("10023", mapOf("type" to i))
            }

            5 -> {
                ReportUtils.report("10024", mapOf("type" to i))
            }

            6 -> {
                ReportUtils.report("10025", mapOf("type" to i))
            }

            7 -> {
                ReportUtils.report("10026", mapOf("type" to i))
            }

            8 -> {
                ReportUtils.report("10027", mapOf("type" to i))
            }
        }

        // The choice also stores the question's resultId and resultIndex, so each answer carries
        // what the submit call needs.
        val currentQuestion = SessionState.questions[currentIndex]
        chooseMap[currentQuestion.id] = QuestionChoose(
            currentQuestion.id,
            i,
            currentQuestion.resultId,
            currentQuestion.resultIndex
        )
        // Redraws every row so the old selection loses its highlight and the new one gets it.
        adapter.notifyDataSetChanged()
        // The index at click time is captured so the delayed step only runs if the user is still
        // on that question. Example: two quick taps on question 2 post two callbacks; the first
        // moves to 3, the second sees 3 not 2 and does nothing. Pressing previous within 200 ms
        // also stops the advance.
        val clickedIndex = currentIndex
        binding.rl.postDelayed({
            if (currentIndex == clickedIndex) {
                advanceToNext()
            }
        }, 200)
    }

    /**
     * Moves forward one question while a next one exists; on the last question the target equals
     * the list size, neither branch matches, and the view stays put so submit can be pressed.
     */
    private fun advanceToNext() {
        val targetIndex = currentIndex + 1

        if (targetIndex < SessionState.questions.size - 1) {
            currentIndex = targetIndex
            showCurrentQuestion()

        } else if (targetIndex == SessionState.questions.size - 1) {
            // 最后一题，显示提交按钮
            currentIndex = targetIndex
            showCurrentQuestion()
        }
    }

    private fun showCurrentQuestion() {
        // Out-of-range indexes change nothing on screen. The previous button shows only past the
        // first question and submit only on the last one. Example: with 10 questions, index 0
        // hides previous, index 9 shows submit.
        if (currentIndex < SessionState.questions.size) {
            if (currentIndex > 0) {
                binding.ivPre.setVisible()
            } else {
                binding.ivPre.setGone()
            }
            if (currentIndex < SessionState.questions.size - 1) {
                binding.ivSubmit.setGone()
            } else if (currentIndex == SessionState.questions.size - 1) {
                binding.ivSubmit.setVisible()
            }

            val question = SessionState.questions[currentIndex]
            // Kept for the adapter, which reads this field to find the stored choice while binding
            // rows.
            currentQuestion = question

            // When the title is split into segments, each pair's first value picks the style: 0
            // gives dark text in the medium face, any other value gives the accent color in the
            // bold face.
            if (question.getBoldList().isNotEmpty()) {
                val stringBuider =
                    SpanUtils.with(
                        binding.tvTitle
                    )
                for (item in question.getBoldList().orEmpty()) {
                    if (item.first == 0) {
                        stringBuider
                            .append(
                                item.second
                            )
                            .setForegroundColor(
                                Color.parseColor(
                                    "#333333"
                                )
                            )
                            .setTypeface(
                                this.getTypeface("SourceHanSerifCN-Medium")
                            )
                    } else {
                        stringBuider
                            .append(
                                item.second
                            )
                            .setForegroundColor(
                                Color.parseColor(
                                    "#49999A"
                                )
                            )
                            .setTypeface(
                                this.getTypeface("SourceHanSerifCN-Bold")
                            )
                    }
                }
                // create builds the styled text and applies it to tvTitle.
                stringBuider.create()
            } else {
                binding.tvTitle.text = question.title
            }
            // Replacing the list rebinds every row, and each row reads chooseMap for its selected
            // state.
            adapter.setList(question.optionInfos)
        }

    }


    /**
     * Inner class so rows can read the activity's chooseMap and currentQuestion directly.
     */
    inner class QuestionAdapter :
        BaseQuickAdapter<OptionInfo, BaseViewHolder>(R.layout.item_question_info) {
        override fun convert(holder: BaseViewHolder, item: OptionInfo) {
            val bind = ItemQuestionInfoBinding.bind(holder.itemView)
            bind.tvTitle.text = item.option
            // The stored choice index for the shown question, or -1 when it has none yet, which
            // matches no row.
            val index = if (chooseMap.containsKey(currentQuestion?.id)) {
                chooseMap[currentQuestion?.id]?.index
            } else {
                -1
            }
            // A row gets the selected style only when its position equals the stored index.
            // Example: stored index 2 highlights the third row and shows its flag; all other rows
            // get the plain background and dark text.
            if (index == null || index != getItemPosition(item)) {
                bind.container.background =
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.shape_bg_29b2dad1_r7dp
                    )
                bind.tvTitle.setTextColor(
                    Color.parseColor(
                        "#333333"
                    )
                )
                bind.ivFlag.setInvisible()
            } else {
                bind.container.background =
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.shape_bg_49999a_r7dp
                    )
                bind.tvTitle.setTextColor(
                    Color.parseColor(
                        "#FEFEFE"
                    )
                )
                bind.ivFlag.setVisible()
            }
        }
    }
}
