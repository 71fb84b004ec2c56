/*
 * Runs per-channel message syncs with a bounded number of parallel API calls. Syncs wait in a
 * priority queue that serves the highest-ranked first. A single consumer thread takes each sync,
 * skips it if one for the same channel URL is running, acquires semaphore permits for its API
 * calls, and hands it to a cached worker pool. Each worker runs the sync, then disposes it, drops
 * it from runningSyncs and releases exactly the permits it took. startSynchronizer rebuilds the
 * executors and semaphore when the worker count changes; disposeSynchronizer stops everything and
 * empties the queue.
 */
package com.sendbird.android

import log.LogCategory
import log.Logger
import unnamed.CastCheck
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

internal object MessageSyncManager {

    /**
     * Replaced on each rebuild. The consumer loop checks the executor it was started with, so
     * shutting down that executor ends that loop.
     */
    private var consumerExecutor = Executors.newSingleThreadExecutor()
    private var workerExecutor = Executors.newCachedThreadPool()
    /**
     * Initial capacity 11 with reversed ordering, so the element that compares highest is taken
     * first. Requeued syncs go back through MessageSync.createPriority.
     */
    private val pendingQueue = PriorityBlockingQueue<MessageSync>(11, Collections.reverseOrder())
    /**
     * The consumer sets this while running and clears it only if it still holds that same thread.
     */
    private val consumerThread = AtomicReference<Thread?>(null)

    // enabled flag
    private val enabled = AtomicBoolean(false)

    // worker resource management
    private var started = false
    /**
     * Starts with no permits. startSynchronizer replaces it with one holding workerCount permits.
     */
    private var apiCallPermits = Semaphore(0)
    /**
     * Target number of parallel API calls; 0 means stopped.
     */
    private val workerCount = AtomicInteger(0)

    // active workers
    private val runningSyncs = ConcurrentHashMap<String, MessageSync>()
    private val workers: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Caps parallel calls at 4. For example, a client allowing 6 starts with 4, and one allowing 2
     * starts with 2. Any case not passing the check disposes the synchronizer.
     */
    fun startSynchronizerIfEnabled() {
        if (SendBird.isLocalCacheEnabled && !started) {
            val maxApiCalls = min(ApiClientProvider.getInstance().maxApiCalls, 4)
            startSynchronizer(maxApiCalls)
            return
        }
        disposeSynchronizer()
    }

    /**
     * Resizes the running threads based on [workerCount]
     *
     *
     * 1. running workers will be disposed
     * 2. unfinished work will be reinserted to pending queue
     * 3. consumer thread will be recreated
     *
     * @param maxApiCall number of api calls that may run in parallel
     */
    @Synchronized
    fun startSynchronizer(maxApiCall: Int) {
        if (!SendBird.isLocalCacheEnabled) {
            disposeSynchronizer()
            return
        }
        Logger.d(LogCategory.MESSAGE_SYNC, "start synchronizer. maxApiCall: $maxApiCall")
        // getAndSet stores the new count and returns the old one in a single step. For example, 4
        // followed by 4 again returns early and leaves running syncs alone.
        val changed = workerCount.getAndSet(maxApiCall) != maxApiCall

        // no change in parallel worker count
        if (!changed) {
            Logger.d(LogCategory.MESSAGE_SYNC, "same number of workers")
            return
        }

        // reset executor
        for (messageSync in runningSyncs.values) {

            // put back the messagesync to the queue, for it will be replaced
            pendingQueue.offer(MessageSync.createPriority(messageSync))
        }

        // Shutting down interrupts the consumer and running workers. Their syncs were already
        // requeued above, so clearing runningSyncs only forgets the old instances.
        consumerExecutor.shutdownNow() //  no more running consumer
        workerExecutor.shutdownNow() //  trigger workers to shut down
        runningSyncs.clear() //  all message syncs have been disposed. clear them
        val newWorkerCount = workerCount.get()
        // A count of 0 or less ends in full disposal, which also empties the queue, including the
        // syncs just requeued.
        if (newWorkerCount <= 0) {
            disposeSynchronizer()
            return
        }
        // The semaphore is replaced before the new consumer starts, so that consumer acquires only
        // from it.
        apiCallPermits = Semaphore(newWorkerCount)
        consumerExecutor = Executors.newSingleThreadExecutor()
        workerExecutor = Executors.newCachedThreadPool()
        createConsumer(consumerExecutor)
    }

