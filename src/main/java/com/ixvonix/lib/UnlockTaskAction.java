/*
 * Completable work for unlocking tasks, in two kinds fixed by the constructor used. Kind 0 unlocks
 * one task through BadgeRepository with "diamond", after requiring that the activity's
 * unlockTaskViewModel is set. Kind 1 stores a module's task ids as one joined record in the
 * database. Both kinds complete the emitter only after their work succeeds.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.ModuleEventColorNextActivity;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockTaskAction implements CompletableOnSubscribe {
    public final int kind;
    public final Object payload;
    public final String key;

    @Override
    public final void subscribe(CompletableEmitter callback) {
        switch (this.kind) {
            case 0: {
                ModuleEventColorNextActivity activity = (ModuleEventColorNextActivity) payload;
                String taskId = this.key;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(taskId, "$taskId");
                // An unset view model throws UninitializedPropertyAccessException; throw null only
                // marks the end of the branch for the compiler.
                if (activity.unlockTaskViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unlockTaskViewModel");
                    throw null;
                }
                BadgeRepository.unlockTask(taskId, "diamond");
                callback.onComplete();
                return;
            }
            default: {
                String moduleId = this.key;
                List taskIdList = (List) payload;
                Intrinsics.checkNotNullParameter(moduleId, "$moduleId");
                Intrinsics.checkNotNullParameter(taskIdList, "$taskIdList");
                BadgeRepository repository = BadgeRepository.INSTANCE;
                // The record holds moduleId and the joined ids, one record per call.
                ModuleTaskRecord record = new ModuleTaskRecord(moduleId, CollectionUtils.joinToString(taskIdList, null, null, null, null, 63));
                ModuleTaskDaoImpl dao = (ModuleTaskDaoImpl) AppDatabase.Companion.getInstance().moduleTaskDao();
                dao.database.assertNotSuspendingTransaction();
                // Marking success before endTransaction commits the insert; if insertion throws,
                // finally ends the transaction uncommitted and onComplete is never reached.
                dao.database.beginTransaction();
                try {
                    dao.insertionAdapter.insertAndReturnId(record);
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                }
                callback.onComplete();
                return;
            }
        }
    }

    public UnlockTaskAction(ModuleEventColorNextActivity activity, String taskId) {
        this.kind = 0;
        this.payload = activity;
        this.key = taskId;
    }

    public UnlockTaskAction(String moduleId, ArrayList taskIdList) {
        this.kind = 1;
        this.key = moduleId;
        this.payload = taskIdList;
    }
}
