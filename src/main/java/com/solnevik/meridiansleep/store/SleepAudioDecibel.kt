/*
 * Data holder pairing a Long timestamp with an integer decibel reading.
 */
package com.solnevik.meridiansleep.store

data class SleepAudioDecibel(var timestamp: Long,var db:Int)
