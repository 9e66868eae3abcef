/*
 * Runs a batch of block tasks on a fixed pool sized by MAX_FILE_BLOCK_COUNT and counts their
 * completions. When the done count reaches the expected count, onFinished is called with whether
 * the success count also reached it, and the pool is shut down. Call setExpectedCount before
 * blocks complete; reset clears the counters so the object can be reused.
 */
package net.velrevo.yoyoapp.common.upload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.velrevo.yoyoapp.common.protocol.util.HttpConfigurationUtil;

public class BlockExecutor {
private ExecutorService executor;
private int expectedCount;
private int doneCount;
private int successCount;

public
BlockExecutor() {
	reset();
}

private void shutdownExecutor() {
	if (executor != null) {
		executor.shutdown();
		executor = null;
	}
}

public void reset() {
	expectedCount = successCount = doneCount = 0;
	shutdownExecutor();
}

public void setExpectedCount(int count) {
	expectedCount = count;
}

public void submit(Runnable task) {
	if (executor == null) {
		// The pool is created lazily, so a submit after reset or completion gets a fresh pool.
		executor = Executors.newFixedThreadPool(HttpConfigurationUtil.MAX_FILE_BLOCK_COUNT);
	}
	executor.submit(task);
}

public synchronized void onBlockDone(boolean done) {
	++doneCount;
	if (done) {
		++successCount;
	}
	// Because this uses >=, an expected count of 0 finishes on the first reported block.
	if (doneCount >= expectedCount) {
		onFinished(successCount >= expectedCount);
		shutdownExecutor();
	}
}

public synchronized void onFinished(boolean finished) {
}
}
