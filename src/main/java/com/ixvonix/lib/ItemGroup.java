/*
 * Holds a keyed group of items with a mode and optional settings such as label, priority and
 * enabled state. The static create() rejects bad input by returning null, while the public
 * constructor stores whatever it receives. getItems hands out a copy of the array.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ItemGroup {

	@NonNull
	public final String key;

	public final int mode;

	public boolean required;

	public boolean cancelable;

	/**
	 * Starts at 5 for every new group until a caller assigns another value.
	 */
	public int maxRetries = 5;

	@Nullable
	public Boolean enabled;

	@Nullable
	public String label;

	@Nullable
	public Integer priority;

	public final GroupItem[] items;

	public ItemGroup(@NonNull String key, int mode, @NonNull GroupItem... items) {
		this.key = key;
		this.mode = mode;
		this.items = items;
	}

	/**
	 * Returns null for an empty key, no items or a null item.
	 */
	@Nullable
	public static ItemGroup create(@NonNull String key, int mode, @NonNull GroupItem... items) {
		// Checks run in order: an empty or null key, then an empty array, then the first null
		// element, which ends the scan.
		boolean invalid = android.text.TextUtils.isEmpty(key);

		if (!invalid) {
			invalid = items.length <= 0;

			if (!invalid) {
				for (GroupItem item : items) {
					if (item == null) {
						invalid = true;
						break;
					}
				}
			}
		}

		if (!invalid && items.length > 0) {
			return new ItemGroup(key, mode, items);
		}
		return null;
	}

	@Nullable
	public final GroupItem[] getItems() {
		if (items != null && items.length > 0) {
			// The copy is shallow: callers cannot replace entries in the stored array, but they
			// share the item objects. An empty array yields null rather than an empty array.
			return Arrays.copyOf(items, items.length);
		}
		return null;
	}
}
