/*
 * Runs one block at a time and lets a new caller pre-empt a running one by priority. mutate
 * records its own coroutine Job as the current mutation, cancelling the running one when the new
 * priority is equal or higher, and then waits for the lock. tryMutate skips priorities and runs
 * only if the lock is free right now.
 */
package app.booking2

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import locks.LockFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

class MutatorMutex {
    private class Mutation(
        private val priority: MutatePriority,
        private val job: Job
    ) {
        /**
         * The check is >= on MutatePriority order, so an equal priority also wins. For example,
         * UserInput over a running Default is true.
         */
        fun hasPriorityOver(other: Mutation) = priority >= other.priority

        fun cancel() = job.cancel()
    }

    private val mutex = LockFactory.create()
    private val currentMutation = AtomicReference<Mutation?>(null)

    // Installs the new mutation and cancels the running one, unless that one has a higher priority.
    private fun replaceMutationInternal(mutation: Mutation) {
        // Retries when another caller swaps currentMutation between the get and the compareAndSet.
        while (true) {
            val oldMutation = currentMutation.get()
            if (oldMutation != null && !mutation.hasPriorityOver(oldMutation)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentMutation.compareAndSet(oldMutation, mutation)) {
                oldMutation?.cancel()
                break
            }
        }
    }

    suspend fun <R> mutate(
        priority: MutatePriority,
        block: suspend () -> R
    ): R {
        return coroutineScope {
            // This is the scope's own Job, so cancelling the mutation cancels block.
            val currentJob = coroutineContext[Job]!!
            val mutation = Mutation(priority, currentJob)
            replaceMutationInternal(mutation)
            // The old mutation is already cancelled, so this waits until its finally releases the
            // lock.
            mutex.lock(null)
            try {
                block()
            } finally {
                // Clears the entry only if it is still this mutation, so a newer one that replaced
                // it stays recorded.
                currentMutation.compareAndSet(mutation, null)
                mutex.unlock(null)
            }
        }
    }

    /**
     * Does not record or cancel a mutation, and returns false without running block when the lock
     * is held.
     */
    fun tryMutate(block: () -> Unit): Boolean {
        val didLock = mutex.tryLock()
        if (didLock) {
            try {
                block()
            } finally {
                mutex.unlock()
            }
        }
        return didLock
    }
}
