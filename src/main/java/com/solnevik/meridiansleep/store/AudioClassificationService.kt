/*
 * Runs sleep-session audio classification as a foreground service and keeps a notification up
 * while it works. Callers use start and stop in the companion. Each start command starts the
 * once-a-minute timer if it is not already running, creates the channel, posts the foreground
 * notification, and replaces the classifier for the given sleep id. The helper's callback writes
 * its results to SleepAudioDatabase. The main-thread Handler from onCreate drives the timer, and
 * onDestroy clears it and stops recording.
 */
package com.solnevik.meridiansleep.store

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.sleep.config.AppConfig
import com.blankj.utilcode.util.LogUtils
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.page.main.MainActivity

class AudioClassificationService : Service() {

    /**
     * Created on the main looper in onCreate, so timer ticks and notification updates run on the
     * main thread; startTimer needs it to exist already.
     */
    private lateinit var mHandler: Handler

    /**
     * Keeps a repeated onStartCommand on the same instance from posting a second self-reposting
     * runnable; only onDestroy sets it back to false.
     */
    private var mTimerRunning: Boolean = false

    /**
     * Goes up by one per timer tick; the first tick runs at once and later ones come 60 000 ms
     * apart, so three minutes after start it reads 4.
     */
    private var mSecondsElapsed: Long = 0

    /**
     * A start command with a positive sleep id replaces it. The public classifier property reads
     * and writes this same field, and assigning through that property does not call stopRecording
     * on the previous helper.
     */
    private  var mClassifier :AudioClassificationHelper? = null

    /**
     * 音频分类
     */
    var classifier: AudioClassificationHelper?
        get() = mClassifier
        set(value) {mClassifier = value }

    companion object {
        private const val TAG = "AudioClassificationService"

        private const val CHANNEL_ID = "AudioClassificationServiceChannel"

        private const val EXTRA_SLEEP_ID = "sleepId"

        private const val MAX_FILE_COUNT = 200

        private const val LONG_DURATION_MS = 180000L // 3分钟


        /**
         * On Android O and later, startForegroundService obliges the service to call
         * startForeground soon after; onStartCommand does that through showForegroundNotification.
         * A sleepId of 0 or less still starts the service and notification but no classification.
         */
        fun start(context: Context, sleepId: Long) {
            val intent = Intent(context, AudioClassificationService::class.java).apply {
                putExtra(EXTRA_SLEEP_ID, sleepId)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * After stopService, onDestroy cancels the timer and stops the current helper's recording.
         */
        fun stop(context: Context) {
            val intent = Intent(context, AudioClassificationService::class.java)
            context.stopService(intent)
        }
    }

    private fun showForegroundNotification() {
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // updateNotification uses the same request code 123 and FLAG_UPDATE_CURRENT, so both
        // notifications share one PendingIntent that opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(this, 123, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("子午觉")
            .setContentText("开始入睡")
            .setSmallIcon(R.drawable.ic_notifiy)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(this)
        // The same id, AppConfig.recordingNotificationId, is used by startForeground and updateNotification,
        // so each update replaces the foreground notification instead of adding another.
        notificationManager.notify(AppConfig.recordingNotificationId, notificationBuilder.build())

        startForeground(AppConfig.recordingNotificationId, notificationBuilder.build())
    }

    /**
     * Channels exist only from Android O; below that, the builders ignore CHANNEL_ID. Creating a
     * channel again with the same id does not add a second one, so running this on every start
     * command is fine.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "入睡通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            serviceChannel.description = "用于显示已睡眠时间"
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Ignores sleep ids of 0 or less, which is also what a null intent or a missing extra yields,
     * and leaves any current helper as it is. Otherwise it stops the current helper, builds a new
     * one for this session, attaches the callback and turns classification on last.
     */
    private fun startAudioClassification(sleepId: Long) {
        // 处理录制音频的逻辑
        if (sleepId > 0) {
            LogUtils.dTag(TAG,"starAudioClassification->sleepId=$sleepId")
            // writeIntervalMillis is 180000 ms when ApiConfig reports debug, otherwise 20000 ms.
            mClassifier?.stopRecording()
            mClassifier = AudioClassificationHelper(
                this@AudioClassificationService, maxFileCount = MAX_FILE_COUNT, writeIntervalMillis = if(ApiConfig.isDebug) LONG_DURATION_MS else 20000L,  sessionId = sleepId
            )
            // The lambda's own sleepId parameter shadows the method argument, so each row is
            // stored under the id that the helper passes in. The threshold is converted with
            // toLong before the insert.
            mClassifier?.callback = { sleepId,filePath, labelStr, threshold ->
                //录制音频信息保存到数据库
                SleepAudioDatabase.getInstance().openDatabase().insertAudio(sleepId,labelStr,filePath,threshold.toLong())
            }
            // Turned on only after the callback is attached, so the callback is already in place
            // when classification starts.
            mClassifier?.setClassifying(classifying = true)
        }
    }


    private fun startTimer() {
        mTimerRunning = true
        LogUtils.dTag(TAG,"startTimer->mSecondsElapsed=$mSecondsElapsed")

        // The runnable reposts itself every 60 000 ms, and only removeCallbacksAndMessages in
        // onDestroy ends the loop.
        mHandler.post(object : Runnable {
            override fun run() {
                // 增加秒数并更新通知
                mSecondsElapsed++
                updateNotification()

                // 每分钟重新执行一次
                mHandler.postDelayed(this, 60 * 1000)
            }
        })
    }

    private fun stopAudioClassification() {
        // 处理停止录制音频的逻辑
        LogUtils.dTag(TAG,"stopAudioClassification")
        //停止录音
        mClassifier?.stopRecording()
    }

    /**
     * Builds a fresh notification under the same id, so it replaces the "开始入睡" foreground
     * notification with "正在睡眠中". Unlike the first notification, this one does not set auto-cancel.
     */
    private fun updateNotification() {
        LogUtils.dTag(TAG,"updateNotification->mSecondsElapsed=$mSecondsElapsed")
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        val pendingIntent = PendingIntent.getActivity(this, 123, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("子午觉")
            .setContentText("正在睡眠中")
            .setSmallIcon(R.drawable.ic_notifiy)
            .setContentIntent(pendingIntent) // 设置PendingIntent到通知中
            .build()

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(AppConfig.recordingNotificationId, notification)
    }

    /**
     * Binding is not supported; a bindService caller gets no interface back.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // 当服务第一次被创建时调用，在此处做一些初始化的工作
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // 当服务销毁时调用，可以在此处做清理工作
        // 清空任何剩余的Runnables等清理操作
        mHandler.removeCallbacksAndMessages(null)
        mTimerRunning = false

        // 在服务停止时停止录制和识别音频
        stopAudioClassification()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // 如果计时器未在运行，就可以启动新的计时器
        if(!mTimerRunning){
            // The first tick is only posted here. It runs after onStartCommand returns, so
            // showForegroundNotification posts first and the tick then replaces its text.
            startTimer()
        }
        // 当服务启动时调用，这里的逻辑决定服务的行为
        createNotificationChannel()
        // Must come after createNotificationChannel so that on Android O and later the channel
        // exists before the notification is posted.
        showForegroundNotification()
        // 服务启动时开始录制和识别音频
        startAudioClassification(intent?.getLongExtra(EXTRA_SLEEP_ID,0L) ?: 0L)
        return super.onStartCommand(intent, flags, startId)
    }
}
