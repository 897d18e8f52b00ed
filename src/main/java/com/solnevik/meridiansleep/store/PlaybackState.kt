package com.solnevik.meridiansleep.store

/**
 * Sound-classification codes (the classify column of recorded clips): speech, snoring and other sounds.
 */
object PlaybackState {
    var speech = 0
    var snoring = 1
    var otherSound = 2
}
