package bind

import app.sleep.config.AppConfig

/**
 * Where the bind-phone page is opened from: the account page, which may go back.
 */
object BindSource {
    fun current(): Int = AppConfig.bindFromAccount
}
