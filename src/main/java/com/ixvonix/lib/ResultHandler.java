/*
 * Callback that receives an event batch along with its source and context.
 */
package com.ixvonix.lib;

public interface ResultHandler {

    void handle(EventSource source, EventBatch batch, EventContext context);
}
