/*
 * Decides whether a media type is JSON by trying an exact match on the JSON constant first, then a
 * string test on the form without parameters.
 */
package com.ixvonix.lib;

/**
 * Matches application/json and any application/*+json media type.
 */

public final class JsonMediaTypeFilter implements MediaTypeMatcher {
    @Override
    public final boolean matches(MediaType mediaType) {
        if (MediaType.Application.JSON.match(mediaType)) {
            return true;
        }
        MediaType target = mediaType;
        // Dropping parameters lets application/ld+json; charset=utf-8 still end with +json.
        if (!target.parameters.isEmpty()) {
            target = new MediaType(target.type, target.subtype);
        }
        String it = target.toString();
        return StringUtils.startsWith(it, "application/")
                && it.endsWith("+json");
    }
}
