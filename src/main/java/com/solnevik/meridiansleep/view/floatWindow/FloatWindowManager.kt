package com.solnevik.meridiansleep.view.floatWindow

/**
 * Lazily creates a single FloatWindowBuilder and a single DefaultFloatWindow built on that same
 * builder, so configuration made through builder reaches the window.
 */
object FloatWindowManager {


    private val builderHolder by lazy {
        FloatWindowBuilder()
    }

    private fun resolveBuilder(): FloatWindowBuilder {
        return builderHolder
    }
    val builder: FloatWindowBuilder
        get() = resolveBuilder()


    private val windowHolder by lazy {
        DefaultFloatWindow(resolveBuilder())
    }

    private fun resolveWindow(): DefaultFloatWindow {
        return windowHolder
    }
    /**
     * Exposed as the FloatWindow interface; the concrete DefaultFloatWindow stays private here.
     */
    val floatWindow: FloatWindow
        get() = resolveWindow()
}
