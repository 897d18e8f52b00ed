/*
 * Holds one question with its options and title, and turns its bold ranges into ordered text
 * segments for display. Instances cross Android Parcels through the hand-written writeToParcel and
 * Creator. Creator must read fields in exactly the order writeToParcel writes them: chooseFlag,
 * id, option count, each option, title, boldStr, resultId, resultIndex. getBoldList works only on
 * title and boldStr and does not touch parceling.
 */
package com.solnevik.meridiansleep.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcelable.ClassRetainedMarker
import kotlinx.parcelize.parcelableCreator

/**
 * 问题数据
 * @param id 题目id
 * @param optionInfos 问题选项
 * @param title 问题题目
 * @param boldStr 题目加粗字符
 */
@Keep
@ClassRetainedMarker
data class QuestionInfo(
    val chooseFlag: Int,
    val id: Int,
    val optionInfos: List<OptionInfo>,
    val title: String,
    val boldStr: String,
    val resultId: Int,
    val resultIndex: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionInfo> = Creator()
    }

    /**
     * 获取加加粗数据
     * boldStr 格式为以 "," 分隔的 "start@end" 区间；结果中 0 为普通文本，1 为加粗文本
     */
    fun getBoldList(): List<Pair<Int, String>> {
        // Segments are appended in title order, so joining every segment's text rebuilds the
        // covered part of the title.
        val boldList = mutableListOf<Pair<Int, String>>()
        try {
            val pairs = mutableListOf<Pair<Int, Int>>()
            // An empty boldStr yields one empty piece with no "@", so nothing is parsed and an
            // empty list is returned.
            val boldIndexs = boldStr.split(",")
            boldIndexs.forEach {
                val index = it.split("@")
                if (index.size == 2) {
                    val start = index[0].toInt()
                    // The second number is used as the exclusive end index in substring, not as a
                    // length.
                    val count = index[1].toInt()
                    pairs.add(Pair(start, count))
                }
            }
            // Example: title "abcdef" and boldStr "0@2,4@5" give (0,""), (1,"ab"), (0,"cd"),
            // (1,"e"), (0,"f").
            pairs.forEachIndexed { index, beFun ->
                if (index == 0) {
                    boldList.add(Pair(0, title.substring(0, beFun.first)))
                    boldList.add(Pair(1, title.substring(beFun.first, beFun.second)))
                    // Trailing plain text after the first range is added here only when it is the
                    // sole range; otherwise the last pair adds it.
                    if (pairs.size == 1) {
                        boldList.add(Pair(0, title.substring(beFun.second, title.length)))
                    }
                } else {
                    boldList.add(
                        Pair(
                            0,
                            title.substring(pairs[index - 1].second, beFun.first)
                        )
                    )
                    boldList.add(Pair(1, title.substring(beFun.first, beFun.second)))
                    // The tail is skipped when the last range already ends at the title's end, so
                    // no empty trailing segment appears.
                    if (index == pairs.size - 1 && beFun.second < title.length) {
                        boldList.add(Pair(0, title.substring(beFun.second, title.length)))
                    }
                }
            }
        } catch (e: Throwable) {
            // 格式错误时返回已解析的部分
        }
        return boldList
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(chooseFlag)
        out.writeInt(id)
        // The count is written before the options so createFromParcel knows how many OptionInfo
        // entries to read back.
        out.writeInt(optionInfos.size)
        optionInfos.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(title)
        out.writeString(boldStr)
        out.writeInt(resultId)
        out.writeInt(resultIndex)
    }

    class Creator : android.os.Parcelable.Creator<QuestionInfo> {

        override fun createFromParcel(parcel: Parcel): QuestionInfo {
            val chooseFlag = parcel.readInt()
            val pid = parcel.readInt()
            val optionsSize = parcel.readInt()
            val optionInfos = ArrayList<OptionInfo>(optionsSize)
            for (index in 0 until optionsSize) {
                // Each option is rebuilt with the parcelize-generated creator, which must match
                // OptionInfo.writeToParcel.
                optionInfos.add(parcelableCreator<OptionInfo>().createFromParcel(parcel))
            }
            val title = parcel.readString()
            val boldStr = parcel.readString()
            val resultId = parcel.readInt()
            val resultIndex = parcel.readInt()
            // A null title or boldStr read from the parcel makes the !! throw a
            // NullPointerException.
            return QuestionInfo(
                chooseFlag,
                pid,
                optionInfos,
                title!!,
                boldStr!!,
                resultId,
                resultIndex
            )
        }

        override fun newArray(size: Int): Array<QuestionInfo?> = arrayOfNulls(size)
    }
}
