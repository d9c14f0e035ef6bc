package com.ixvonix.lib;

public interface OnSubscribeSource<T> {
    /**
     * Called once per subscription with the emitter that the source pushes its values to.
     */
    public void subscribe(EmitterSource.Emitter emitter) throws Exception;
}
