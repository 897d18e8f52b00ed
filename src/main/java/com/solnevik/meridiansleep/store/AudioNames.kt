/*
 * Mutable names; folderName is the directory under filesDir that holds stored audio.
 */
package com.solnevik.meridiansleep.store

/**
 * 音频相关文件的文件夹的名字
 * */
object AudioNames {
    var folderName = "sleepAudio"

    var decibelName = "decibel"
}
