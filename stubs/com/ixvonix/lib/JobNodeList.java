// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name (a job's node list), the type InactiveJob carries; no member is named.
package com.ixvonix.lib;

public class JobNodeList {
}
