/*
 * Records microphone audio in the format a TensorFlow Lite audio classifier needs, classifies it
 * on a single-thread scheduled executor, and saves clips of speech and snoring as mp3 files for
 * one sleep session. Construction loads the model, builds the AudioRecord and starts the periodic
 * task, but each run does nothing until setClassifying(true) is called. Each run measures the
 * chunk's loudness, which feeds a running peak clip and a comma-separated decibel text file, then
 * uses the returned categories to start, extend, switch or end a labeled recording. A main-looper
 * Handler sets the canStop and forceStop flags after 3 and 60 seconds. A finished raw float file
 * is converted with FFmpegKit and, on success, reported through callback.
 */
package com.solnevik.meridiansleep.store

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.log10
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.audio.TensorAudio
import org.tensorflow.lite.support.common.SupportPreconditions
import org.tensorflow.lite.task.audio.classifier.AudioClassifier
import org.tensorflow.lite.task.core.BaseOptions

/**
 * writeIntervalMillis is the least gap between decibel text entries (180000 ms is three minutes).
 * maxFileCount limits stored files per session and type, checked through SleepAudioDatabase.
 * overlap shortens the classification period computed in startRecording.
 */
class AudioClassificationHelper(
    val context: Context,
    var currentModel: String = DEFAULT_MODEL,
    var threshold: Float = DEFAULT_THRESHOLD,
    var overlap: Float = DEFAULT_OVERLAP,
    var maxResults: Int = 1,
    var delegate: Int = DELEGATE_CPU,
    var numThreads: Int = 2,
    val sessionId: Long,
    var maxFileCount: Int = 100,
    var writeIntervalMillis: Long = 180000L
) {

    /**
     * Set together in initClassifier; if the model fails to load they stay uninitialized, which
     * startRecording and stopRecording detect through recorder and executor.
     */
    private lateinit var classifier: AudioClassifier
    private lateinit var tensorAudio: TensorAudio
    private lateinit var recorder: AudioRecord
    private lateinit var executor: ScheduledThreadPoolExecutor

    /**
     * Returning when already recording keeps a second call from creating a second executor and a
     * second periodic task.
     */
    fun startRecording() {
        if (!::recorder.isInitialized) {
            return
        }
        if (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            return
        }

        recorder.startRecording()
        // A new executor on each start; the first run fires with no delay.
        executor = ScheduledThreadPoolExecutor(1)

        // Interval derived from the model's input length and the overlap, then doubled.
        val lengthInMilliSeconds =
            ((classifier.requiredInputBufferSize * 1.0f / classifier.requiredTensorAudioFormat.sampleRate) * 1000)

        // toLong truncates before doubling. For example, a 15600-sample input at 16000 Hz lasts
        // 975 ms; times 0.5 is 487.5, truncated to 487, doubled to 974 ms.
        val interval =
            (lengthInMilliSeconds * (1 - overlap)).toLong() * 2
        LogUtils.dTag(TAG, "interval - $interval")
        executor.scheduleAtFixedRate(
            classifyTask,
            0,
            interval,
            TimeUnit.MILLISECONDS
        )
    }

    fun stopRecording() {
        // Returns early unless startRecording has created an executor.
        if (!::recorder.isInitialized || !::executor.isInitialized) {
            return
        }
        recorder.stop()
        // Closes the decibel stream only; other streams and pending handler messages are left.
        executor.shutdownNow()
        closeDbFile()
    }

    /**
     * Requires classifier to be set, so it is called from initClassifier right after the model
     * loads. It throws for more than two channels, for a failed buffer-size query, or when the
     * recorder does not reach STATE_INITIALIZED. Only the IllegalStateException cases are caught
     * in initClassifier; the channel error, an IllegalArgumentException, leaves the constructor.
     */
    @SuppressLint("MissingPermission")
    fun createAudioRecord(): AudioRecord {
        // The recorder is configured from the audio format the model requires.
        val tensorAudioFormat = classifier.requiredTensorAudioFormat

        val channelConfig =
            when (tensorAudioFormat.channels) {
                1 -> AudioFormat.CHANNEL_IN_MONO
                2 -> AudioFormat.CHANNEL_IN_STEREO
                else ->
                    throw IllegalArgumentException(
                        "Number of channels required by the model is " +
                            "${tensorAudioFormat.channels}. " +
                            "getAudioRecord method only supports " +
                            "1 or 2 audio channels."
                    )
            }

        val minBufferSize =
            AudioRecord.getMinBufferSize(
                tensorAudioFormat.sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_FLOAT
            )
        // -1 and -2 are AudioRecord.ERROR and AudioRecord.ERROR_BAD_VALUE.
        if (minBufferSize == -1 || minBufferSize == -2) {
            throw IllegalStateException(
                "AudioRecord.getMinBufferSize failed. Returned: " + minBufferSize
            )
        }

        // Twice the model input in bytes: for 15600 float samples, 15600 × 4 × 2 = 124800 bytes.
        // The larger of this and the platform minimum is used.
        val flexibleBufferSize: Long =
            (classifier.requiredInputBufferSize * DataType.FLOAT32.byteSize() * 2).toLong()
        val bufferSize: Int =
            if (minBufferSize < flexibleBufferSize) flexibleBufferSize.toInt() else minBufferSize
        val audioRecord =
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                tensorAudioFormat.sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_FLOAT,
                bufferSize
            )
        SupportPreconditions.checkState(audioRecord.state == AudioRecord.STATE_INITIALIZED, "AudioRecord failed to initialize")
        return audioRecord
    }

    /**
     * numThreads always applies; the GPU is used only when delegate equals DELEGATE_GPU. Only
     * IllegalStateException is caught and logged; other exceptions leave the constructor.
     */
    private fun initClassifier() {
        // Create the BaseOptions
        val baseOptionsBuilder = BaseOptions.builder().setNumThreads(numThreads)

        // Switch the base options to the non-CPU delegate
        if (delegate == DELEGATE_GPU) {
            baseOptionsBuilder.useGpu()
        }

        // Configure other options
        val options =
            AudioClassifier.AudioClassifierOptions.builder().setScoreThreshold(threshold)
                .setMaxResults(maxResults).setBaseOptions(baseOptionsBuilder.build()).build()

        // Create the classifier
        try {
            classifier = AudioClassifier.createFromFileAndOptions(context, currentModel, options)

            // Create our container for the audio that we will feed into the classifier and the record that
            // will record from the device's microphone.
            tensorAudio = classifier.createInputTensorAudio()
            // Must follow the classifier, because createAudioRecord reads the model's required
            // format. startRecording then schedules runs that stay idle until
            // setClassifying(true).
            recorder = createAudioRecord()

            // Start recording and running classification
            startRecording()
        } catch (e: IllegalStateException) {
            Log.e("AudioClassification", "TFLite failed to load with error: " + e.message)
        }
    }

    @Synchronized
    private fun classifyAudio() {
        LogUtils.dTag(TAG, "join classifyAudio")
        if (!isClassifying.get()) return
        // Every active run stores the current time under sessionId, before any audio is read.
        SleepSettingsStore.putLongById(sessionId, System.currentTimeMillis())
        LogUtils.dTag(TAG, "classifyAudio=>${isClassifying.get()}")

        // load returns the number of samples read from recorder. dbFlatArray is the byte view and
        // flats the float view of the tensor buffer; calcDecibel uses the float view for loudness
        // and the byte view for the peak clip.
        val loadedValues = tensorAudio.load(recorder)
        val dbFlatArray = tensorAudio.tensorBuffer.buffer.array()
        val flats = tensorAudio.tensorBuffer.floatArray
        calcDecibel(loadedValues, flats, dbFlatArray)

        // Added after calcDecibel, so when a new peak starts a clip, the queue holds only earlier
        // chunks, and calcDecibel has already appended the current one.
        byteQueue.add(dbFlatArray)

        // Run classification
        val output = classifier.classify(tensorAudio)

        // Only the first head's categories are used; with maxResults 1, there is at most one, and
        // it has already passed threshold.
        val results = output[0].categories
        LogUtils.dTag(TAG, "results - ${results.size}")
        // Ends a recording when canStop is set and nothing passed the threshold, or when the 60 s
        // limit has fired.
        val submitted = isWriting.get() && ((canStop.get() && results.isEmpty()) || forceStop.get())
        if (submitted) {
            stopWriting()
            return
        }

        for (classification in results) {
            LogUtils.dTag(TAG, classification.toString())
            val index = classification.index
            lastLabelId.set(index)
            // With the default threshold of 0.8, every returned category already exceeds 0.6, so
            // this check matters only when threshold is set below 0.6.
            val isNeedMatch = classification.score > 0.6f

            val isSpeak = isSpeakLabelId(index)
            val isSnoring = isSnoringLabelId(index)
            // A category in none of the sets is still typed otherSound for the stop and continue
            // checks, but isKnown keeps it from starting a recording.
            val isET = !(isSpeak || isSnoring)
            val isKnown = isSpeak || isSnoring || isIgnoredLabelId(index)
            val type = when {
                isSpeak -> PlaybackState.speech
                isSnoring -> PlaybackState.snoring
                else -> PlaybackState.otherSound
            }

            // 结束条件：满足最短时长，持续检测为空。
            // 满足最短持续时长，说话->鼾声/其他声音
            // 满足最短持续时长, 其他声音->说话/鼾声
            val stop = ((canStop.get() && type != recordType) || forceStop.get())
            val conti = (canStop.get() && type == recordType && forceStop.get().not())
            // Returns from the whole run once the stored count for this type exceeds maxFileCount
            // (for 100, at 101), so no branch below runs and no chunk is written. The check runs
            // for every category, even when nothing is being recorded.
            if (SleepAudioDatabase.getInstance().openDatabase()
                    .countBySleepIdAndClassify(sessionId, type) > maxFileCount
            ) {
                LogUtils.dTag(TAG, "大于了最大文件数 -- type = $type")
                return
            }
            // Example: while recording snoring with canStop set, a speech category makes stop true
            // and the recording ends here. The next speech category then starts a new one. Without
            // canStop, the chunk falls through and is written to the snoring file.
            if (isWriting.get() && stop) {
                stopWriting()
                return
            }

            // A recording starts only on a known category scoring above 0.6. The triggering chunk
            // is not written, because the run returns.
            if (!isWriting.get() && isKnown && isNeedMatch) {
                recordType = type
                startWriting()
                return
            }

            // 切换录制类型，例如，在写入生活声音的时候，检测到说话，结束之前的录制，开始新的说话录制
            if (isWriting.get() && !isET && recordType == PlaybackState.otherSound) {
                stopWriting()

                recordType = type
                startWriting()
                return
            }

            // The same type seen after canStop clears canStop and re-arms it for 3 s, extending
            // the recording. The run returns without writing this chunk.
            if (isWriting.get() && conti) {
                scheduleCanStop()
                return
            }
        }

        // Reached only when no branch returned, including an empty result list while canStop is
        // still false. detectionCount counts these chunks for the callback.
        if (isWriting.get()) {
            detectionCount.incrementAndGet()
            val typeStr = when (recordType) {
                PlaybackState.snoring -> "snoring"
                PlaybackState.speech -> "speech"
                else -> "ET"
            }
            writeLabeledAudio(dbFlatArray, typeStr)
        }
    }

    /**
     * Until the handler sets canStop, 3 s later on the main thread, stop and conti stay false, so
     * only forceStop can end the recording.
     */
    private fun scheduleCanStop() {
        canStop.set(false)
        handler.sendEmptyMessageDelayed(MSG_CAN_STOP, canStopDelaySeconds * 1000L)
    }

    /**
     * Arms both limits: canStop after 3 s and forceStop after 60 s. The file itself is opened by
     * writeLabeledAudio on the first written chunk.
     */
    private fun startWriting() {
        isWriting.set(true)

        scheduleCanStop()

        handler.sendEmptyMessageDelayed(MSG_FORCE_STOP, maxWriteSeconds * 1000L)
    }

    /**
     * 关闭最大分贝音频文件并转换为 mp3
     */
    @Synchronized
    private fun convertMaxAudio() {
        // Runs on a thread started by MSG_FLUSH_MAX, 10 s after a peak clip began. Clearing
        // isMaxAudioWriting first lets the next higher peak open a new clip.
        try {
            isMaxAudioWriting.set(false)
            maxAudioStream?.close()
            maxAudioStream = null
            val outPath = "${maxAudioFile?.path}.mp3"
            LogUtils.dTag(TAG, "maxAudioFile outPath - $outPath")
            // The input is read as mono 32-bit float little-endian at 16 kHz, whatever format the
            // model reports. -y overwrites the mp3 of an earlier peak, and the raw file is removed
            // only when ffmpeg succeeds.
            val cmd: String =
                "-y -f f32le -ac 1 -ar 16000 -acodec pcm_f32le -i ${maxAudioFile?.path} $outPath"
            FFmpegKit.execute(cmd).getReturnCode().isValueSuccess().apply {
                if (this) {
                    try {
                        maxAudioFile?.delete()
                    } catch (ex: Throwable) {
                        LogUtils.dTag(TAG, ex)
                    }
                }
            }

        } catch (ex: Throwable) {
            LogUtils.dTag(TAG, ex)
        }
    }


    /**
     * Clearing the flags and pending limit messages lets a later startWriting begin with fresh
     * timers. The stream is closed before finishAudioFile, so ffmpeg reads a complete file; the
     * null stream makes the next recording open a new one.
     */
    private fun stopWriting() {
        isWriting.set(false)
        canStop.set(false)
        forceStop.set(false)
        handler.removeMessages(MSG_CAN_STOP)
        handler.removeMessages(MSG_FORCE_STOP)

        audioStream?.close()
        audioStream = null
        LogUtils.dTag(TAG, "stopWrite ------- ")
        finishAudioFile()
    }

    private fun closeDbFile() {
        dbStream?.close()
        dbStream = null
    }

    /**
     * The first open in a helper truncates, so a new helper for the same session overwrites that
     * session's decibel file.
     */
    private fun appendDbText(db: String) {
        if (dbStream == null) {
            // dbFile is null only before the first open in this helper. closeDbFile leaves it set,
            // so reopening after stopRecording appends.
            val append = dbFile != null
            dbFile = createDbFile()
            dbStream = FileOutputStream(dbFile, append)
            LogUtils.dTag(TAG, "-----------------------------------")
            LogUtils.dTag(TAG, "dbFile = " + dbFile!!.absolutePath)
        }
        // Entries are written as "db," with nothing before the first, so the file reads like
        // "42,37,".
        dbStream?.write(db.toByteArray(Charsets.UTF_8))
    }

    /**
     * Opening deletes any earlier raw peak file, so each new clip replaces the previous one under
     * "<sessionId>_max".
     */
    private fun writeMaxAudio(buffer: ByteArray) {
        if (maxAudioStream == null) {
            maxAudioFile = File(audioDir, "${sessionId}_max")
            if (maxAudioFile!!.exists()) {
                maxAudioFile!!.delete()
            }
            maxAudioStream = FileOutputStream(maxAudioFile)
            LogUtils.dTag(TAG, "-----------------------------------")
            LogUtils.dTag(TAG, "maxAudioFile  = " + maxAudioFile!!.absolutePath)
        }
        maxAudioStream?.write(buffer)
    }

    private fun writeAudio(buffer: ByteArray) {
        if (audioStream == null) {
            audioFile = createAudioFile()
            audioStream = FileOutputStream(audioFile)
            LogUtils.dTag(TAG, "-----------------------------------")
            LogUtils.dTag(TAG, "audio  = " + audioFile!!.absolutePath)
        }
        audioStream?.write(buffer)
        LogUtils.dTag(TAG, "buffer = " + buffer.size)
    }

    /**
     * Computes the chunk's mean power in dB relative to one 16-bit step: each float sample goes
     * through toPcm16, is squared, summed, and divided by loadedValues. Example: a constant 0.5
     * becomes 16383, whose square of 268402689 gives 10 × log10 ≈ 84.3, stored as 84. An all-zero
     * chunk gives log10(0), negative infinity, which toLong turns into Long.MIN_VALUE.
     */
    private fun calcDecibel(
        loadedValues: Int,
        flats: FloatArray,
        dbFlatArray: ByteArray
    ): Long {
        var total = 0L
        for (f in flats) {
            val value = toPcm16(f)
            // Short times Short is an Int; 32768 squared still fits, and the running sum is a
            // Long.
            val v = value * value
            total += v
        }
        val db = (10 * log10(total.toDouble() / loadedValues)).toLong()
        LogUtils.dTag(TAG, "calcDecibel --- db = $db")
        totalDbCount++
        totalDb += db
        // maxDb starts at 9 from init, so chunks at or below 9 dB never start a peak clip. While a
        // clip is open, a louder chunk raises maxDb but does not restart the clip.
        if (db > maxDb) {
            maxDb = db
            if (!isMaxAudioWriting.get()) {
                maxDbTime = TimeUtils.getNowString(SimpleDateFormat("HH-mm-ss"))
                // The clip begins with the earlier chunks held in byteQueue (created with a bound
                // of 6). The check below then adds this chunk and every chunk until
                // convertMaxAudio runs.
                byteQueue.forEach {
                    writeMaxAudio(it)
                }
                isMaxAudioWriting.set(true)
                handler.sendEmptyMessageDelayed(MSG_FLUSH_MAX, 1000L * 10)
            }
        }
        LogUtils.dTag(TAG, "calcDecibel --- maxDb = $maxDb")
        LogUtils.dTag(TAG, "calcDecibel --- totalDb = $totalDb")
        LogUtils.dTag(TAG, "calcDecibel --- totalDbCount = $totalDbCount")
        meanDb = (totalDb / totalDbCount)
        LogUtils.dTag(TAG, "calcDecibel --- meanDb = $meanDb")


        // lastWriteTime starts at 0, so the first non-negative value is written at once. After
        // that, at most one entry is written per writeIntervalMillis. A negative value leaves
        // lastWriteTime unchanged, so the next chunk is tried.
        if (System.currentTimeMillis() - lastWriteTime >= writeIntervalMillis) {
            if (db >= 0) {
                val currentTimeMillis = System.currentTimeMillis()
                val toString = "$db,"
                LogUtils.dTag(TAG, "calcDecibel --- text = $toString")
                appendDbText(toString)
                lastWriteTime = System.currentTimeMillis()
            }

        }

        if (isMaxAudioWriting.get()) {
            writeMaxAudio(dbFlatArray)
        }
        return db
    }

    private fun writeLabeledAudio(
        buffer: ByteArray,
        tag: String
    ) {
        // Other sounds (otherSound) are counted in detectionCount but never written to a file.
        if (recordType == PlaybackState.otherSound) {
            return
        }
        // Opened on the first written chunk after each startWriting. The name is the tag, a dash,
        // then month, day and time, and the file holds raw float bytes.
        if (audioStream == null) {
            audioFile = createLabeledAudioFile(tag)
            audioStream = FileOutputStream(audioFile)
            LogUtils.dTag(TAG, "-----------------------------------")
            LogUtils.dTag(TAG, "audio  = " + audioFile!!.absolutePath)
        }
        audioStream?.write(buffer)
        LogUtils.dTag(TAG, "buffer = " + buffer.size)
    }

    private fun logDecibelBytes(
        loadedValues: Int,
        dbFlatArray: ByteArray
    ) {
        LogUtils.dTag(TAG, "calcDecibel --- loadedValues = $loadedValues")
        var total = 0L
        for (byte in dbFlatArray) {
            val value = toPcm16(byte.toFloat())
            val v = value * value
            total += v
        }
        val db = 10 * log10(total.toDouble() / loadedValues)
        LogUtils.dTag(TAG, "calcDecibel --- db = $db")
    }

    /**
     * Converts the ended recording's raw file to "<path>.mp3" with the same fixed mono 16 kHz
     * float input. On success, the raw file is deleted, callback receives sessionId, the mp3 path,
     * recordType and the chunk count, and the count is reset. When ffmpeg fails, nothing is
     * reported and the count is kept.
     */
    private fun finishAudioFile() {
        val outPath = "${audioFile?.path}.mp3"
        try {
            LogUtils.dTag(TAG, "outPath - $outPath")
            val cmd: String =
                "-y -f f32le -ac 1 -ar 16000 -acodec pcm_f32le -i ${audioFile?.path} $outPath"
            FFmpegKit.execute(cmd).getReturnCode().isValueSuccess().apply {
                if (this) {
                    try {
                        LogUtils.dTag(TAG, "del audio file is -- ${audioFile?.delete()}")
                        callback?.invoke(
                            sessionId, outPath,
                            recordType, detectionCount.get()
                        )
                        detectionCount.set(0)
                    } catch (ex: Throwable) {
                        LogUtils.dTag(TAG, ex)
                        detectionCount.set(0)
                    }
                }
            }
        } catch (ex: Throwable) {
            LogUtils.dTag(TAG, ex)
        }
    }

    /**
     * Each session gets its own folder under filesDir; mkdirs also creates the parent folder.
     */
    private fun ensureAudioDir() {
        if (!audioDir.exists()) {
            audioDir.mkdirs()
        }
    }

    private fun createAudioFile(): File {
        return File(audioDir, fileNameFormat.format(Date()))
    }

    private fun createLabeledAudioFile(tag: String): File {
        val time = fileNameFormat.format(Date())
        return File(audioDir, "$tag-$time")
    }

    /**
     * All sessions share one decibel folder, holding one file per session id.
     */
    private fun ensureDbDir() {
        if (!dbDir.exists()) {
            dbDir.mkdirs()
        }
    }

    private fun createDbFile(): File {
        return File(dbDir, "$sessionId")
    }

    /**
     * Maps samples in [-1, 1] to 16 bits. Values below -0.999999 clamp to -32768 and values above
     * 0.999999 clamp to 32767. Other values are scaled by 32767 and truncated toward zero, so 0.5
     * gives 16383 and -0.5 gives -16383.
     */
    private fun toPcm16(value: Float): Short {
        if (value < -0.999999f) {
            return Short.MIN_VALUE
        }
        if (value > 0.999999f) {
            return Short.MAX_VALUE
        }
        return (value * 32767.0f).toInt().toShort()
    }

    /**
     * The type of the recording in progress; it is meaningful only while isWriting is set, and it
     * is assigned before each startWriting.
     */
    private var recordType = PlaybackState.snoring
    /**
     * Wall-clock time of the last decibel text entry, compared against writeIntervalMillis.
     */
    var lastWriteTime = 0L
    private var totalDb = 0L
    private var totalDbCount = 0L
    private var maxDb = 0L
    private var meanDb = 0L
    private var maxDbTime = ""
    /**
     * Invoked on the executor thread, from finishAudioFile, after a successful conversion.
     */
    var callback: ((Long, String, Int, Int) -> Unit)? = null
    private var dbStream: FileOutputStream? = null
    private var dbFile: File? = null
    private var audioStream: FileOutputStream? = null
    private var audioFile: File? = null
    private var maxAudioStream: FileOutputStream? = null
    private var maxAudioFile: File? = null
    private val audioDir by lazy { File(context.filesDir, "${AudioNames.folderName}${File.separator}${sessionId}") }
    private val dbDir by lazy { File(context.filesDir, "${AudioNames.decibelName}") }
    private val isWriting = AtomicBoolean(false)
    /**
     * canStop and forceStop are set on the main thread by handler and read by classifyAudio on the
     * executor thread.
     */
    private val canStop = AtomicBoolean(false)
    private val forceStop = AtomicBoolean(false)
    private val detectionCount = AtomicInteger(0)
    private val lastLabelId = AtomicInteger(-1)
    /**
     * Gate for classifyAudio: false until setClassifying(true). The executor keeps firing either
     * way.
     */
    private val isClassifying = AtomicBoolean(false)
    /**
     * True from the start of a peak clip until convertMaxAudio closes it.
     */
    private val isMaxAudioWriting = AtomicBoolean(false)
    private val byteQueue by lazy { BoundedLinkedList<ByteArray>(6) }
    private val speechLabelIds = HashSet<Int>()
    private val snoringLabelIds = HashSet<Int>()
    private val ignoredLabelIds = HashSet<Int>()

    private val classifyTask = Runnable {
        classifyAudio()
    }

    private val MSG_CAN_STOP = 1
    private val MSG_FORCE_STOP = 2
    private val MSG_FLUSH_MAX = 3
    /**
     * canStopDelaySeconds is the wait before a recording may end; maxWriteSeconds caps each
     * recording at 60 s through MSG_FORCE_STOP.
     */
    private val canStopDelaySeconds = 3
    private val maxWriteSeconds = 60

    private val fileNameFormat = SimpleDateFormat("MM-dd_HH-mm-ss")
    /**
     * Runs on the main looper, so delayed flags are set off the executor thread. MSG_FLUSH_MAX
     * starts a separate thread, because FFmpegKit.execute blocks until conversion ends.
     */
    private val handler: Handler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_CAN_STOP -> {
                        LogUtils.dTag(TAG, "can stop record")
                        canStop.set(true)
                    }

                    MSG_FORCE_STOP -> {
                        LogUtils.dTag(TAG, "force stop record")
                        forceStop.set(true)
                    }

                    MSG_FLUSH_MAX -> {
                        Thread { convertMaxAudio() }.start()
                    }
                }
            }
        }
    }


    private fun isSpeakLabelId(labelId: Int): Boolean {
        return speechLabelIds.contains(labelId)
    }

    private fun isSnoringLabelId(labelId: Int): Boolean {
        return snoringLabelIds.contains(labelId)
    }

    private fun isIgnoredLabelId(labelId: Int): Boolean {
        return ignoredLabelIds.contains(labelId)
    }

    fun setClassifying(classifying: Boolean) = isClassifying.set(classifying)


    /**
     * Directories are created before anything can open a file. The label sets are filled after the
     * executor has started; this is harmless, because classifyAudio returns until
     * setClassifying(true), which a caller can only make after construction.
     */
    init {
        ensureAudioDir()
        ensureDbDir()
        initClassifier()
        initLabelSets()
        maxDb = 9L
        maxDbTime = ""
    }

    /**
     * Ids index the model's output categories. The three sets do not overlap, and classifyAudio
     * checks speech before snoring.
     */
    private fun initLabelSets() {
        // Labels recorded as speech
        (0..12).forEach { speechLabelIds.add(it) }

        // Labels recorded as snoring
        snoringLabelIds.add(36); snoringLabelIds.add(38); snoringLabelIds.add(41)

        // Further labels that can start a recording of other sounds
        (13..22).forEach { ignoredLabelIds.add(it) }
        (47..48).forEach { ignoredLabelIds.add(it) }

        (69..131).forEach { ignoredLabelIds.add(it) }
        ignoredLabelIds.add(281)
        ignoredLabelIds.add(367)
        ignoredLabelIds.add(507)
        ignoredLabelIds.add(508)
    }

    /**
     * Forgets maxAudioFile only when its mp3 exists; no file is deleted here.
     */
    fun clearMaxAudioFile() {
        "${maxAudioFile?.path}.mp3".apply {
            if (!File(this).exists()) {
                return
            }

        }
        maxAudioFile = null
    }

    companion object {

        /**
         * DELEGATE_GPU switches initClassifier to useGpu; any other value keeps the CPU.
         */
        const val DELEGATE_CPU = 0
        const val DELEGATE_GPU = 1
        const val DEFAULT_THRESHOLD = 0.8F
        const val DEFAULT_DELEGATE = DELEGATE_GPU
        const val DEFAULT_OVERLAP = 0.5f
        const val DEFAULT_MODEL = "yamnet.tflite"
        private val TAG = "AudioClassificationHelper"

        /**
         * Reads "&"-separated pairs of the form "time=decibel". Pieces without exactly one "=" are
         * skipped. A number that fails to parse ends the read, since runCatching swallows the
         * error, and the pairs found so far are kept. A missing file gives an empty list.
         */
        fun loadSoundEvents(context: Context, sessionId: Long): MutableList<SleepAudioDecibel> {
            val values = mutableListOf<SleepAudioDecibel>()
            val dbDir = File(context.filesDir, "${AudioNames.decibelName}")
            val dbFile = File(dbDir, "$sessionId")
            kotlin.runCatching {
                dbFile.readText().split("&").forEach {
                    val strs = it.split("=")
                    if (strs.size == 2) {
                        val time = strs[0].toLong()
                        val decibel = strs[1].toInt()
                        values.add(SleepAudioDecibel(time, decibel))
                    }
                }
            }
            return values
        }

        /**
         * Splits the session's decibel file on commas. Text written as "42,37," yields 42 and 37;
         * the empty last piece then throws in toInt, which runCatching swallows, and both values
         * are kept. A missing file gives an empty list.
         */
        fun loadClassIds(context: Context, sessionId: Long): MutableList<Int> {
            val values = mutableListOf<Int>()
            val dbDir = File(context.filesDir, "${AudioNames.decibelName}")
            val dbFile = File(dbDir, "$sessionId")
            runCatching {
                dbFile.readText().split(",").forEach {
                    values.add(it.toInt())
                }
            }
            return values
        }


    }
}
