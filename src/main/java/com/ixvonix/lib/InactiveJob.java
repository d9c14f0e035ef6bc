/*
 * An IncompleteState wrapping a JobNodeList whose isActive always reports false.
 */
package com.ixvonix.lib;

public final class InactiveJob implements IncompleteState {

    public final JobNodeList job;

    public InactiveJob(JobNodeList job) {
        this.job = job;
    }

    @Override
    public JobNodeList getJob() {
        return this.job;
    }

    public String toString() {
        // Keeps Object's default class-and-hash form.
        return super.toString();
    }

    public boolean isActive() {
        return false;
    }
}
