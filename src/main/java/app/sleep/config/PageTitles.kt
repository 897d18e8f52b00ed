package app.sleep.config

/**
 * The page names that reports and the clock settings page receive as "from" values.
 */
object PageTitles {
    const val mineTitle = "我的"
    const val sleepTitle = "睡眠中"
    const val recommendTitle = "睡眠首页"
    const val wakeMusicTitle = "起床页"
}
