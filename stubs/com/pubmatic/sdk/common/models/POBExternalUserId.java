// Stand-in for the PubMatic OpenWrap SDK: only the type the app glue names.
package com.pubmatic.sdk.common.models;

public class POBExternalUserId {
}
