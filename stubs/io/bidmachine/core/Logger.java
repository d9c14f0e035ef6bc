// Stand-in for an internal class of the BidMachine SDK: only the members the app code calls, doing no SDK work.
package io.bidmachine.core;

public class Logger {
    public static void log(Exception a0) {
    }
}
