/*
 * Creates view models for a module and passes each one the application and the module key. The
 * two-argument constructor leaves moduleType at 0, and a ModuleViewModel then receives that 0.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a FinishModel for any other class than ModuleViewModel. The cast is unchecked.
 */
public final class ModuleViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;

    public final String moduleKey;

    /**
     * Not final, so a later write changes what ModuleViewModels created afterwards receive.
     */
    public int moduleType;

    public ModuleViewModelFactory(final Application application, final String moduleKey) {
        super();

        // Only moduleKey is null-checked; application is stored as passed.
        Intrinsics.checkNotNullParameter(moduleKey, "moduleKey");

        this.application = application;
        this.moduleKey = moduleKey;
    }

    /** The module screens' form: builds a ModuleViewModel when one is requested. */
    public ModuleViewModelFactory(final Application application, final String moduleKey, final int moduleType) {
        this(application, moduleKey);
        this.moduleType = moduleType;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        // This is an exact class match, so a subclass of ModuleViewModel takes the FinishModel
        // branch.
        if (modelClass == ModuleViewModel.class) {
            return (T) new ModuleViewModel(this.application, this.moduleKey, this.moduleType);
        }
        return (T) new FinishModel(this.application, this.moduleKey);
    }
}
