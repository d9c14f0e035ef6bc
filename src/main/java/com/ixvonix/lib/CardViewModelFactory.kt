package com.ixvonix.lib

import androidx.lifecycle.ViewModelProvider

/** Makes the library container's plain view models (CardViewModel, LibraryViewModel); kind only tags the call site. */
class CardViewModelFactory(val kind: Int) : ViewModelProvider.NewInstanceFactory()
