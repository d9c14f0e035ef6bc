package com.norsalix.art.activity

/** What offer a former subscriber gets back: none, 80 % off yearly, or 60 % off monthly. */
enum class SubscribedUserType { NONE, YEARLY_80_OFF, MONTHLY_60_OFF }
