/*
 * Starts a GlobalScope coroutine that walks StoragePaths.root and tries to delete each regular .nb
 * file smaller than 500 bytes; clean returns the Job at once.
 */
package com.lanvitro.noenemy.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import talk.StoragePaths
import java.io.File
import kotlin.io.use

/**
 * 错误文件清理工具类
 */
object ChapterCleaner {
    @JvmStatic
    fun clean() = GlobalScope.launch {
        runCatching {
            File(StoragePaths.root).walk()
                    .filter { it.name.endsWith(".nb") }
                    .filter { it.isFile && it.length() < 500 }
                    .forEach {
                        // Each file has its own runCatching, so a read or delete failure skips
                        // only that file and the walk goes on.
                        runCatching {
                            it.absolutePath
                            // read the whole file before deleting it
                            it.reader().use {
                                it.readLines()
                            }
                            it.delete()
                        }.exceptionOrNull()?.message
                    }
        }.exceptionOrNull()?.message
    }
}
