/*
 * Holds one task-list category entry, mapped to JSON by both Gson and LoganSquare under "id",
 * "name", "channel", "achievement" and "imgPreview". The computed key chooses the list key to
 * load: the first key from remote config, a debug override from preferences, or taskId. isOrganic
 * and matchesSource use channels to decide whether the entry applies to an attribution source. The
 * companion keeps lazily built entries with fixed ids and titles.
 */
package com.norsalix.art.tasklist

import android.content.Context
import android.text.TextUtils
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.ixvonix.lib.DebugFlags
import com.ixvonix.lib.CurrentActivityProvider
import com.ixvonix.lib.NetworkHealthManager
import com.ixvonix.lib.TaskListKeys
import com.google.gson.annotations.SerializedName
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.PaintingApplication
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import java.util.Locale

@JsonObject
class LibraryTaskData(taskId: String? = null, name: Name? = null) {
    @SerializedName("id")
    @com.bluelinelabs.logansquare.annotation.JsonField(name = ["id"])
    var taskId : String? = taskId
    @SerializedName("name")
    @com.bluelinelabs.logansquare.annotation.JsonField(name = ["name"])
    var name : Name? = name
    @SerializedName("channel")
    @com.bluelinelabs.logansquare.annotation.JsonField(name = ["channel"])
    var channels : List<String>? = null
    @SerializedName("achievement")
    @com.bluelinelabs.logansquare.annotation.JsonField(name = ["achievement"])
    var achievement : String? = null
    @SerializedName("imgPreview")
    @com.bluelinelabs.logansquare.annotation.JsonField(name = ["imgPreview"])
    var previewImage : String? = null

    /**
     * The context comes from the current activity, then the application, then
     * PaintingApplication.instance. Example: with channels ["facebook"] and the network available,
     * remote keys ["k1","k2"] give "k1", and an empty key list gives taskId. The debug branch runs
     * only when isOrganic is false and the default name is "Online". An empty stored
     * "online_list_key" also falls back to taskId.
     */
    val key: String?

        get() =

        if (isOrganic && (NetworkHealthManager.isAvailable() || (CurrentActivityProvider.current() as Context?
                ?: CurrentActivityProvider.application ?: PaintingApplication.instance!!)
                .applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                .contains("fb_list_key"))) {
            val keys = FirebaseRemoteConfigManager.getInstance().getListKeys()
                if (!keys.isEmpty()) keys[0] else taskId
        } else if (DebugFlags.enabled && name?.defaultName == "Online") {
            val onlineKey = PrefsUtils.getString(CurrentActivityProvider.current() as Context?
                ?: CurrentActivityProvider.application ?: PaintingApplication.instance!!, "online_list_key")
            if (TextUtils.isEmpty(onlineKey)) taskId else onlineKey

        } else taskId


    /** True when the channel list has an entry other than "organic". */

    val isOrganic: Boolean
        get() = channels?.let { list ->
        list.isNotEmpty() && !list.all{"organic" == it}
    } ?: false


    /** Whether the attribution source maps to a listed channel; true when no channel restriction applies. */
    fun matchesSource(str : String?): Boolean {
        // An absent or empty channel list, or one that holds only "organic", imposes no
        // restriction.
        if (channels == null || !isOrganic) return true
            // Each source name maps to a channel name, and any unlisted source counts as
            // "organic". Example: channels ["facebook","organic"] match "fb" and "unknown_net" but
            // not "snap". Both "google_ad_words" and "adsplayload" map to "google".
            str?.let {it ->
             val channel = when (it) {
                 "fb" -> "facebook"
                 "snap" -> "snap"
                 "twitter" -> "twitter"
                 "applovin" -> "applovin"
                 "bigo" -> "bigo"
                 "google_ad_words" -> "google"
                 "adsplayload" -> "google"
                 "mintegral" -> "mintegral"
                 "unity_ads" -> "unity"
                 "taurusx" -> "taurusx"
                 "aarki" -> "aarki"
                 "tik_tok_ads" -> "tiktok"
                 else -> "organic"
             }
            return channels!!.contains(channel)
        }
       // A null source matches only when "organic" is listed.
       return channels!!.contains("organic")

    }

    /**
     * Falls back to an empty string when name is null.
     */
    fun getLocalizedName(locale: String) = name?.getLocalizedName(locale) ?: ""

    /**
     * Printing evaluates key, so it reads network state, preferences and remote config, not just
     * the stored fields.
     */
    override fun toString() = "LibraryTaskData(key=$key, name=${name?.let {
        it.getLocalizedName(Locale.getDefault().language)}}, channelList=$channels, achievement=$achievement, imgPreview=$previewImage)"

    /**
     * Compares the five stored fields only. key is computed, so it plays no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LibraryTaskData) return false

        if (taskId != other.taskId) return false
        if (name != other.name) return false
        if (channels != other.channels) return false
        if (achievement != other.achievement) return false
        if (previewImage != other.previewImage) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the 31 multiplier, counting null as 0, so equal
     * objects hash equally.
     */
    override fun hashCode(): Int {
        var result = (taskId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (channels?.hashCode() ?: 0)
        result = 31 * result + (achievement?.hashCode() ?: 0)
        result = 31 * result + (previewImage?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Each entry is a Lazy that is built once, on first access to value, so all callers share
         * one instance per entry.
         */
        val collectionTask = lazy { LibraryTaskData(
            taskId = TaskListKeys.BADGE_QUEST,
            name = Name(
                taskTitle = "Collection"
            )
        )}

        val storyTask = lazy {
            LibraryTaskData(
                taskId= TaskListKeys.STORY_CATEGORY,
                name = Name(
                    taskTitle = "Story"
                )
        )}

        val giftTask = lazy { LibraryTaskData(
            taskId = "ra3KHGX2fm",
            name =
                Name(
                    taskTitle = "Gift"
                )
        )}

        val testTask = lazy { LibraryTaskData(
            taskId = "1fcvxMuKsr",
            name = Name(taskTitle = "Test")
        )}

        val devServerTestTask = lazy { LibraryTaskData(
            taskId = "AldNqOY7JM",
            name =  Name(
                taskTitle = "Test (Dev server)"
        ))}
    }
}
