package com.norsalix.art.model

/** Direct opens the theme item itself; Process opens the module that holds it. */
enum class GoToThemeIntentType {
    Direct, Process
}
