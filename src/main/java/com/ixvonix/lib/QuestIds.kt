package com.ixvonix.lib

/** Ids of the badge quests' pictures, which the library lists leave out. */
object QuestIds {
    val ids = HashSet<String>()
}
