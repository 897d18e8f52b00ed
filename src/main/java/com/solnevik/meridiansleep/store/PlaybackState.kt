package com.solnevik.meridiansleep.store

/**
 * currentState starts at 0, which matches neither idleState nor playingState.
 */
object PlaybackState {
    var currentState = 0
    var idleState = 1
    var playingState = 2
}
