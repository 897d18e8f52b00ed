/*
 * Keeps a SQLite table of audio entries and deletes the matching files along with the rows. Each
 * row holds a sleep id, a classify value, a file path, a duration and a creation time. One shared
 * instance keeps the helper and the open database in companion fields, and openDatabase must run
 * first. Until then database is null: queries return empty lists, counts return 0, inserts return
 * false and no rows are deleted. closeDatabase resets both fields, so a later openDatabase opens
 * the database again.
 */
package com.solnevik.meridiansleep.store

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.FileUtils
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.bean.SleepAudioInfo
import java.io.File

class SleepAudioDatabase private constructor() {

    companion object {
        private val databaseName = "meridian_sleep"
        private val databaseVersion = 1
        private val tableName = "tb_sleep_audio"
        private val columnId = "id"
        private val columnSleepId = "sleep_id"
        private val columnClassify = "classify"
        private val columnPath = "path"
        private val columnDuration = "duration"
        private val columnCreateTime = "create_time"
        /**
         * The columns follow the order of allColumns. Because id uses AUTOINCREMENT, ids of
         * deleted rows are not reused.
         */
        private val createTableSql =
            "create table $tableName (" +
                "$columnId INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$columnSleepId INTEGER," +
                "$columnClassify INTEGER," +
                "$columnPath varchar(500)," +
                "$columnDuration INTEGER," +
                "$columnCreateTime INTEGER)"
        private val allColumns = arrayOf(
            columnId, columnSleepId, columnClassify,
            columnPath, columnDuration, columnCreateTime
        )


        /**
         * With the private constructor, this eager instance returned by getInstance is the only
         * object, and every caller shares it.
         */
        private val instance: SleepAudioDatabase =
            SleepAudioDatabase()

        fun getInstance(): SleepAudioDatabase {
            return instance
        }

        /**
         * Both stay null until openDatabase runs and go back to null in closeDatabase; database is
         * the writable handle the helper returned.
         */
        private var helper: DatabaseHelper? = null
        private var database: SQLiteDatabase? = null
        private const val logTag = "DBHelper"
    }

