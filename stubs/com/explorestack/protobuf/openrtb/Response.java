// Stand-in for BidMachine's OpenRTB protobuf model: only the type the app glue names.
package com.explorestack.protobuf.openrtb;

public class Response {
}
