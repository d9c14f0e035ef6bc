// Stand-in for a Firebase task request (R8 moved it into this package; not served here): the work to run.
package com.ixvonix.lib;

import java.util.concurrent.Callable;

public interface TaskRequest extends Callable<Object> {
}
