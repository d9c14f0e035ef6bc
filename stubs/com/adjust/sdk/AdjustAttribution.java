// Stand-in for the Adjust SDK (com.adjust.sdk): keeps the config and writes events to the log.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
}
