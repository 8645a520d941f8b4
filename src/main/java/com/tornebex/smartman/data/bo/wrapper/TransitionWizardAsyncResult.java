package com.tornebex.smartman.data.bo.wrapper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.tornebex.smartman.data.bo.Device;

/**
 * The progress of a wizard's task creation in the background: how many devices there are, how
 * many tasks are made so far, and, once it is done, the devices that got none with the
 * wizard's ERROR_* code.
 */
public class TransitionWizardAsyncResult
{
  private final int totalCount;
  /**
   * The count is atomic and the fields below are volatile because the worker thread writes them
   * while other threads poll.
   */
  private final AtomicInteger createdCount = new AtomicInteger();
  /**
   * Set once by finish; null until then, which tells callers the creation still runs.
   */
  private volatile Map<Device, Integer> errorMap;
  private volatile boolean closed;

  TransitionWizardAsyncResult(int totalCount)
  {
    this.totalCount = totalCount;
  }

  /** The number of devices to make tasks for. */
  public int getTotalCount()
  {
    return this.totalCount;
  }

  /** The number of tasks made so far. */
  public int getCreatedCount()
  {
    return this.createdCount.get();
  }

  /** Null while the creation runs; then the devices that got no task, with the reason. */
  public Map<Device, Integer> getErrorMap()
  {
    return this.errorMap;
  }

  /** Ends the creation: devices not reached yet get no task. */
  public void close()
  {
    // Only a request: the worker sees it before its next device.
    this.closed = true;
  }

  boolean isClosed()
  {
    return this.closed;
  }

  void created()
  {
    this.createdCount.incrementAndGet();
  }

  void finish(Map<Device, Integer> errors)
  {
    this.errorMap = Collections.unmodifiableMap(errors);
  }
}
