// Stand-in for the BidMachine SDK: only the types the app glue names.
package io.bidmachine.core;

public class NetworkRequest<RequestT, ResponseT, ErrorT> {
}
