package com.norsalix.art.model

/** Ids of tasks the server has blocked. */
class BlockedRes(var blockedList: List<String> = emptyList())
