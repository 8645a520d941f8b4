package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.TaskBundleTask;

/**
 * A task of the task bundle a task ran, for the task's history page.
 */
public class TaskBundleTaskWithTransitionState {

	/**
	 * Only the task is held; getTask returns it as passed.
	 */
	private TaskBundleTask task;

	public TaskBundleTaskWithTransitionState(TaskBundleTask task) {
		this.task = task;
	}

	public TaskBundleTask getTask() {
		return this.task;
	}
}
