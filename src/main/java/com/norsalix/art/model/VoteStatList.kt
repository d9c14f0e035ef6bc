/*
 * The vote/stat answer: one VoteStat per option, empty by default.
 */
package com.norsalix.art.model

class VoteStatList(var voteStatList: List<VoteStat> = emptyList())
