/*
 * Drives the app's music features under Robolectric and checks the results in SleepSettingsStore,
 * in MusicPlayManager and StarrySkyMusicHelper, and in the server's music directories. Each test
 * logs in one user, starts the main page and works the UI from there: the mini player, the player,
 * the notification, the library, collections, a member audition, the mix creator and the sleep
 * timer. startMain, openLibrary, rows and top chain the pages together and find lists and popups.
 * The player is shared by the whole process, so tones gives every track a duration before each
 * test and pauseMusic stops playback after it.
 */
package com.solnevik.meridiansleep

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lzx.starrysky.StarrySky
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.SplashActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.music.MusicPlayActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class MusicTest : AppTest() {
    /**
     * Read through a getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test. The 0 in MediaInfo is the preparation delay, so a prepared track is
     * ready without advancing the looper clock.
     */
    @Before
    fun tones() {
        // The stand-in serves every track as a short tone; the shadow player takes each url as a minute long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** The player and its manager are process-wide objects that outlive a test: pause what a test left playing. */
    @org.junit.After
    fun pauseMusic() {
        // Without this, a later test's wait for isPlaying or for paused playback could pass or
        // fail on what an earlier test started.
        MusicPlayManager.pausePlayback()
    }

    /** The main page as the splash starts it for [phone], who took the test as 心火亢盛, once its music lists are in. */
    private fun startMain(phone: String): MainActivity {
        // The arguments 2, 2, 2 are the answers that takeTest in OnboardingTest also gives, and
        // those answers lead to a file showing 心火亢盛.
        loginWithTest(phone, 2, 2, 2)
        val main = relaunch(MainActivity::class.java)
        // isNullOrEmpty keeps waiting both while a list has not been stored yet (null) and while
        // it is stored but empty.
        waitFor("the music lists") {
            !SleepSettingsStore.getDefaultPlayedMusics().isNullOrEmpty() && !SleepSettingsStore.getCustomCollect().isNullOrEmpty()
        }
        // The returned page is already resumed, with both lists in the store, so callers can tap
        // at once.
        return main
    }

    /** The player that [main] opens, and the music library that the player's "more" opens. */
    private fun openLibrary(main: MainActivity): Pair<MusicPlayActivity, MusicMainActivity> {
        // start only fires the intent; follow then builds the page that main started, and get
        // gives the activity.
        MusicPlayActivity.start(main)
        val player = follow(main, MusicPlayActivity::class.java).get()
        // rl_more_container is the player's "more" control.
        tap(player.findViewById(R.id.rl_more_container))
        // Both pages are returned because some tests go on to use the player's own popups after
        // the library opens.
        return player to follow(player, MusicMainActivity::class.java).get()
    }

    @Test
    fun mainStartFetchesAndStoresTheMusicAndPlaysTheBackgroundMusic() {
        // startMain has already waited for the default and collected lists; this test also waits
        // for the three lists it names and for the background music.
        startMain("13900160001")
        waitFor("alarm tones, wake-up music and categories") {
            !SleepSettingsStore.getClockMusicList().isNullOrEmpty() && !SleepSettingsStore.getWakeUpMusicList().isNullOrEmpty() &&
                !SleepSettingsStore.getMusicTypeList().isNullOrEmpty()
        }
        waitFor("the background music") { MusicPlayManager.isBackgroundMusicPlaying() }
    }

    @Test
    fun miniPlayerShowsOnMainDragsAndOpensThePlayer() {
        val main = startMain("13900160002")
        // The mini player's draggable root is the parent of rl_container, so the touches go to
        // that parent.
        val float = main.findViewById<View>(R.id.rl_container).parent as View
        // Both events share the down time t. The MOVE goes from y 10 to y 300, a 290 px drag, and
        // a y of 0 still stored afterwards would mean the drag position was not saved.
        val t = SystemClock.uptimeMillis()
        float.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        float.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 300f, 0).apply { setLocation(10f, 300f) })
        assertNotEquals(0, SleepSettingsStore.floatLocationY)
        // No ACTION_UP is sent; the click alone must open the player.
        float.performClick()
        follow(main, MusicPlayActivity::class.java).get()
        // The mini player stays up after the player page opens.
        assertTrue(FloatWindowManager.floatWindow.isShowing())
    }

    @Test
    fun playerPlaysPausesAndStoresThePlayMode() {
        val main = startMain("13900160003")
        MusicPlayActivity.start(main)
        val player = follow(main, MusicPlayActivity::class.java).get()
        // Opening the player applies the stored play mode to StarrySky's repeat mode.
        assertEquals(SleepSettingsStore.playerModelForCommon, StarrySky.with().getRepeatMode().repeatMode) // the stored mode, applied
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("playing") { MusicPlayManager.isPlaying() }
        Thread.sleep(900) // the button takes one tap per 800 ms
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("paused") { !MusicPlayManager.isPlaying() }
        // The mode is taken after the pause, so the checks below only measure changes made by the
        // mode button.
        val mode = SleepSettingsStore.playerModelForCommon
        tap(player.findViewById(R.id.iv_music_play_model))
        // One tap must already store a different mode.
        assertNotEquals(mode, SleepSettingsStore.playerModelForCommon)
        repeat(2) {
            Thread.sleep(900) // the button takes one tap per 800 ms
            tap(player.findViewById(R.id.iv_music_play_model))
        }
        // Three taps go round the three modes to the first again.
        assertEquals(mode, SleepSettingsStore.playerModelForCommon)
    }

    /** The music notification that the shade shows. */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

    /** Taps the play/pause button of the notification as the shade draws it. */
    private fun tapNotificationButton() =
        notification().contentView.apply(app, android.widget.FrameLayout(app)).findViewById<View>(R.id.img_notifyPlayOrPause).performClick()

    /**
     * Toggles playback twice through the notification's button. It then checks that the
     * notification's content intent is a broadcast and that sending it starts an activity.
     */
    @Test
    fun notificationTogglesPlaybackAndOpensTheApp() {
        val main = startMain("13900160004")
        MusicPlayActivity.start(main)
        val player = follow(main, MusicPlayActivity::class.java).get()
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("playing") { MusicPlayManager.isPlaying() }
        tapNotificationButton()
        waitFor("paused from the notification") { !MusicPlayManager.isPlaying() }
        tapNotificationButton()
        waitFor("playing again from the notification") { MusicPlayManager.isPlaying() }
        // isBroadcast is read from the shadow of the PendingIntent; the notification is fetched
        // again so its current state is checked.
        shadowOf(notification().contentIntent).let { assertTrue(it.isBroadcast) }
        notification().contentIntent.send()
        waitFor("the app brought to the front") { shadowOf(app).peekNextStartedActivity() != null }
    }

    @Test
    fun notificationWithNoPageLeftStartsTheMainPage() {
        // loginWithTest returns the page that the test flow opened, and finishing it leaves only
        // what the splash starts.
        loginWithTest("13900160012", 2, 2, 2).finish() // the user closes the file page that the test opened
        // The policy agreed at an earlier launch; the splash stores the configuration.
        SleepSettingsStore.showOnceOpenAppPolicy = false
        // nextStartedActivity removes one queued intent per call, so this empties the queue. Later
        // peeks then only see intents started after this point.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // setup takes the splash through create, start and resume, as a real launch would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = follow(splash.get(), MainActivity::class.java)
        waitFor("the background music") { MusicPlayManager.isBackgroundMusicPlaying() }
        // The user leaves the app's pages; the music and its notification stay.
        main.pause().stop().destroy()
        splash.pause().stop().destroy()
        notification().contentIntent.send()
        waitFor("a page started") { shadowOf(app).peekNextStartedActivity() != null }
        // The !! fails the test if the started intent names no component.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The row views of the RecyclerView [id] under [root], once it shows some. */
    private fun rows(root: View, id: Int): androidx.recyclerview.widget.RecyclerView {
        // rv is assigned inside the wait, so the list is found again on each poll and the last
        // view found is the one returned. Callers take the rows themselves with getChildAt.
        lateinit var rv: androidx.recyclerview.widget.RecyclerView
        waitFor("rows in list $id") {
            rv = root.findViewById(id)
            rv.childCount > 0
        }
        return rv
    }

    @Test
    fun libraryPlaysATrackAndCollectsIt() {
        // Only the library is used here; the player in the pair is ignored.
        val (_, library) = openLibrary(startMain("13900160005"))
        val row = rows(library.window.decorView, R.id.rl_content).getChildAt(0)
        tap(row)
        waitFor("playing") { MusicPlayManager.isPlaying() }
        // Playing from the library also records a play history that carries a type id.
        assertNotNull(SleepSettingsStore.getMusicHistory().typeId)
        // The id is taken before collecting, so the server check below looks for the track that is
        // playing.
        val trackId = MusicPlayManager.getCurrentSongId()!!
        // The collection flag opens a popup listing collections as rl rows; the first row is the
        // collection the track goes into.
        tap(row.findViewById(R.id.iv_collection_flag))
        tap(rows(library.window.decorView, R.id.rl).getChildAt(0))
        waitFor("the track in the collection") {
            // Polls the server through serverDirs until some directory's groupMusics holds a store
            // track with the same id. Ids are compared as strings because getCurrentSongId gives a
            // String.
            serverDirs().any { dir -> dir.groupMusics.orEmpty().any { g -> g.storeMusics.any { it.id.toString() == trackId } } }
        }
    }

    /** The popup shown last on [page] (the popups stand in its content view, newest on top). */
    private fun top(page: android.app.Activity): View =
        page.findViewById<android.view.ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }

    /**
     * runBlocking blocks the test thread for the call, so each use fetches the server's state
     * fresh. Both !! fail if no user is logged in or the response has no data.
     */
    private fun serverDirs() = runBlocking { ApiConfig.apiGateway.fetchMusicDirs(UserHelper.getUniqueCode()!!) }.data!!

    /**
     * Creates a collection from the library popup, then renames and deletes it from the player's
     * saved-list panel. After each step it checks the local store or the server.
     */
    @Test
    fun collectionsAreCreatedRenamedAndDeleted() {
        val (player, library) = openLibrary(startMain("13900160006"))
        // The flag on the first track opens the collections popup; iv_add in that popup opens a
        // name input on top of it.
        tap(rows(library.window.decorView, R.id.rl_content).getChildAt(0).findViewById(R.id.iv_collection_flag))
        tap(top(library).findViewById(R.id.iv_add))
        top(library).findViewById<android.widget.EditText>(R.id.et_input).setText("夜听")
        tap(top(library).findViewById(R.id.confirm))
        waitFor("the new collection stored") { SleepSettingsStore.getCustomCollect()!!.any { it.name == "夜听" } }
        // After the delete exactly one collection is left, so two rows here means the new one was
        // added to that one.
        assertEquals(2, rows(top(library), R.id.rl).childCount)

        // The saved-list panel becomes the top popup; songs keeps a reference to it so it can be
        // reused after later popups close.
        tap(player.findViewById(R.id.rl_save_list_container))
        val songs = top(player)
        // Row 1 is the second tab; with one collection already there, that is the one just made.
        tap(rows(songs, R.id.tab_rl).getChildAt(1))
        tap(songs.findViewById(R.id.iv_fun))
        tap(top(player).findViewById(R.id.rl_rename_container))
        top(player).findViewById<android.widget.EditText>(R.id.et_input).setText("晨听")
        tap(top(player).findViewById(R.id.confirm))
        // The rename is checked on the server, not in the local store.
        waitFor("the renamed collection") { serverDirs().any { it.name == "晨听" } }
        Thread.sleep(900) // one tap per 800 ms
        // iv_fun is tapped on the kept panel, so the rename popups must have closed without
        // removing it.
        tap(songs.findViewById(R.id.iv_fun))
        tap(top(player).findViewById(R.id.rl_delete_container))
        tap(top(player).findViewById(R.id.confirm))
        waitFor("the collection deleted") { SleepSettingsStore.getCustomCollect()!!.size == 1 }
        // The local store and the server must hold the same single directory id.
        assertEquals(listOf(serverDirs().single().id), SleepSettingsStore.getCustomCollect()!!.map { it.id })
    }

    @Test
    fun memberTrackAuditionsTwentySecondsForANonMember() {
        val (_, library) = openLibrary(startMain("13900160008"))
        lateinit var list: androidx.recyclerview.widget.RecyclerView
        // rows is called again on each poll, so the wait goes on until the list has a second row.
        waitFor("the member track") { list = rows(library.window.decorView, R.id.rl_content); list.childCount > 1 }
        // Row 1 is the member track, which opens a popup and starts an audition.
        tap(list.getChildAt(1))
        val pop = top(library) as com.lxj.xpopup.core.BasePopupView
        // The audition runs in StarrySkyMusicHelper, so its state is checked there rather than in
        // MusicPlayManager.
        waitFor("the audition playing") { StarrySkyMusicHelper.isPlaying && StarrySkyMusicHelper.currentSongId == "104" }
        // Advances the main looper's clock by 21 s, one second past the 20 s limit in the test
        // name, without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        waitFor("the audition stopped at 20 s") { !StarrySkyMusicHelper.isPlaying }
        // The click goes to the popup reference kept above, which stays valid after the member
        // page opens.
        pop.findViewById<View>(R.id.iv_open_music).performClick()
        follow(library, com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity::class.java).get()
        pop.dismiss()
        // Dismissing the popup brings the background music back.
        waitFor("the background music back") { MusicPlayManager.isBackgroundMusicPlaying() }
    }

    @Test
    fun createdMixIsSavedAndPlayedByTheMainPage() {
        val (_, library) = openLibrary(startMain("13900160009"))
        tap(library.findViewById(R.id.tv_create))
        val create = follow(library, com.solnevik.meridiansleep.page.tabhelp.plan.music.CreateMusicActivity::class.java).get()
        // Either name is enough to show that the creator has loaded its default pair.
        waitFor("the default pair") { "细雨" in texts(create) || "溪流" in texts(create) }
        tap(create.findViewById(R.id.ll_container_1))
        // Tapping slot 1 opens the library again as a chooser, and its first row is the track put
        // into the slot.
        val choose = follow(create, MusicMainActivity::class.java).get()
        tap(rows(choose.window.decorView, R.id.rl_content).getChildAt(0))
        tap(choose.findViewById(R.id.iv_back))
        // After going back, slot 1 shows the name of the chosen track.
        waitFor("the chosen track in slot 1") { "徵调·安神" in texts(create) }
        tap(create.findViewById(R.id.iv_v_add_1))
        tap(create.findViewById(R.id.iv_sp_add_1))
        create.findViewById<android.widget.EditText>(R.id.et_input).setText("我的组合")
        tap(create.findViewById(R.id.tv_create))
        // finish is the only sign that the save went through; the wait below then checks playback
        // and the stored group name.
        waitFor("the mix saved") { create.isFinishing }
        waitFor("the main page playing the new mix") {
            MusicPlayManager.isPlaying() && SleepSettingsStore.getCustomCollect()!!.any { d -> d.groupMusics.orEmpty().any { it.name == "我的组合" } }
        }
    }

    @Test
    fun playerSeeksAnimatesAndStopsOnTheSleepTimer() {
        val main = startMain("13900160010")
        MusicPlayActivity.start(main)
        val player = follow(main, MusicPlayActivity::class.java).get()
        var animated = false
        // animated records whether the background animation started with a composition loaded, not
        // just whether it started.
        player.findViewById<org.libpag.PAGView>(R.id.pg_bg).addListener(object : org.libpag.PAGView.PAGViewListener {
            override fun onAnimationStart(view: org.libpag.PAGView) { animated = view.composition != null }
            override fun onAnimationEnd(view: org.libpag.PAGView) {}
            override fun onAnimationCancel(view: org.libpag.PAGView) {}
            override fun onAnimationRepeat(view: org.libpag.PAGView) {}
        })
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("playing with the background animated") { MusicPlayManager.isPlaying() && animated }
        val seek = player.findViewById<View>(R.id.seekbar_music)
        // A DOWN and UP at half the bar's width ask for a seek to the middle.
        touch(seek, MotionEvent.ACTION_DOWN, seek.width / 2f, 5f)
        touch(seek, MotionEvent.ACTION_UP, seek.width / 2f, 5f)
        // duration is multiplied by 1000 to compare with currentPosition. For a duration of 180,
        // half is 90 000 and the wait accepts 88 000 to 92 000.
        val half = MusicPlayManager.getCurrentSong()!!.duration * 1000 / 2
        waitFor("the player sought to the middle") { StarrySkyMusicHelper.currentPosition in half - 2_000..half + 2_000 }

        // The countdown button opens a popup with a minute WheelView on top of the player.
        tap(player.findViewById(R.id.iv_music_count_down))
        val minutes = top(player).findViewById<com.github.gzuliyujiang.wheelview.widget.WheelView>(R.id.time_minute)
        touch(minutes, MotionEvent.ACTION_DOWN, 5f, 50f) // a drag of about one row up
        touch(minutes, MotionEvent.ACTION_MOVE, 5f, 5f)
        touch(minutes, MotionEvent.ACTION_UP, 5f, 5f)
        // Switching the countdown on must show the countdown view on the player at once.
        tap(top(player).findViewById(R.id.switch_count_down))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.cd_music_count_down).visibility)
        // The looper is advanced by the wheel's position taken as minutes, plus 1 s. For a
        // position of 1 that is 61 s, after which the timer must have paused playback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(minutes.currentPosition + 0L).plusSeconds(1))
        waitFor("paused by the timer") { !MusicPlayManager.isPlaying() }
    }

    @Test
    fun playerHeartCollectsAndTheListPlaysTheTrack() {
        val main = startMain("13900160011")
        MusicPlayActivity.start(main)
        val player = follow(main, MusicPlayActivity::class.java).get()
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("playing") { MusicPlayManager.isPlaying() }
        // The track is looked up from the current song before collecting, so the same object is
        // checked each time.
        val track = MusicPlayManager.findMusicInfo(MusicPlayManager.getCurrentSong())!!
        tap(player.findViewById(R.id.iv_collection))
        // The heart opens the collections popup, and its first row receives the track.
        tap(rows(top(player), R.id.rl).getChildAt(0))
        waitFor("the track collected") { com.solnevik.meridiansleep.store.music.SongCollectHelper.isMusicCollected(track) }

        Thread.sleep(900) // one tap per 800 ms
        tap(player.findViewById(R.id.iv_play_or_pause))
        waitFor("paused") { !MusicPlayManager.isPlaying() }
        tap(player.findViewById(R.id.rl_save_list_container))
        // In the saved-list panel, the first row is expected to play the collected track, matched
        // by id.
        tap(rows(top(player), R.id.rl).getChildAt(0))
        waitFor("the collected track playing") { MusicPlayManager.isPlaying() && StarrySkyMusicHelper.currentSongId == track.id.toString() }

        Thread.sleep(900) // one tap per 800 ms
        // A second tap on the heart removes the track without opening a popup.
        tap(player.findViewById(R.id.iv_collection))
        waitFor("the track uncollected") { !com.solnevik.meridiansleep.store.music.SongCollectHelper.isMusicCollected(track) }
    }
}
