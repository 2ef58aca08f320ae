/*
 * Supplies the ExecutorService that timeout callbacks run on. It requests the service from
 * ThreadPoolConfig with the fixed name, priority and queue policy below.
 */
package com.jallelor.sdk.core.codec

import com.jallelor.sdk.core.util.ThreadPoolConfig
import java.util.concurrent.ExecutorService

internal class ExecutorFactory : ExecutorProvider {
    override fun getExecutor(): ExecutorService = ThreadPoolConfig.getExecutorService(
        "TimeoutProcessor",
        ThreadPoolConfig.Priority.MEDIUM,
        ThreadPoolConfig.TaskQueuePolicy.RUN_TASK_ONLY_IF_IDLE
    )
}
