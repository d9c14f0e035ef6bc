package com.ixvonix.lib

/** Per picture: whether its saved and shared images carry the watermark (pictures unlocked by an ad do). */
object ResourceStateRepository {
    private const val KEY_WATERMARKED = "prefWatermarkedTaskIds"

    class State(val isWatermarked: Boolean)

    @JvmStatic
    fun getState(taskId: String?): State? =
        State(PrefsUtils.getStringSet(PrefsUtils.getPreferences(), KEY_WATERMARKED).contains(taskId))

    @JvmStatic
    fun setWatermarked(taskId: String, watermarked: Boolean) {
        val ids = PrefsUtils.getStringSet(PrefsUtils.getPreferences(), KEY_WATERMARKED)
        if (watermarked) ids.add(taskId) else ids.remove(taskId)
        PrefsUtils.putStringSet(ids, KEY_WATERMARKED)
    }
}
