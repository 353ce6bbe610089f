/*
 * Stores HTML on disk and remembers where it went. saveToFile copies a stream into a named file
 * under the app's files directory and returns the file's absolute path. A caller can put that path
 * into an HtmlCacheRecord for saveRecord, which writes the record as JSON into a
 * shared-preferences file under the record key. getRecord reads the record back only if the path,
 * the time and the file itself still check out.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.cache

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import org.json.JSONObject

/**
 * 缓存文件操作
 */
object HtmlPool {

    private const val TAG = "HtmlPool"

    /**
     * Shared-preferences file in which each record key maps to a JSON string.
     */
    private const val SP_FILE = "alralin_luckycat_html_records"

    //将html保存到本地文件
    fun saveToFile(fileName: String, inputStream: InputStream): String {
        // Files go under filesDir/alralin_luckycat; mkdir creates only that last folder.
        val cacheDir = StringBuilder().append(
            LuckyCatConfigManager.getInstance()
                .appContext.filesDir.absoluteFile
        ).append("/alralin_luckycat").toString()
        var folder = File(cacheDir)
        val file = File(folder.absolutePath + "/" + fileName)
        if (!folder.exists()) {
            folder.mkdir()
        }
        if (file.exists()) {
            // An existing file with the same name is removed first, so the result holds only this
            // stream's bytes.
            file.delete()
        }
        val fos = FileOutputStream(file.absolutePath)
        var len: Int
        val buf = ByteArray(1024 * 2)
        // Copies in 2 KB chunks until read returns -1; inputStream is not closed here, so the
        // caller still owns it.
        while ((inputStream.read(buf).also { len = it }) >= 0) {
            fos.write(buf, 0, len)
        }
        fos.close()
        return file.absolutePath
    }

    fun saveRecord(record: HtmlCacheRecord) {
        SharePrefHelper.getInstance(LuckyCatConfigManager.getInstance().appContext, SP_FILE)
            .setPref(record.key, JSONObject().apply {
                put("filePath", record.filePath)
                put("cacheTime", record.cacheTime)
            }.toString())
    }

    fun getRecord(key: String): HtmlCacheRecord? {
        val content = SharePrefHelper.getInstance(LuckyCatConfigManager.getInstance().appContext, SP_FILE)
            .getPref(key, "")
        if (!content.isNullOrBlank()) {
            // Malformed stored text makes JSONObject throw, and the exception reaches the caller.
            val recordJSONObject = JSONObject(content)
            val filePath = recordJSONObject.optString("filePath")
            // optLong gives 0 for a missing time, which then fails the cacheTime > 0 check.
            val cacheTime = recordJSONObject.optLong("cacheTime")
            // A record whose file has been deleted is treated as absent and yields null.
            if (filePath.isNotEmpty() && cacheTime > 0 && File(filePath).exists()) {
                return HtmlCacheRecord(
                    key = key,
                    filePath = filePath,
                    cacheTime = cacheTime
                )
            }
        }
        return null
    }
}
