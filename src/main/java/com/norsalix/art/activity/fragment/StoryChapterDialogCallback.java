/*
 * Answers the story guide dialog's action by opening a StoryChapterEventFragment for the stored
 * chapter id and the story fragment's page key, through the host activity's support fragment
 * manager under the tag "story_chapter_event".
 */
package com.norsalix.art.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.StoryChapterEventFragment;
import com.ixvonix.lib.StoryGuideDialog;

public final class StoryChapterDialogCallback implements StoryGuideDialog.StoryGuideListener {

    public final StoryEventListFragment storyFragment;
    public final FragmentActivity parentActivity;
    public final String chapterId;

    public StoryChapterDialogCallback(String chapterId, StoryEventListFragment fragment, FragmentActivity activity) {
        this.chapterId = chapterId;
        this.storyFragment = fragment;
        this.parentActivity = activity;
    }

    @Override
    public final void onAction() {
        StoryChapterEventFragment.Factory.newInstance(chapterId, storyFragment.getPageKey())
                .show(parentActivity.getSupportFragmentManager(), "story_chapter_event");
    }

}
