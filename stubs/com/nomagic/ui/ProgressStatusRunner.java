package com.nomagic.ui;

import com.nomagic.task.ProgressStatus;
import com.nomagic.task.RunnableWithProgress;

/**
 * Stands in for MagicDraw's runner of tasks with a progress window: it runs the task in the
 * calling thread and returns when it has finished.
 */
public class ProgressStatusRunner {

	/**
	 * @param title, allowCancel and delay describe the progress window; the stand-in host shows
	 *        none.
	 */
	public static void runWithProgressStatus(RunnableWithProgress runnable, String title, boolean allowCancel, int delay) {
		runnable.run(new ProgressStatus() {
		});
	}
}
