/*
 * RxJava Completable source that loads one kind of local save data, selected by a type string, and
 * uploads it through DebugFlags. The upload result reaches the emitter through
 * SaveTasks.ForwardingSaveCallback. When nothing is found, the emitter receives an error instead.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.norsalix.art.model.SaveGameAchievementData;
import com.norsalix.art.model.SaveGameBaseData;
import com.norsalix.art.model.SaveGameDeviceInfo;
import com.norsalix.art.model.SaveGameDiamondData;
import com.norsalix.art.model.SaveGameExecuteData;
import com.norsalix.art.model.SaveGameGiftData;
import com.norsalix.art.model.SaveGameHintData;
import com.norsalix.art.model.SaveGameMyWorkData;
import com.norsalix.art.model.SaveGameResourceData;
import com.norsalix.art.model.SaveGameSettingsData;
import com.norsalix.art.model.SaveGameSharedPreferenceData;
import com.norsalix.art.model.SaveGameUnlockTaskData;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class LocalSaveLoader implements CompletableOnSubscribe {
    public final Context context;
    public final String type;

    public LocalSaveLoader(Context context, String str) {
        this.context = context;
        this.type = str;
    }

    @Override
    public final void subscribe(CompletableEmitter iSaveCallback) {
        final Context context = this.context;
        final String str = this.type;
        // Both captured values must be non-null, otherwise these checks throw before any data is
        // read.
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(str, "$type");
        DebugFlags debugFlags = DebugFlags.instance;
        // Acts as a null check on the shared DebugFlags instance before it is used for the upload.
        debugFlags.getClass();
        SaveGameBaseData saveGameBaseData;
        // Each known type string reads its own SaveGame data class's local copy through that
        // class's Companion.getLocalData.
        switch (str) {
            case "type_settings":
                saveGameBaseData = SaveGameSettingsData.Companion.getLocalData(context);
                break;
            case "type_shared_preference":
                saveGameBaseData = SaveGameSharedPreferenceData.Companion.getLocalData(context);
                break;
            case "type_achievement":
                saveGameBaseData = SaveGameAchievementData.Companion.getLocalData(context);
                break;
            case "type_device_info":
                saveGameBaseData = SaveGameDeviceInfo.Companion.getLocalData(context);
                break;
            case "type_gift":
                saveGameBaseData = SaveGameGiftData.Companion.getLocalData(context);
                break;
            case "type_hint":
                saveGameBaseData = SaveGameHintData.Companion.getLocalData(context);
                break;
            case "type_my_work":
                saveGameBaseData = SaveGameMyWorkData.Companion.getLocalData(context);
                break;
            case "type_diamond":
                saveGameBaseData = SaveGameDiamondData.Companion.getLocalData(context);
                break;
            case "type_resource":
                saveGameBaseData = SaveGameResourceData.Companion.getLocalData(context);
                break;
            case "type_unlock_task":
                saveGameBaseData = SaveGameUnlockTaskData.Companion.getLocalData(context);
                break;
            case "type_execute":
                saveGameBaseData = SaveGameExecuteData.Companion.getLocalData(context);
                break;
            // An unrecognised type string gives null here, so it fails the same way as missing
            // data.
            default:
                saveGameBaseData = null;
                break;
        }
        // Covers both an unknown type and a getLocalData call that returned null. The Completable
        // then fails with "Local data not found" and no upload happens.
        if (saveGameBaseData == null) {
            iSaveCallback.onError(new Throwable("Local data not found"));
        } else {
            // From here the Completable completes or errors only when the forwarding callback
            // passes on the upload's result.
            DebugFlags.uploadSaveData(debugFlags, context, str, saveGameBaseData,
                    new SaveTasks.ForwardingSaveCallback(iSaveCallback));
        }
    }
}
