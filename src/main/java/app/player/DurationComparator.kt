/*
 * Orders MusicInfo by duration, longest first, by swapping the arguments passed to compareValues.
 */
package app.player

import com.solnevik.meridiansleep.bean.MusicInfo

class DurationComparator : Comparator<MusicInfo> {
    override fun compare(o1: MusicInfo, o2: MusicInfo): Int {
        return compareValues(o2.duration, o1.duration)
    }
}
