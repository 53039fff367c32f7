package com.nomagic.task;

/**
 * Stands in for MagicDraw's progress of a running task; the stand-in host shows none.
 */
public interface ProgressStatus {
}
