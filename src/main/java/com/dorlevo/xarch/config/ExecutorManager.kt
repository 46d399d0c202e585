/*
 * Runs submitted tasks on one shared cached thread pool, which reuses idle threads and adds more
 * when needed.
 */
package com.dorlevo.xarch.config

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorManager {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    // 在后台线程执行
    @JvmStatic
    fun run(runnable: Runnable) {
        executor.execute(runnable)
    }
}
