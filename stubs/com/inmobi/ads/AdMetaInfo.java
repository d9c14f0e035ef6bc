// Stand-in for the InMobi SDK: a banner is an empty view.
package com.inmobi.ads;

public class AdMetaInfo {
}
