/*
 * Builds ProcessInfo records for the app's Android processes. getCurrentProcessInfo asks
 * getSameUidProcesses for the running processes that share the app's uid and picks the one with
 * this pid. When none matches, createProcessInfo builds a record from the pid and a name read from
 * the platform. buildProcessInfo and createProcessInfo fill the builder directly.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.ProcessInfo

object ProcessInfoHelper {

    fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
    ): ProcessInfo =
        createProcessInfo(processName = processName, pid = pid, importance = importance)

    fun createProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false,
    ): ProcessInfo =
        ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()

    fun getSameUidProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName

        // A missing ActivityManager or a null process list yields an empty result, which sends
        // getCurrentProcessInfo to its fallback.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = manager?.runningAppProcesses.orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }

        // A process counts as default when its name equals applicationInfo.processName.
        return processes.map { process ->
            ProcessInfo.builder()
                .setProcessName(process.processName)
                .setPid(process.pid)
                .setImportance(process.importance)
                .setIsDefaultProcess(process.processName == defaultProcessName)
                .build()
        }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        // The fallback keeps importance 0 and isDefaultProcess false from the parameter defaults.
        return getSameUidProcesses(context).firstOrNull { it.pid == currentPid }
            ?: createProcessInfo(processName = currentProcessName(), pid = currentPid)
    }

    /**
     * Gives an empty name below API 28, or when Application.getProcessName returns null.
     */
    private fun currentProcessName(): String =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
}
