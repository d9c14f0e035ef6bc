// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name (a job's incomplete state): the list getter InactiveJob implements; only that member.
package com.ixvonix.lib;

public interface IncompleteState {
    JobNodeList getJob();
}
