/*
 * Closed set of outcomes, each carrying an isEnabled flag that is true only for SuccessOutcome.
 */
package com.ixvonix.lib;

public abstract class Outcome{
    public Outcome(boolean isEnabled){
        this.isEnabled = isEnabled;
    }
    public static final class EmptyOutcome extends Outcome {
        public static final EmptyOutcome INSTANCE = new EmptyOutcome();
        public EmptyOutcome() {
            super(false);
        }
    }

    public static final class SuccessOutcome extends Outcome {
        public static final SuccessOutcome INSTANCE = new SuccessOutcome();

        public SuccessOutcome() {
            super(true);
        }
    }

    public static final class FailureOutcome extends Outcome {
        public FailureOutcome(String message) {
            super(false);
        }
    }

    /**
     * Set once in the constructor: EmptyOutcome and FailureOutcome pass false, and SuccessOutcome
     * passes true.
     */
    public final boolean isEnabled;
}
