package com.norsalix.art.model

/** Tasks similar to the ones the user collected. */
class SimilarResource(var list: List<PaintingTaskBrief> = emptyList())
