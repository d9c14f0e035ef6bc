package com.ixvonix.lib;

/** Progress updates of a stored painting (table execute_state). */
public interface TaskProgressDao {
    /** Sets a task's finish state and update time; returns the number of rows changed. */
    Integer update(String taskId, int finishState, long updateTime);
}