    /**
     * Called when a consumer loop ends. It calls startSynchronizer with the current count only
     * while still enabled and while ExecutorUtils reports the current consumer executor as not
     * enabled.
     */
    @Synchronized
    private fun restartWorkers() {
        Logger.d(
            LogCategory.MESSAGE_SYNC,
            "active: " + enabled.get() + ", enabled: " + ExecutorUtils.isEnabled(consumerExecutor)
        )
        if (enabled.get() && !ExecutorUtils.isEnabled(consumerExecutor)) {
            startSynchronizer(workerCount.get())
        }
    }

    /**
     * Clearing enabled makes restartWorkers do nothing after this consumer ends. Setting the count
     * to 0 means any later positive count counts as a change and triggers a rebuild. Unlike a
     * resize, queued syncs are dropped rather than kept.
     */
    fun disposeSynchronizer() {
        Logger.d(LogCategory.MESSAGE_SYNC, "disposing message syncmanager")
        enabled.compareAndSet(true, false)
        workerCount.set(0)
        consumerExecutor.shutdownNow()
        workerExecutor.shutdownNow()
        runningSyncs.clear()
        pendingQueue.clear()
    }

    /**
     * returns how many api calls are needed to sync the channel
     * if there is no incomplete sync requirement, requiredApiCall = 1
     * if there is no lastMessage or its timestamp differs, requiredApiCall = 2
     * if there is lastMessage and its timestamp matches, requiredApiCall = 1
     */
    private fun computeRequiredApiCalls(channel: GroupChannel): Int {
        Logger.d(LogCategory.MESSAGE_SYNC, "getting required apicall for " + channel.url)
        // Example: an incomplete requirement at 1000 with a last message created at 1000 needs 1
        // call; one at 900 needs 2.
        var requiredApiCall = 2
        val syncRequirement = channel.syncRequirement
        if (syncRequirement != null && !syncRequirement.isComplete()) {
            val timestamp = syncRequirement.timestamp
            val lastMessage = channel.lastMessage

            if (lastMessage != null && timestamp == lastMessage.createdAt) {
                requiredApiCall--
            }
        } else {
            requiredApiCall--
        }
        return requiredApiCall
    }

