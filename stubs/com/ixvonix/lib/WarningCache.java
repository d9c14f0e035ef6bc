// Stand-in for Lottie's LogcatLogger (R8 moved a copy into this package; the published class keeps its set private): the set of messages already logged, as LottieWarningLogger names it; only that member.
package com.ixvonix.lib;

import java.util.HashSet;

public final class WarningCache {
    public static final HashSet<String> warnedMessages = new HashSet<>();
}
