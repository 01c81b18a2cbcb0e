/*
 * Abstracts running an AsyncTask with typed arguments, leaving the execution strategy to
 * implementations.
 */
package cn.garremex.world.integral.barcode.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	 <T> void execute(AsyncTask<T,?,?> task, T... args);
}