    /**
     * Worker creates [MessageSync] jobs
     *
     * @param executor executor for the master thread
     */
    private fun createConsumer(executor: ExecutorService) {
        if (!SendBird.isLocalCacheEnabled) {
            return
        }
        Logger.d(
            LogCategory.MESSAGE_SYNC,
            "createConsumer. max permit : " + apiCallPermits.availablePermits()
        )
        // Set before the consumer is submitted, so restartWorkers sees the synchronizer as active.
        enabled.set(true)
        val consumerCallback = Runnable {
            consumerThread.set(Thread.currentThread())
            // Checks the executor passed in, not the field, so a consumer whose executor was shut
            // down stops after its current iteration.
            while (ExecutorUtils.isEnabled(executor)) {
                var take: MessageSync? = null
                try {
                    // Blocks until a sync is queued. shutdownNow interrupts this wait, which lands
                    // in the catch with take still null.
                    take = pendingQueue.take()
                    Logger.d(
                        LogCategory.MESSAGE_SYNC,
                        "consumer take " + take + ", queueSize: " + pendingQueue.size
                    )
                    val ms = runningSyncs[take!!.channel.url]
                    // A sync for a channel already running is dropped here, not requeued.
                    if (ms != null && ms.isRunning) {
                        Logger.d(
                            LogCategory.MESSAGE_SYNC,
                            "already running : " + take
                        )
                        continue
                    }
                    // Capping at workerCount keeps the request within the semaphore's size. For
                    // example, 2 needed with 1 worker asks for 1, so acquire never waits for more
                    // permits than exist.
                    val requiredApiCall = min(
                        computeRequiredApiCalls(take.channel),
                        workerCount.get()
                    )
                    Logger.d(LogCategory.MESSAGE_SYNC, "requiredApiCall: $requiredApiCall")

                    // enqueued message must get started no matter how many resources it needs
                    // but to take maximum thread, force the permits to be filled when requesting for 1 permit.
                    var permitToEmploy = requiredApiCall
                    if (permitToEmploy == 1) {
                        apiCallPermits.acquire(permitToEmploy)
                    } else {
                        // tryAcquire takes all or nothing. When 2 aren't free, the consumer waits
                        // for just 1, and the sync runs with 1 API call instead of 2.
                        if (!apiCallPermits.tryAcquire(requiredApiCall)) {
                            // acquire only 1
                            apiCallPermits.acquire(1)
                            permitToEmploy = 1
                        }
                    }
                    Logger.d(LogCategory.MESSAGE_SYNC, "api call count acquired : $permitToEmploy")
                    val finalRequiredApiCall = permitToEmploy
                    val finalTask: MessageSync = take
                    startWorker(finalTask, finalRequiredApiCall)
                } catch (e: Exception) {
                    // If interrupted after a take, such as while waiting for permits, the sync is
                    // requeued with raised priority so it isn't lost.
                    if (take != null) {
                        pendingQueue.offer(MessageSync.createPriority(take))
                    }
                    Logger.d(LogCategory.MESSAGE_SYNC, "consumer interrupted. messageSync: $take")
                }
            }
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "consumer enabled: " + ExecutorUtils.isEnabled(executor)
            )
            consumerThread.compareAndSet(Thread.currentThread(), null) // remove itself from consumer
            restartWorkers() //  master thread terminated
        }
        executor.submit(consumerCallback)
    }

    /**
     * create a runnable and submits the job into workerExecutor
     */
    private fun startWorker(messageSync: MessageSync, apiCallCount: Int) {
        Logger.d(LogCategory.MESSAGE_SYNC, "apiCallCount: $apiCallCount")
        // Registered before submission, so the consumer treats later syncs for this URL as already
        // running.
        runningSyncs[messageSync.channel.url] = messageSync
        // Captured so permits return to this semaphore even if startSynchronizer replaces the
        // field meanwhile.
        val permits = apiCallPermits
        workerExecutor.submit(Runnable {
            Logger.d(
                LogCategory.MESSAGE_SYNC,
                "starting worker $messageSync"
            )
            SendBird.dispatch {
                for ((_, listener) in workers) {
                    CastCheck.check(listener)
                    messageSync.channel
                    throw NullPointerException()
                }
            }
            var inEx: Exception? = null
            try {
                Logger.d(LogCategory.MESSAGE_SYNC, "start for $messageSync")
                messageSync.sync(apiCallCount)
                Logger.d(LogCategory.MESSAGE_SYNC, "run done for $messageSync")
            } catch (e: Exception) {
                inEx = e
                Logger.d(LogCategory.MESSAGE_SYNC, "interrupted $messageSync")
            } finally {
                // Runs whether the sync finished or threw, so the acquired permits are always
                // returned. remove(url, messageSync) removes only this instance, leaving a newer
                // sync for the same URL registered.
                messageSync.dispose()
                runningSyncs.remove(messageSync.channel.url, messageSync)
                permits.release(apiCallCount)
            }
            val finalInEx = inEx
            SendBird.dispatch {
                for ((_, listener) in workers) {
                    CastCheck.check(listener)
                    messageSync.channel
                    finalInEx
                    throw NullPointerException()
                }
            }
        })
    }

    /**
     * Drops queued syncs by URL and disposes the running one. The running entry stays in
     * runningSyncs until its worker's finally removes it.
     */
    fun cancelChannelSync(channelUrl: String) {
        Logger.d(LogCategory.MESSAGE_SYNC, "delete $channelUrl")
        pendingQueue.removeAll { messageSync: MessageSync -> messageSync.channel.url == channelUrl }
        val messageSync = runningSyncs[channelUrl]
        messageSync?.dispose()
    }

    /**
     * Like cancelChannelSync, but queued syncs are matched by channel equality rather than by URL,
     * and the running sync is disposed first.
     */
    fun disposeChannel(channel: GroupChannel) {
        val url = channel.url
        Logger.d(
            LogCategory.MESSAGE_SYNC,
            "disposing " + url + ". messageSync: " + runningSyncs[url]
        )
        val messageSync = runningSyncs[url]
        messageSync?.dispose()
        pendingQueue.removeAll { sync: MessageSync -> channel == sync.channel }
    }

    fun disposeChannels(channels: List<GroupChannel>) {
        Logger.d(LogCategory.MESSAGE_SYNC, "dispose ${channels.size} channels.")
        for (channel in channels) {
            disposeChannel(channel)
        }
    }
}
