package constants

import app.sleep.config.AppConfig

object FormatConstants {
    /** The birthday text format, the same one StartLeadingActivity parses back. */
    val birthDayFormatStr = AppConfig.getDatePattern()
}
