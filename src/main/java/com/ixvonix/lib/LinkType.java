/*
 * Mutable link classification whose text form is "Applink" or "Unclassified".
 */
package com.ixvonix.lib;

public final class LinkType {
    public String detail;
    public boolean isApplink;

    public LinkType(String detail, boolean isApplink) {
        this.detail = detail;
        this.isApplink = isApplink;
    }

    @Override
    public final String toString() {
        String str = this.isApplink ? "Applink" : "Unclassified";
        // For example, true with "x" gives Applink(x), while a null detail gives only the label.
        if (this.detail == null) {
            return str;
        }
        return str + "(" + this.detail + ")";
    }
}
