package com.ixvonix.lib

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the card events (the server's event list) have loaded for the library screen. */
class CardViewModel : ViewModel() {
    val cardState = MutableStateFlow(false)
}
