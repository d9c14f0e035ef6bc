package com.ixvonix.lib

/** Unlocks an achievement; the unlocked ids are kept on this device. */
object AchievementReporter {
    private const val KEY_UNLOCKED = "prefUnlockedAchievementIds"

    fun unlockedIds(): Set<String> = PrefsUtils.getStringSet(PrefsUtils.getPreferences(), KEY_UNLOCKED)

    @JvmStatic
    fun unlock(achievementId: String) {
        val unlocked = PrefsUtils.getStringSet(PrefsUtils.getPreferences(), KEY_UNLOCKED)
        if (unlocked.add(achievementId)) {
            PrefsUtils.putStringSet(unlocked, KEY_UNLOCKED)
        }
    }
}
