/*
 * A LinkedList that, after add or addAll, drops elements from the head until at most limit remain,
 * so the newest ones are kept.
 */
package com.solnevik.meridiansleep.store

import java.util.LinkedList

class BoundedLinkedList<T>(private val limit: Int) : LinkedList<T>() {

    override fun add(element: T): Boolean {
        val addResult = super.add(element)
        // With limit 3 and [a,b,c], add(d) leaves [b,c,d] and still returns true.
        while (size > limit) {
            super.remove() // 移除最早加入的元素
        }
        return addResult
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val addResult = super.addAll(elements)
        while (size > limit) {
            super.remove() // 移除最早加入的元素
        }
        return addResult
    }
}
