/*
 * Runs one step of a question flow: it shows a question's options, lets the user pick one, and on
 * continue either opens the next question, goes straight to the custom plan, or fetches a test
 * result from the server. The question id arrives in the launching intent and is looked up in the
 * shared SessionState.questions list. initView must run before initData, because initView stores
 * the id that initData searches for. The selected index is shared state: the click listener writes
 * it, the adapter reads it when binding rows, and handleContinue uses it to pick the option.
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
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.OptionInfo
import com.solnevik.meridiansleep.bean.QuestionInfo
import com.solnevik.meridiansleep.databinding.ActivityQuestionBinding
import com.solnevik.meridiansleep.databinding.ItemQuestionInfoBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class QuestionActivity : BaseActivity() {
    companion object {
        private const val PARAMS_KEY = "PARAMS"
        fun getKey() = PARAMS_KEY

        /**
         * Each call stacks a new instance of this screen, so every answered question stays on the
         * back stack.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, QuestionActivity::class.java)
            intent.putExtra(getKey(), id)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityQuestionBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    val adapter by lazy { QuestionAdapter() }

    var questionId: Int? = null


    //选中的下标
    var selectedIndex : Int? = null

    //问题
    var question: QuestionInfo? = null

    override fun initData() {
        // indexOfFirst gives -1 when no question has this id, including the default -1 from
        // initView; then question stays null, the list stays empty and the title is not set.
        SessionState.questions.indexOfFirst { questionId == it.id }.run {
            if (this != -1) {
                question = SessionState.questions[this]
                adapter.setList(question?.optionInfos)
                binding.tvTitle.text = question?.title
            }
        }
    }

    override fun initView() {
        // -1 is the fallback when the extra is missing.
        questionId = intent.getIntExtra(getKey(), -1)
        binding.rl.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@QuestionActivity.adapter
        }

        binding.ivContinue.setOnSingleClickListener {
            handleContinue()
        }

        //如果点击了选项
        adapter.setOnItemClickListener { _, _, position ->
            this.selectedIndex = position
            // Setting the same list again makes every row bind again, so the highlight moves from
            // the old row to the new one.
            adapter.setList(question?.optionInfos)
        }
    }


    /**
     * 处理继续按钮
     */
    private fun handleContinue(){
        //没有选中
        if(selectedIndex == null){
            ToastUtils.showShort("请选择以上其中一项！")
            return
        }
        //拿到选中的选项
        val optionInfo = question?.optionInfos?.get(selectedIndex!!) ?: return
        //跳转
        //是有结果的问题
        if(optionInfo.resultId != null){
            // A resultId of 0 skips the request and opens the custom plan with 0.
            if(optionInfo.resultId == 0){
                //表示需要直接定制计划
                CustomPlanActivity.start(context,0)
            }else {
                //请求结果
                val traceId = UserHelper.getUniqueCode() ?: return
                lifecycleScope.launchWhenCreated {
                    val resp = withContext(Dispatchers.IO) {
                        val response = try {
                            ApiConfig.apiGateway.fetchTestResult(optionInfo.resultId!!,traceId)
                        } catch (e: Throwable) {
                            Log.e("ApiCaller", "request error", e)
                            // Every exception becomes an error response, so the code below always
                            // gets a returnCode to check.
                            return@withContext ApiException.fromThrowable(e).toResponse()
                        }
                        //既不是成功也不是错误时视为鉴权失效，取消当前协程
                        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        response
                    }
                    if(resp.returnCode == "SUCCESS"){
                        // A SUCCESS response with null data shows a toast instead of opening the
                        // result screen.
                        val info = resp.data ?: return@launchWhenCreated ToastUtils.showShort("未获取到数据！")
                        ResultLeadingActivity.start(context,info)

                    }else{
                        ToastUtils.showShort(resp.errorMsg)
                    }

                }
            }
        }else{
            //正常下一步
            //跳转到下一个问题
            if(optionInfo.nextQuestionId == null) return
            navigateToNextQuestion(optionInfo.nextQuestionId!!)

        }
    }


    /**
     * 下一步
     */
    private fun navigateToNextQuestion(questionId: Int) {
        // The next question opens only if its id is in SessionState.questions; this screen is not
        // finished.
        SessionState.questions.indexOfFirst { questionId == it.id }.run {
            if (this != -1) {
               start(context, SessionState.questions[this].id)
            }
        }
    }

    /**
     * An inner class, so that convert can read the activity's selectedIndex.
     */
    inner class QuestionAdapter : BaseQuickAdapter<OptionInfo, BaseViewHolder>(R.layout.item_question_info) {
        override fun convert(holder: BaseViewHolder, item: OptionInfo) {
            val binding = ItemQuestionInfoBinding.bind(holder.itemView)
            binding.tvTitle.text = item.option
            // A row gets the selected style only when its position equals selectedIndex; every
            // other row is reset, because recycled views keep their previous style.
            if(selectedIndex == null || selectedIndex != getItemPosition(item)){
                //默认的样式
                binding.container.setBackgroundDrawable(AppCompatResources.getDrawable(context,R.drawable.shape_bg_29b2dad1_r7dp))
                binding.tvTitle.setTextColor(Color.parseColor("#333333"))
                binding.ivFlag.setGone()
            }else {
                //选中的样式
                binding.container.setBackgroundDrawable(AppCompatResources.getDrawable(context,R.drawable.shape_bg_49999a_r7dp))
                binding.tvTitle.setTextColor(Color.parseColor("#FEFEFE"))
                binding.ivFlag.setVisible()
            }
        }
    }


}
