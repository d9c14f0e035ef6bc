// Stand-in for an internal class of the PubMatic OpenWrap SDK (its MRAID bridge command result, reached in this package): only the members the app code calls, doing no SDK work.
package com.ixvonix.lib;

public class CommandResult {
}
