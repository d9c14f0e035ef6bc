package com.norsalix.art.database.entity;

/** Saved painting progress of one task: its status name and the executed sections. */
public class ExecuteState {
    public String taskId;
    public String status;
    public String executedSectionsInfo;
    public int needLockColor;
}
