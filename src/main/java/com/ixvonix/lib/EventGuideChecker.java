/*
 * Decides whether one event guide dialog should be shown on the painting task list, then starts
 * showing it. shouldShowGuide looks at card, puzzle, badge and story chapter events whose guide
 * has not been shown, picks the one with the latest start inside the last 30 days, and stores its
 * type and info in two mutable fields. showGuide reads those fields, so it must be called after
 * shouldShowGuide returned true. It asks the chosen event to check its guide image and passes a
 * type-specific callback that opens the dialog.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.BadgeEventInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.EventType;
import com.norsalix.art.model.PuzzleEventInfo;
import com.norsalix.art.model.StoryChapterEventInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The check step and the show step share state through eventType and eventInfo, so any other
 * shouldShowGuide call made between them replaces the selection.
 */
public final class EventGuideChecker implements GuideProvider {
    /**
     * Type code of the event picked by the last shouldShowGuide call; it is reset to 0 at the
     * start of each call.
     */
    public int eventType;
    /**
     * Event info chosen together with eventType; null means nothing qualified. showGuide casts it
     * back only after an instanceof check.
     */
    public Object eventInfo;

    public final FragmentActivity activity;
    public final PaintingTaskListContainerFragment fragment;

    /**
     * The activity is handed to the image check, and the fragment hosts the dialog that the
     * callback shows.
     */
    public EventGuideChecker(FragmentActivity activity, PaintingTaskListContainerFragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void showGuide() {
        CardEventInfo card = null;
        PuzzleEventInfo puzzle = null;
        BadgeEventInfo badge = null;
        StoryChapterEventInfo story = null;
        // Each branch also checks the stored info's class, so a type code and info that do not
        // match do nothing instead of failing a cast. A code that matches none of the four types
        // also does nothing.
        int eventType = this.eventType;
        if (eventType == EventType.CARD.getType()) {
            Object info = this.eventInfo;
            if (info instanceof CardEventInfo) {
                card = (CardEventInfo) info;
            }
            if (card != null) {
                FragmentActivity activity = this.activity;
                PaintingTaskListContainerFragment fragment = this.fragment;
                String id = card.getId();
                // An event without an id cannot open its dialog, so no image check is started for
                // it.
                if (id == null) {
                    return;
                }
                // The callback receives the image check result and shows the dialog only when it
                // is true. The fragment and id travel inside the callback.
                card.checkGuideDialogImageLoaded(activity, new CardGuideCallback(fragment, id));
            }
        } else {
            if (eventType == EventType.PUZZLE.getType()) {
                Object info = this.eventInfo;
                if (info instanceof PuzzleEventInfo) {
                    puzzle = (PuzzleEventInfo) info;
                }
                if (puzzle != null) {
                    FragmentActivity activity = this.activity;
                    PaintingTaskListContainerFragment fragment = this.fragment;
                    String id = puzzle.getId();
                    if (id == null) {
                        return;
                    }
                    puzzle.checkGuideDialogImageLoaded(activity, new PuzzleGuideCallback(fragment, id));
                }
            } else {
                if (eventType == EventType.BADGE.getType()) {
                    Object info = this.eventInfo;
                    if (info instanceof BadgeEventInfo) {
                        badge = (BadgeEventInfo) info;
                    }
                    if (badge != null) {
                        FragmentActivity activity = this.activity;
                        PaintingTaskListContainerFragment fragment = this.fragment;
                        String id = badge.getId();
                        if (id == null) {
                            return;
                        }
                        badge.checkGuideDialogImageLoaded(activity, new BadgeGuideCallback(fragment, id));
                    }
                } else {
                    if (eventType == EventType.STORY_CHAPTER.getType()) {
                        Object info = this.eventInfo;
                        if (info instanceof StoryChapterEventInfo) {
                            story = (StoryChapterEventInfo) info;
                        }
                        if (story != null) {
                            FragmentActivity activity = this.activity;
                            PaintingTaskListContainerFragment fragment = this.fragment;
                            String id = story.getId();
                            if (id == null) {
                                return;
                            }
                            story.checkGuideDialogImageLoaded(activity, new StoryChapterGuideCallback(fragment, id));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean shouldShowGuide() {
        // Clearing first keeps a pick from an earlier call from leaking into this one when nothing
        // qualifies now.
        this.eventType = 0;
        this.eventInfo = null;
        // No guide is shown during the first launch or before 24 hours since install, and both
        // fields stay cleared.
        if (PaintingApplication.isFirstLaunch || PaintingApplication.AppUtils.getHoursSinceInstall() < 24) {
            return false;
        }
        // The clock is converted from milliseconds to whole seconds before the 30-day offset is
        // subtracted.
        long now = System.currentTimeMillis() / 1000;
        // only events that started within the last 30 days are considered
        long maxCurrentEventStartTime = now - 2592000;

        // Only card events whose saved state says the guide dialog has not been shown yet are
        // candidates.
        ArrayList<Object> list = new ArrayList<>();
        for (Object element : CardEventInfo.Companion.getCardInfoMap().values()) {
            if (!((CardEventInfo) element).getCardEventSaveInfo().getShownGuideDialog()) {
                list.add(element);
            }
        }
        // Finds the candidate with the greatest start, counting a null start as 0. On equal values
        // the earlier one in map order stays, and an empty list yields null.
        Iterator<Object> iterator = list.iterator();
        Object maxCard;
        if (!iterator.hasNext()) {
            maxCard = null;
        } else {
            maxCard = iterator.next();
            if (iterator.hasNext()) {
                Long startAt = ((CardEventInfo) maxCard).getStartAt();
                long maxValue = startAt != null ? startAt : 0L;
                do {
                    Object next = iterator.next();
                    Long nextStartAt = ((CardEventInfo) next).getStartAt();
                    long nextValue = nextStartAt != null ? nextStartAt : 0L;
                    if (maxValue < nextValue) {
                        maxCard = next;
                        maxValue = nextValue;
                    }
                } while (iterator.hasNext());
            }
        }
        CardEventInfo bestCard = (CardEventInfo) maxCard;

        ArrayList<Object> list2 = new ArrayList<>();
        for (Object element : PuzzleEventInfo.Companion.getPuzzleInfoMap().values()) {
            PuzzleEventInfo puzzle = (PuzzleEventInfo) element;
            // Puzzles must also come from the server to be candidates, unlike the other three
            // types.
            if (puzzle.isFromServer() && !puzzle.getPuzzleEventSaveInfo().getShownGuideDialog()) {
                list2.add(element);
            }
        }
        // Same latest-start search as for cards.
        Iterator<Object> iterator2 = list2.iterator();
        Object maxPuzzle;
        if (!iterator2.hasNext()) {
            maxPuzzle = null;
        } else {
            maxPuzzle = iterator2.next();
            if (iterator2.hasNext()) {
                Long startAt = ((PuzzleEventInfo) maxPuzzle).getStartAt();
                long maxValue = startAt != null ? startAt : 0L;
                do {
                    Object next = iterator2.next();
                    Long nextStartAt = ((PuzzleEventInfo) next).getStartAt();
                    long nextValue = nextStartAt != null ? nextStartAt : 0L;
                    if (maxValue < nextValue) {
                        maxPuzzle = next;
                        maxValue = nextValue;
                    }
                } while (iterator2.hasNext());
            }
        }
        PuzzleEventInfo bestPuzzle = (PuzzleEventInfo) maxPuzzle;

        ArrayList<Object> list3 = new ArrayList<>();
        for (Object element : BadgeEventInfo.Companion.getBadgeInfoMap().values()) {
            if (!((BadgeEventInfo) element).getBadgeEventSaveInfo().getShownGuideDialog()) {
                list3.add(element);
            }
        }
        Iterator<Object> iterator3 = list3.iterator();
        Object maxBadge;
        if (!iterator3.hasNext()) {
            maxBadge = null;
        } else {
            maxBadge = iterator3.next();
            if (iterator3.hasNext()) {
                Long startAt = ((BadgeEventInfo) maxBadge).getStartAt();
                long maxValue = startAt != null ? startAt : 0L;
                do {
                    Object next = iterator3.next();
                    Long nextStartAt = ((BadgeEventInfo) next).getStartAt();
                    long nextValue = nextStartAt != null ? nextStartAt : 0L;
                    if (maxValue < nextValue) {
                        maxBadge = next;
                        maxValue = nextValue;
                    }
                } while (iterator3.hasNext());
            }
        }
        BadgeEventInfo bestBadge = (BadgeEventInfo) maxBadge;

        ArrayList<Object> list4 = new ArrayList<>();
        for (Object element : StoryChapterEventInfo.Companion.getStoryChapterInfoMap().values()) {
            if (!((StoryChapterEventInfo) element).getStoryChapterEventSaveInfo().getShownGuideDialog()) {
                list4.add(element);
            }
        }
        Iterator<Object> iterator4 = list4.iterator();
        Object maxStory = null;
        if (iterator4.hasNext()) {
            maxStory = iterator4.next();
            if (iterator4.hasNext()) {
                Long startAt = ((StoryChapterEventInfo) maxStory).getStartAt();
                long maxValue = startAt != null ? startAt : 0L;
                do {
                    Object next = iterator4.next();
                    Long nextStartAt = ((StoryChapterEventInfo) next).getStartAt();
                    long nextValue = nextStartAt != null ? nextStartAt : 0L;
                    if (maxValue < nextValue) {
                        maxStory = next;
                        maxValue = nextValue;
                    }
                } while (iterator4.hasNext());
            }
        }
        StoryChapterEventInfo bestStoryEvent = (StoryChapterEventInfo) maxStory;

        // Each type's best event replaces the pick only if its start is strictly later than the
        // running threshold, which then becomes that start. Example: now 10,000,000 gives a
        // threshold of 7,408,000. A card at 8,000,000 is taken and raises the threshold to
        // 8,000,000. A puzzle at 8,000,000 is not later, so the card stays. A badge at 9,000,000
        // wins. A story with no start counts as 0 and is skipped. On ties the earlier type in
        // card, puzzle, badge, story order wins.
        if (bestCard != null) {
            Long startAt = bestCard.getStartAt();
            // A null start counts as 0, which with a real clock is never above the threshold, so
            // such an event is never picked.
            if ((startAt != null ? startAt : 0L) > maxCurrentEventStartTime) {
                this.eventInfo = bestCard;
                this.eventType = EventType.CARD.getType();
                Long newStartAt = bestCard.getStartAt();
                if (newStartAt != null) {
                    maxCurrentEventStartTime = newStartAt;
                } else {
                    maxCurrentEventStartTime = 0L;
                }
            }
        }
        if (bestPuzzle != null) {
            Long startAt = bestPuzzle.getStartAt();
            if ((startAt != null ? startAt : 0L) > maxCurrentEventStartTime) {
                this.eventInfo = bestPuzzle;
                this.eventType = EventType.PUZZLE.getType();
                Long newStartAt = bestPuzzle.getStartAt();
                if (newStartAt != null) {
                    maxCurrentEventStartTime = newStartAt;
                } else {
                    maxCurrentEventStartTime = 0L;
                }
            }
        }
        if (bestBadge != null) {
            Long startAt = bestBadge.getStartAt();
            if ((startAt != null ? startAt : 0L) > maxCurrentEventStartTime) {
                this.eventInfo = bestBadge;
                this.eventType = EventType.BADGE.getType();
                Long newStartAt = bestBadge.getStartAt();
                if (newStartAt != null) {
                    maxCurrentEventStartTime = newStartAt;
                } else {
                    maxCurrentEventStartTime = 0L;
                }
            }
        }
        if (bestStoryEvent != null) {
            Long startAt = bestStoryEvent.getStartAt();
            if ((startAt != null ? startAt : 0L) > maxCurrentEventStartTime) {
                this.eventInfo = bestStoryEvent;
                this.eventType = EventType.STORY_CHAPTER.getType();
                Long newStartAt = bestStoryEvent.getStartAt();
                if (newStartAt != null) {
                    maxCurrentEventStartTime = newStartAt;
                } else {
                    maxCurrentEventStartTime = 0L;
                }
            }
        }
        // True exactly when some type passed the threshold, with eventType and eventInfo left set
        // for showGuide.
        if (this.eventInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public final int getPriority() {
        return 4;
    }
}
