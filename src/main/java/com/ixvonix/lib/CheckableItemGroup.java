package com.ixvonix.lib;

import com.norsalix.art.view.SettingsHighlightAreaItem;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;

public class CheckableItemGroup {
	/**
	 * Holds a Set, a ReentrantLock, the repository or null, depending on the constructor. Each use
	 * casts it.
	 */
	public Object items;
	
	public CheckableItemGroup(BannersRepository items) {
		this.items = items;
	}
	
	public final void selectOnly(SettingsHighlightAreaItem selectedItem) {
		// Checks the one item equal to selectedItem and unchecks the rest. If none matches, all
		// items end up unchecked.
		for (SettingsHighlightAreaItem item : (Set<SettingsHighlightAreaItem>) items) {
			item.setChecked(Intrinsics.areEqual(item, selectedItem));
		}
	}
	
	// Kind 2 leaves the value unset, kind 3 holds a lock, any other kind starts with an empty set.
	public CheckableItemGroup(int kind) {
		if (kind != 2) {
			if (kind != 3) {
				items = new LinkedHashSet<>();
				return;
			}
			items = new ReentrantLock();
			return;
		}
	}
}
