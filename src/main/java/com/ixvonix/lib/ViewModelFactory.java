/*
 * Factory that returns a fresh view model chosen only by kind, passing the Application when it
 * builds AppViewModel.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * kind 0 builds AppViewModel and any other value builds LibraryViewModel; the requested class is
 * ignored.
 */
public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final int kind;
    public final Application application;

    public ViewModelFactory(Application application, int kind) {
        this.kind = kind;
        // Both branches store the application, so kind changes only what create returns.
        if (kind != 1) {
            this.application = application;
            return;
        }
        this.application = application;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (kind) {
            case 0:
                return new AppViewModel(application);
            default:
                return new LibraryViewModel();
        }
    }
}
