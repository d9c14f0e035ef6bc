package com.ixvonix.lib

/** Slot the finish screen keeps for its recommendation dialog; none is shown in this version. */
class RecommendDialogHelper
