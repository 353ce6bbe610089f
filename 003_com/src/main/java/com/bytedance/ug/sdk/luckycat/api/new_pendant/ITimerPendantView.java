/*
 * Contract for a pendant view that runs a timer: start it, pause and resume it, and get a callback
 * each time a task is done.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant;

public interface ITimerPendantView extends IPendantView {

  /**
   * 开始挂件计时
   */
  boolean start();
  /**
   * 恢复计时
   */
  void resume();
  /**
   * 暂停计时
   */
  void pause();

  /**
   * 设置完成一次任务的回调
   *
   * @param callback 完成一次任务后的回调
   */
  void setDoneOnceCallback(IDoneOnceCallback callback);

  public interface IDoneOnceCallback {
    /**
     * 挂件完成一次任务回调
     */
    void doneOnce();
  }
}
