package com.ixvonix.lib;

/**
 * Each kept field wraps one space's singleton factory through LazyFactory.create. unlockSpace and
 * unlockConfigSpace both build the space name ad_space_unlock, so anything keyed by that name
 * reaches both.
 */
public final class AnimationProvider {
    public static final kotlin.Lazy unlockSpace = LazyFactory.create(UnlockAdSpace.instance);
    public static final kotlin.Lazy continueSpace = LazyFactory.create(ContinueSimpleAdSpace.instance);
    public static final kotlin.Lazy unlockConfigSpace = LazyFactory.create(UnlockConfigAdSpace.instance);
    public static final kotlin.Lazy hintSpace;

    static {
        // Apart from hintSpace, these lazy holders are created but not kept.
        LazyFactory.create(UnlockInterAdSpace.instance);
        LazyFactory.create(UnlockAnimAdSpace.instance);
        // hintSpace is final and assigned only here. Static blocks run in text order, so it is set
        // after the unlock-anim holder and before the achievement holder.
        hintSpace = LazyFactory.create(HintAdSpace.instance);
        LazyFactory.create(AchievementAdSpace.instance);
        LazyFactory.create(ContinueRemoteAdSpace.instance);
        LazyFactory.create(ThemeAdSpace.instance);
        LazyFactory.create(MyWorkContinueAdSpace.instance);
        LazyFactory.create(PreviewAdSpace.instance);
        LazyFactory.create(FinishSectionAdSpace.instance);
        LazyFactory.create(PlayingTimeAdSpace.instance);
        LazyFactory.create(CoinBonusAdSpace.instance);
        LazyFactory.create(HalfProgressAdSpace.instance);
        LazyFactory.create(RemoveWatermarkAdSpace.instance);
        LazyFactory.create(DailyQuestAdSpace.instance);
        LazyFactory.create(ExitDetailAdSpace.instance);
        LazyFactory.create(FinishDetailAdSpace.instance);
    }
}
