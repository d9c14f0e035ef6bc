package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Always builds a FinishModel whatever class is requested. The cast is unchecked.
 */
public final class ModuleViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Application application;

    public final String moduleKey;

    public ModuleViewModelFactory(final Application application, final String moduleKey) {
        super();

        // moduleKey must be non-null; application is not checked.
        Intrinsics.checkNotNullParameter(moduleKey, "moduleKey");

        this.application = application;
        this.moduleKey = moduleKey;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        return (T) new FinishModel(this.application, this.moduleKey);
    }
}
