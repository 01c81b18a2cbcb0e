/*
 * Binds PlatformSupportManager to AsyncTaskExecInterface and passes a new
 * DefaultAsyncTaskExecInterface to its constructor.
 */
package cn.garremex.world.integral.barcode.executor;

public final class AsyncTaskExecManager extends PlatformSupportManager
<AsyncTaskExecInterface> 
{

  public AsyncTaskExecManager() {
    super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
  }

}
