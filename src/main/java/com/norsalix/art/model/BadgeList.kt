/*
 * Holds the badge quests as one list, empty by default.
 */
package com.norsalix.art.model

class BadgeList(var badgeList: List<Badge> = emptyList())
