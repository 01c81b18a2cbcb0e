/*
 * Runs each AsyncTask on the shared thread pool, so tasks may run in parallel, not one after
 * another.
 */
package cn.garremex.world.integral.barcode.executor;

import android.os.AsyncTask;

final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
}
