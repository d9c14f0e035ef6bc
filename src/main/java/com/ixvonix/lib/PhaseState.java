/*
 * Named phases registered with EnumBase over SendContext, plus a debug flag fixed at construction.
 */
package com.ixvonix.lib;

public final class PhaseState extends EnumBase<Object, SendContext> {
    public static final StateName BEFORE = new StateName("Before");
    public static final StateName ENGINE = new StateName("Engine");
    public static final StateName MONITORING = new StateName("Monitoring");
    public static final StateName RECEIVE = new StateName("Receive");
    public static final StateName STATE = new StateName("State");

    public final boolean debugMode;

    public PhaseState(boolean z) {
        // Registration order is Before, State, Monitoring, Engine, Receive, which differs from the
        // field declaration order.
        super(BEFORE, STATE, MONITORING, ENGINE, RECEIVE);
        this.debugMode = z;
    }

    @Override
    public final boolean isDebugMode() {
        return this.debugMode;
    }
}
