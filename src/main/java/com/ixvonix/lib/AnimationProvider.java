/*
 * Exposes lazily built ad configurations, each produced by one of the shared ad-space factory
 * instances. A factory's invoke runs only when the matching Lazy value is first read. LazyKt.lazy
 * uses Kotlin's default synchronized mode, so concurrent first reads still build one holder.
 */
package com.ixvonix.lib;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AnimationProvider {
    /**
     * unlockSpace and unlockConfigSpace both carry the name ad_space_unlock. This one always uses
     * rewarded ads with frequency 1, while unlockConfigSpace also consults remote config.
     */
    public static final Lazy<AdConfigHolder> unlockSpace = LazyKt.lazy(UnlockAdSpace.instance);
    /**
     * Backed by ContinueSimpleAdSpace, whose frequency is fixed at 1, not ContinueRemoteAdSpace.
     */
    public static final Lazy<AdConfigHolder> continueSpace = LazyKt.lazy(ContinueSimpleAdSpace.instance);
    public static final Lazy<AdConfigHolder> unlockConfigSpace = LazyKt.lazy(UnlockConfigAdSpace.instance);
    /**
     * Assigned in the static block instead of inline, so it is set after the unlock inter and
     * unlock anim lazies are created.
     */
    public static final Lazy<AdConfigHolder> hintSpace;

    static {
        // Apart from hintSpace, these lazy holders are created but not kept.
        LazyKt.lazy(UnlockInterAdSpace.instance);
        LazyKt.lazy(UnlockAnimAdSpace.instance);
        // Reading hintSpace runs HintAdSpace.invoke once; later reads return the same
        // AdConfigHolder.
        hintSpace = LazyKt.lazy(HintAdSpace.instance);
        LazyKt.lazy(AchievementAdSpace.instance);
        LazyKt.lazy(ContinueRemoteAdSpace.instance);
        LazyKt.lazy(ThemeAdSpace.instance);
        LazyKt.lazy(MyWorkContinueAdSpace.instance);
        LazyKt.lazy(PreviewAdSpace.instance);
        LazyKt.lazy(FinishSectionAdSpace.instance);
        LazyKt.lazy(PlayingTimeAdSpace.instance);
        LazyKt.lazy(CoinBonusAdSpace.instance);
        LazyKt.lazy(HalfProgressAdSpace.instance);
        LazyKt.lazy(RemoveWatermarkAdSpace.instance);
        LazyKt.lazy(DailyQuestAdSpace.instance);
        LazyKt.lazy(ExitDetailAdSpace.instance);
        LazyKt.lazy(FinishDetailAdSpace.instance);
    }
}
