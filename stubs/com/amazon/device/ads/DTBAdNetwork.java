// Stand-in for the Amazon Publisher Services (APS) SDK: bid requests answer at once with a blank response.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
