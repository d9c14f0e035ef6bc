/*
 * Serves as one LiveData observer for several screens. The constructor pairs a target screen
 * object with an integer id, and onChanged switches on that id to cast both the target and the
 * emitted value to the types that branch expects before updating the screen. Ids 0 to 7 each
 * select a fixed branch, and any other id falls into the story event list branch, so pairing an id
 * with the wrong target type fails with a ClassCastException. Most branches read late-initialised
 * fields of the target and throw UninitializedPropertyAccessException while one is still null, so
 * the target's views and adapters must exist before the data emits.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.ModuleDetailActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.activity.fragment.StoryEventListFragment;
import com.norsalix.art.model.Event;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.EventType;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.view.MothersDayTaskView;

import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged. It is fixed at construction, so one instance always serves
     * the same kind of screen.
     */
    public final int $id;
    /**
     * The screen object the selected branch acts on. It is stored untyped and cast inside each
     * branch, so its runtime type must match the id.
     */
    public final Object target;

    public ObserverDispatcher(Object obj, int i) {
        this.$id = i;
        this.target = obj;
    }

    /**
     * Called with each value the observed LiveData emits. The expected value type (String,
     * Boolean, Set or Resource) depends on the branch, and a mismatch fails at the cast.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.$id) {
            case 0:
                // Id 0: the emitted String is never read; any change simply makes the module
                // detail screen refresh its content.
                ModuleDetailActivity moduleDetailActivity = (ModuleDetailActivity) this.target;
                String str = (String) obj;
                List<TaskItem> entries = ModuleDetailActivity.unlockAdLocations;
                Intrinsics.checkNotNullParameter(moduleDetailActivity, "this$0");
                moduleDetailActivity.refreshContent();
                return;
            case 1:
                // Id 1: a Boolean unlimited-hint flag is stored through HintRewardHelper using the
                // view model's Application, and only then handed to the activity, which grants the
                // hint rewards.
                PaintingTaskListActivity paintingTaskListActivity = (PaintingTaskListActivity) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(paintingTaskListActivity, "this$0");
                HintRewardViewModel hintRewardViewModel = paintingTaskListActivity.hintRewardViewModel;
                if (hintRewardViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hintRewardViewModel");
                    throw null;
                }
                // A null Boolean throws here, before anything is stored or granted.
                Intrinsics.checkNotNullExpressionValue(bool, "isUnlimitedHint");
                boolean booleanValue = bool.booleanValue();
                HintRewardHelper hintRewardHelper = HintRewardHelper.INSTANCE;
                Application application = hintRewardViewModel.application;
                hintRewardHelper.getClass();
                HintRewardHelper.setUnlimitedHint(application, booleanValue);
                paintingTaskListActivity.setHintGrantFlag(bool);
                paintingTaskListActivity.grantHintRewards();
                return;
            case 2:
                // Id 2: the fragment's pending task ids are replaced by the emitted set. Clearing
                // and then adding keeps the same set object, so any code holding a reference to it
                // sees the new contents.
                DailyLegacyFragment permissionList = (DailyLegacyFragment) this.target;
                Set set = (Set) obj;
                Intrinsics.checkNotNullParameter(permissionList, "this$0");
                permissionList.getPendingTaskIds().clear();
                Set set2 = permissionList.getPendingTaskIds();
                Intrinsics.checkNotNullExpressionValue(set, "set");
                set2.addAll(set);
                return;
            case 3:
                // Id 3: builds the event list screen from a Resource whose data is an
                // EventItemList. It fills the card event section, the theme event section, any
                // deep-link dialogs and the show analytics.
                EventListFragment eventListFragment = (EventListFragment) this.target;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
                if (resource != null) {
                    EventItemList eventItemList = (EventItemList) resource.data;
                    if (eventItemList != null) {
                        List<EventItem> allEventList = eventItemList.getAllEventList();
                        if (allEventList != null) {
                            allEventList.size();
                        }
                    }
                }
                if (resource != null) {
                    LoadState loadState2 = resource.status;
                    // Dispatches on the status ordinal. A null status maps to -1 and does nothing,
                    // 2 shows the loading view, 1 hides it, 0 falls through to render the data,
                    // and any other ordinal is ignored.
                    int i3 = loadState2 == null ? -1 : loadState2.ordinal();
                    if (i3 != 0) {
                        if (i3 != 1) {
                            if (i3 == 2) {
                                View loadingView = eventListFragment.loadingView;
                                if (loadingView != null) {
                                    loadingView.setVisibility(0);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                                    throw null;
                                }
                            }
                            return;
                        }
                        View loadingView2 = eventListFragment.loadingView;
                        if (loadingView2 != null) {
                            loadingView2.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                            throw null;
                        }
                    }
                    EventItemList eventItemList3 = (EventItemList) resource.data;
                    // With no data, or an empty all-event list, the branch only hides the loading
                    // view; the sections and adapters keep their previous contents.
                    if (eventItemList3 == null || !(!eventItemList3.getAllEventList().isEmpty())) {
                        View loadingView3 = eventListFragment.loadingView;
                        if (loadingView3 != null) {
                            loadingView3.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                            throw null;
                        }
                    }
                    // The fragment's item list is replaced in place with all events before the
                    // card and theme sections are built.
                    eventListFragment.getItemList().clear();
                    eventListFragment.getItemList().addAll(eventItemList3.getAllEventList());
                    // The card container is shown only when there are card events; otherwise the
                    // whole container is hidden and no card views are touched.
                    if (!eventItemList3.getCardEventList().isEmpty()) {
                        View constraintLayout = eventListFragment.cardEventContainer;
                        if (constraintLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clCardEventContainer");
                            throw null;
                        }
                        constraintLayout.setVisibility(0);
                        // With scratchcards enabled, the first card slot only gets a ClickHandler5
                        // listener (code 17) and is not filled from the card list. Otherwise the
                        // slot is filled from the first card event.
                        if (eventListFragment.getScratchcardEnabled()) {
                            View constraintLayout2 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            constraintLayout2.setOnClickListener(new ClickHandler5(eventListFragment, 17));
                        } else {
                            EventItem eventItem = (EventItem) CollectionUtils.first(eventItemList3.getCardEventList());
                            View constraintLayout3 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            // Each subview lookup re-reads cardEventFirstContainer and checks it
                            // for null separately. The views found are kept in final locals for
                            // the state toggling below.
                            final AppCompatImageView appCompatImageView = (AppCompatImageView) constraintLayout3.findViewById(R.id.iv_preview);
                            View constraintLayout4 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final AppCompatTextView appCompatTextView = (AppCompatTextView) constraintLayout4.findViewById(R.id.tv_title);
                            View constraintLayout5 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final AppCompatTextView appCompatTextView2 = (AppCompatTextView) constraintLayout5.findViewById(R.id.tv_duration);
                            View constraintLayout6 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final View findViewById = constraintLayout6.findViewById(R.id.tv_go_button);
                            View constraintLayout7 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final View findViewById2 = constraintLayout7.findViewById(R.id.iv_calendar);
                            View constraintLayout8 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final View findViewById3 = constraintLayout8.findViewById(R.id.cl_state_in_progress);
                            View constraintLayout9 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            final View findViewById4 = constraintLayout9.findViewById(R.id.tv_state_end);
                            View constraintLayout10 = eventListFragment.cardEventFirstContainer;
                            if (constraintLayout10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("clCardFirst");
                                throw null;
                            }
                            constraintLayout10.setOnClickListener(new CardEventGuideClickListener(eventListFragment, eventItem, 3));
                            // A null event name is shown as an empty string.
                            String name = eventItem.getName();
                            if (name == null) {
                                name = "";
                            }
                            appCompatTextView.setText(name);
                            // The duration text is the event's start and end dates formatted
                            // through the string_dash_string resource.
                            appCompatTextView2.setText(eventListFragment.getString(R.string.string_dash_string, eventItem.getStartDate(), eventItem.getEndDate()));
                            // The banner load through Glide starts only when ActivityUtils.isAlive
                            // accepts the image view's context.
                            if (ActivityUtils.isAlive(appCompatImageView.getContext())) {
                                Glide.with(appCompatImageView.getContext()).load(eventItem.getBanner()).into(appCompatImageView);
                            }
                            // 1: in progress; 2 and 3: ended
                            int i4 = eventItem.getEventState() == com.norsalix.art.model.EventState.IN_PROGRESS ? 1 : 2;
                            // In progress: the go button and calendar are enabled, the in-progress
                            // state is shown and the end label is gone. The other case disables
                            // both and shows the end label instead.
                            if (i4 == 1) {
                                findViewById.setEnabled(true);
                                findViewById2.setEnabled(true);
                                findViewById3.setVisibility(0);
                                findViewById4.setVisibility(8);
                            } else if (i4 == 2 || i4 == 3) {
                                findViewById.setEnabled(false);
                                findViewById2.setEnabled(false);
                                findViewById3.setVisibility(8);
                                findViewById4.setVisibility(0);
                            }
                            // The more button gets its listener only on this non-scratchcard path,
                            // and only if the view exists.
                            View view = eventListFragment.getIvCardEventMore();
                            if (view != null) {
                                view.setOnClickListener(new ViewClickDispatcher(eventListFragment, 13));
                            }
                        }
                        // The start index skips the first card event when it was already drawn in
                        // the first slot. With scratchcards off the index is 1, so four card
                        // events put items 1 to 3 in the adapter; with scratchcards on it is 0 and
                        // all four go there. With a single card event the list is hidden.
                        if (eventItemList3.getCardEventList().size() > 1) {
                            int i5 = !eventListFragment.getScratchcardEnabled() ? 1 : 0;
                            EventListAdapter2 eventListAdapter2 = eventListFragment.cardEventAdapter;
                            if (eventListAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cardEventListAdapter");
                                throw null;
                            }
                            List<EventItem> subList = eventItemList3.getCardEventList().subList(i5, eventItemList3.getCardEventList().size());
                            Intrinsics.checkNotNullParameter(subList, "eventItemList");
                            // The adapter's list becomes a subList view of the card list, and
                            // notifyDataSetChanged redraws every row.
                            eventListAdapter2.events = subList;
                            eventListAdapter2.notifyDataSetChanged();
                            View recyclerView = eventListFragment.rvCardEventList;
                            if (recyclerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rvCardEventList");
                                throw null;
                            }
                            recyclerView.setVisibility(0);
                        } else {
                            View recyclerView2 = eventListFragment.rvCardEventList;
                            if (recyclerView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("rvCardEventList");
                                throw null;
                            }
                            recyclerView2.setVisibility(8);
                        }
                    } else {
                        View constraintLayout11 = eventListFragment.cardEventContainer;
                        if (constraintLayout11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clCardEventContainer");
                            throw null;
                        }
                        constraintLayout11.setVisibility(8);
                    }
                    // The theme container is shown or hidden according to whether there are any
                    // theme events.
                    if (!eventItemList3.getThemeEventList().isEmpty()) {
                        View constraintLayout12 = eventListFragment.themeEventContainer;
                        if (constraintLayout12 != null) {
                            constraintLayout12.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("clThemeEventContainer");
                            throw null;
                        }
                    } else {
                        View constraintLayout13 = eventListFragment.themeEventContainer;
                        if (constraintLayout13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clThemeEventContainer");
                            throw null;
                        }
                        constraintLayout13.setVisibility(8);
                    }
                    // The theme adapter receives the theme list even when it is empty, so rows
                    // from an earlier emission are cleared.
                    ThemeEventListAdapter themeEventListAdapter = eventListFragment.themeEventAdapter;
                    if (themeEventListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("themeEventListAdapter");
                        throw null;
                    }
                    List<EventItem> themeEventList = eventItemList3.getThemeEventList();
                    Intrinsics.checkNotNullParameter(themeEventList, "eventItemList");
                    themeEventListAdapter.items = themeEventList;
                    themeEventListAdapter.notifyDataSetChanged();
                    // The loading view is hidden only after both sections have been populated.
                    View loadingView4 = eventListFragment.loadingView;
                    if (loadingView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                    loadingView4.setVisibility(8);
                    // Deep-link arguments can open event dialogs. The source string falls back to
                    // EventListFragment.entryFrom and then to "event". key_move_to_subpage_key is
                    // matched against the loaded events and against the scratchcard event id.
                    // targetValue is matched the same way, but a matched list event opens with
                    // "push" as its source.
                    Bundle arguments = eventListFragment.getArguments();
                    if (arguments != null) {
                        String string = arguments.getString("key_from");
                        if (string == null) {
                            string = EventListFragment.entryFrom;
                        }
                        String string2 = arguments.getString("key_move_to_subpage_key");
                        EventItem find = eventItemList3.find(string2);
                        if (find != null) {
                            eventListFragment.showEventDialog(find, string == null ? "event" : string);
                        }
                        ScratchcardInfo scratchcardInfo = ScratchcardInfo.INSTANCE;
                        if (Intrinsics.areEqual(string2, scratchcardInfo.getEventItem().getId())) {
                            eventListFragment.showEventDialog(scratchcardInfo.getEventItem(), string == null ? "event" : string);
                        }
                        // Removing the key after use means a later emission of the same data does
                        // not open the dialog again; targetValue is removed the same way below.
                        arguments.remove("key_move_to_subpage_key");
                        String string3 = arguments.getString("targetValue");
                        EventItem find2 = eventItemList3.find(string3);
                        if (find2 != null) {
                            eventListFragment.showEventDialog(find2, "push");
                        }
                        if (Intrinsics.areEqual(string3, scratchcardInfo.getEventItem().getId())) {
                            eventListFragment.showEventDialog(scratchcardInfo.getEventItem(), string == null ? "event" : string);
                        }
                        arguments.remove("targetValue");
                    }
                    // Logs one EventPage_Event_show event per item in the full list, with the
                    // item's id as eventName, on every emission that reaches this point.
                    for (EventItem eventItem2 : eventItemList3.getAllEventList()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventName", eventItem2.getId());
                        Analytics.logEvent(bundle, "EventPage_Event_show");
                    }
                    return;
                }
                return;
            case 4:
                // Id 4: only a non-null status that is neither LOADING nor SUCCESS is ignored; on
                // SUCCESS, the task at each index of the paged list is bound to the Mother's Day
                // task view at that same index, together with the fragment's click listener.
                MothersDayTaskFragment mothersDayTaskFragment = (MothersDayTaskFragment) this.target;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(mothersDayTaskFragment, "this$0");
                LoadState loadState3 = resource2 != null ? resource2.status : null;
                if (loadState3 != null) {
                    if (loadState3 == LoadState.LOADING) {
                        return;
                    }
                    if (loadState3 == LoadState.SUCCESS) {
                        Iterable pagedTasks = (PagedList) resource2.data;
                        if (pagedTasks != null) {
                            int i7 = 0;
                            for (Object obj2 : pagedTasks) {
                                int nextIndex = i7 + 1;
                                // Guards against the index wrapping to a negative value once
                                // Integer.MAX_VALUE items have been iterated.
                                if (i7 < 0) {
                                    CollectionUtils.throwIndexOverflow();
                                    throw null;
                                }
                                PaintingTaskBrief paintingTaskBrief = (PaintingTaskBrief) obj2;
                                // When taskViewAt returns null for an index, that task is skipped
                                // and the loop continues with the next one.
                                MothersDayTaskView findTaskView = mothersDayTaskFragment.taskViewAt(i7);
                                if (findTaskView != null) {
                                    Intrinsics.checkNotNullExpressionValue(paintingTaskBrief, "taskBrief");
                                    findTaskView.setTask(paintingTaskBrief);
                                    findTaskView.setOnClickListener(mothersDayTaskFragment.clickListener);
                                }
                                i7 = nextIndex;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Id 5: the fragment's excluded task ids are replaced by the emitted set. Clearing
                // and then adding keeps the same set object, as in id 2.
                PaintingTaskListFragment paintingTaskListFragment = (PaintingTaskListFragment) this.target;
                Set set3 = (Set) obj;
                Intrinsics.checkNotNullParameter(paintingTaskListFragment, "this$0");
                paintingTaskListFragment.getExcludedTaskIds().clear();
                Set set4 = paintingTaskListFragment.getExcludedTaskIds();
                Intrinsics.checkNotNullExpressionValue(set3, "set");
                set4.addAll(set3);
                return;
            case 6:
                // Id 6: TRUE hides the unlimited-hints layout. FALSE or null also hides it when
                // the 20-hints layout is visible, and otherwise shows it. A missing
                // unlimited-hints view is skipped silently.
                PromotionStoreDialog promotionStoreDialog = (PromotionStoreDialog) this.target;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(promotionStoreDialog, "this$0");
                if (!Intrinsics.areEqual(bool2, Boolean.TRUE)) {
                    View view2 = promotionStoreDialog.hints20Layout;
                    if (view2 == null || view2.getVisibility() != 0) {
                        View view3 = promotionStoreDialog.unlimitedHintsLayout;
                        if (view3 == null) {
                            return;
                        }
                        view3.setVisibility(0);
                        return;
                    }
                }
                View view4 = promotionStoreDialog.unlimitedHintsLayout;
                if (view4 != null) {
                    view4.setVisibility(8);
                    return;
                }
                return;
            case 7:
                // Id 7: null and LOADING statuses do nothing. On SUCCESS the paged list is
                // submitted to the reward task adapter, when that adapter exists.
                StoryEventDialogFragment storyEventDialogFragment = (StoryEventDialogFragment) this.target;
                Resource resource3 = (Resource) obj;
                Intrinsics.checkNotNullParameter(storyEventDialogFragment, "this$0");
                LoadState loadState4 = resource3 != null ? resource3.status : null;
                if (loadState4 != null) {
                    if (loadState4 == LoadState.LOADING) {
                        return;
                    }
                    if (loadState4 == LoadState.SUCCESS) {
                        PagedList pagedList = (PagedList) resource3.data;
                        if (pagedList != null) {
                            PaintingTaskListAdapter paintingTaskListAdapter = storyEventDialogFragment.rewardTaskListAdapter;
                            if (paintingTaskListAdapter != null) {
                                paintingTaskListAdapter.submitList(pagedList);
                            }
                            // While isVisibleToUser is false the list scrolls to the top and the
                            // flag is set. Later emissions therefore keep the user's scroll
                            // position unless the flag is cleared elsewhere.
                            if (!storyEventDialogFragment.isVisibleToUser) {
                                RecyclerView recyclerView3 = storyEventDialogFragment.rvRewardTaskList;
                                if (recyclerView3 != null) {
                                    recyclerView3.scrollToPosition(0);
                                }
                                storyEventDialogFragment.isVisibleToUser = true;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every other id: the story event list. It uses the same status-ordinal dispatch
                // as id 3, with ordinal 0 rendering the paged list.
                StoryEventListFragment storyEventListFragment = (StoryEventListFragment) this.target;
                Resource resource4 = (Resource) obj;
                int i9 = StoryEventListFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(storyEventListFragment, "this$0");
                if (resource4 != null) {
                    LoadState loadState6 = resource4.status;
                    int i10 = loadState6 == null ? -1 : loadState6.ordinal();
                    if (i10 != 0) {
                        if (i10 != 1) {
                            if (i10 == 2) {
                                View loadingView5 = storyEventListFragment.loadingView;
                                if (loadingView5 != null) {
                                    loadingView5.setVisibility(0);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                                    throw null;
                                }
                            }
                            return;
                        }
                        View loadingView6 = storyEventListFragment.loadingView;
                        if (loadingView6 != null) {
                            loadingView6.setVisibility(8);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                            throw null;
                        }
                    }
                    PagedList pagedList3 = (PagedList) resource4.data;
                    if (pagedList3 != null) {
                        PaintingTaskListAdapter paintingTaskListAdapter2 = storyEventListFragment.adapter;
                        if (paintingTaskListAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        paintingTaskListAdapter2.submitList(pagedList3);
                        // initList runs only once, after the first list has been submitted,
                        // guarded by the initialized flag.
                        if (!storyEventListFragment.initialized) {
                            storyEventListFragment.initList();
                            storyEventListFragment.initialized = true;
                        }
                        Bundle arguments2 = storyEventListFragment.getArguments();
                        // targetValue takes precedence over key_move_to_subpage_key. Both keys are
                        // removed from the arguments before the event opens, so each deep link is
                        // used only once.
                        String string4 = arguments2 != null ? arguments2.getString("targetValue") : null;
                        if (string4 == null) {
                            Bundle arguments3 = storyEventListFragment.getArguments();
                            string4 = arguments3 != null ? arguments3.getString("key_move_to_subpage_key") : null;
                        }
                        Bundle arguments4 = storyEventListFragment.getArguments();
                        if (arguments4 != null) {
                            arguments4.remove("targetValue");
                        }
                        Bundle arguments5 = storyEventListFragment.getArguments();
                        if (arguments5 != null) {
                            arguments5.remove("key_move_to_subpage_key");
                        }
                        if (string4 != null) {
                            Event.Companion companion = Event.Companion;
                            // The keys of the two named story events open with the STORY type; any
                            // other key opens as a STORY_CHAPTER.
                            boolean z2 = Intrinsics.areEqual(string4, companion.getCHUCKY_STORY_EVENT().getKey()) || Intrinsics.areEqual(string4, companion.getCAR_STORY_EVENT().getKey());
                            storyEventListFragment.openEvent(z2 ? EventType.STORY.getType() : EventType.STORY_CHAPTER.getType(), string4);
                        }
                    }
                    // The loading view is hidden even when the paged list is null.
                    View loadingView7 = storyEventListFragment.loadingView;
                    if (loadingView7 != null) {
                        loadingView7.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                        throw null;
                    }
                }
                return;
        }
    }
}
