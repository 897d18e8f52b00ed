/*
 * Builds the fragment's view from the ViewBinding returned by WeUtils.createViewBinding, keeps it
 * in viewBinding, and hands it to the subclass through onViewBindingCreated.
 */
package com.solnevik.baselib.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.solnevik.baselib.utils.WeUtils

/**
 *  只需要指定Fragment 泛型
 **/
abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {
    var viewBinding: VB? = null

    /**
     * Forwards only when bindingRoot has already stored a binding; with a null viewBinding, the
     * subclass hook is skipped without any error.
     */
    override fun initView(view: View?) {
        viewBinding?.let {
            onViewBindingCreated(it)
        }
    }

    abstract fun onViewBindingCreated(binding: VB)
    override fun bindingRoot(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): View? {
        val viewBinding = WeUtils.createViewBinding<VB>(
            javaClass, BaseVBFragment::class.java,
            0, inflater, parent, attachToParent
        )
        // On a null result the field keeps its earlier value and null is returned as the root.
        if (viewBinding != null) {
            this.viewBinding = viewBinding
            return viewBinding?.root
        }
        return null
    }

    override fun initData(savedInstanceState: Context?) {

    }


}
