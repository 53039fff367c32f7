package com.nomagic.task;

/**
 * Stands in for MagicDraw's task that reports its progress.
 */
public interface RunnableWithProgress {

	void run(ProgressStatus progressStatus);
}
