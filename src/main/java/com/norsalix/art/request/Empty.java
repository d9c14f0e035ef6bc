package com.norsalix.art.request;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/** A server answer with no fields. */
@JsonObject
public class Empty {
}