    /**
     * Being an inner class, it can only be created from an instance; openDatabase creates it with
     * the application context.
     */
    inner class DatabaseHelper(context: Context) :
        SQLiteOpenHelper(context, databaseName, null, databaseVersion) {

        override fun onCreate(database: SQLiteDatabase?) {
            database?.execSQL(createTableSql)
        }

        /**
         * Any version change drops the table and recreates it empty, losing all rows, while files
         * on disk are left alone.
         */
        override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            database?.execSQL("DROP TABLE IF EXISTS $tableName")
            onCreate(database)
        }
    }

    fun closeDatabase() {
        if (helper != null) {
            helper?.close()
            helper  = null
            database = null
        }
    }

    fun openDatabase() : SleepAudioDatabase {
        // Opens only while helper is null, so repeated calls reuse the same handle; returning this
        // allows chaining such as openDatabase().queryAll().
        if (helper == null) {
            helper = DatabaseHelper(App.appContext)
            database  = helper?.writableDatabase
        }
        return this
    }

    /**
     * Deletes each row by id together with its file, then the whole audio folder, so files that
     * have no row are removed too.
     */
    fun deleteAllAudio() {
        queryAll().forEach {
            database?.delete(tableName,"$columnId = ${it.id}",null)
            FileUtils.delete(it.path)
        }
        FileUtils.delete(File(App.appContext.filesDir, AudioNames.folderName))
    }
    /**
     * Removes each matching row and the file at its stored path; no folder is removed here.
     */
    fun deleteBySleepIdAndClassify(sleepId:Long,classify:Int) {
        queryBySleepIdAndClassify(sleepId, classify).forEach {
            database?.delete(tableName,"$columnId = ${it.id}",null)
            FileUtils.delete(it.path)
        }
    }

    /**
     * Returns false without touching files when no row has this sleep id. Otherwise it deletes all
     * of that id's rows in one statement, then the folder filesDir/<folderName>/<sleepId>; sleep
     * id 42 with the default name gives filesDir/sleepAudio/42.
     */
    fun deleteBySleepId(sleepId: Long) : Boolean {
        val array = queryBySleepId(sleepId)
        if (array.isEmpty()) {
            return false
        }
        val count = database?.delete(tableName,"$columnSleepId = $sleepId",null) ?: 0
        FileUtils.delete(File(App.appContext.filesDir, AudioNames.folderName + File.separator + sleepId))
        return count > 0
    }

    fun deleteExpired() {
        // The cutoff is one second before now: with now = 10,000 ms, rows created before 9,000 are
        // expired, and each such sleep id loses all its rows and its folder.
        val spoorTime = System.currentTimeMillis() - 1000
        queryExpiredSleepIds(spoorTime).forEach { sleepId ->
            database?.delete(tableName,"$columnSleepId = $sleepId",null)
            FileUtils.delete(File(App.appContext.filesDir, AudioNames.folderName + File.separator + sleepId))
        }
    }

    @SuppressLint("Range")
    fun queryExpiredSleepIds(spoorTime: Long) : List<Long> {
        val cursor = database?.query(tableName,arrayOf(columnSleepId),
            "$columnCreateTime < $spoorTime",null,null,null,null)
        val list = mutableSetOf<Long>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val sleepId = cursor.getLong(0)
                list.add(sleepId)
            }
            cursor.close()
        }
        return list.toList()
    }
    @SuppressLint("Range")
    fun queryAll() : List<SleepAudioInfo> {
        val cursor = database?.query(tableName,allColumns,
            null,null,null,null,null)
        val list = mutableListOf<SleepAudioInfo>()
        if (cursor != null) {

            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(columnId))
                val sleepId = cursor.getLong(cursor.getColumnIndexOrThrow(columnSleepId))
                val classify = cursor.getInt(cursor.getColumnIndexOrThrow(columnClassify))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(columnPath))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow(columnDuration))
                val createTime = cursor.getLong(cursor.getColumnIndexOrThrow(columnCreateTime))
                list.add(SleepAudioInfo(id,sleepId,classify,path,duration,createTime))
            }
            cursor.close()
        }
        return list
    }

    @SuppressLint("Range")
    fun queryBySleepId(sleepId: Long) : List<SleepAudioInfo> {
        val cursor = database?.query(tableName,allColumns,"$columnSleepId = $sleepId",
            null,null,null,null)
        val list = mutableListOf<SleepAudioInfo>()
        if (cursor != null) {

            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(columnId))
                val sleepId = cursor.getLong(cursor.getColumnIndexOrThrow(columnSleepId))
                val classify = cursor.getInt(cursor.getColumnIndexOrThrow(columnClassify))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(columnPath))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow(columnDuration))
                val createTime = cursor.getLong(cursor.getColumnIndexOrThrow(columnCreateTime))
                list.add(SleepAudioInfo(id,sleepId,classify,path,duration,createTime))
            }
            cursor.close()
        }
        return list
    }

    @SuppressLint("Range")
    fun queryBySleepIdAndClassify(sleepId: Long,classify:Int) : List<SleepAudioInfo> {
        val cursor = database?.query(tableName,allColumns,
            "$columnSleepId = $sleepId AND $columnClassify = $classify",
            null,null,null,null)
        val list = mutableListOf<SleepAudioInfo>()
        if (cursor != null) {

            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndexOrThrow(columnId))
                val sleepId = cursor.getLong(cursor.getColumnIndexOrThrow(columnSleepId))
                val classify = cursor.getInt(cursor.getColumnIndexOrThrow(columnClassify))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(columnPath))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow(columnDuration))
                val createTime = cursor.getLong(cursor.getColumnIndexOrThrow(columnCreateTime))
                list.add(SleepAudioInfo(id,sleepId,classify,path,duration,createTime))
            }
            cursor.close()
        }
        return list
    }

    /**
     * Passes its arguments as bound strings. COUNT(*) always yields one row, so count stays 0 only
     * when nothing matches or no database is open.
     */
    fun countBySleepIdAndClassify(sleepId: Long,classify:Int) : Int {
        val sql = "SELECT COUNT(*) FROM $tableName WHERE $columnSleepId = ? AND $columnClassify = ?"
        val cursor = database?.rawQuery(sql, arrayOf(sleepId.toString(),classify.toString()))
        var count = 0
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0)
            }
            cursor.close()
        }
        return count
    }

    fun insertAudio(sleepId: Long,classify: Int,audioPath:String,duration:Long) : Boolean {
        // insert returns -1 on failure, and the elvis gives 0 when no database is open, so both
        // cases return false. create_time is set to the current ms, which deleteExpired compares
        // against.
        val id = database?.insert(tableName,null,ContentValues().also {
            it.put(columnSleepId,sleepId)
            it.put(columnClassify,classify)
            it.put(columnPath,audioPath)
            it.put(columnDuration,duration)
            it.put(columnCreateTime,System.currentTimeMillis())
        }) ?: 0
        return id > 0
    }

}
