/*
 * Routes view clicks for many screens through one View.OnClickListener: each instance pairs an
 * integer kind with a target object, and onClick casts the target to the type that kind expects
 * and runs that screen's handling. Most branches work on state the target holds, such as lateinit
 * views, adapters, view models and listeners, and fail with an uninitialized-property exception
 * when a required one is not set yet. Branches share helpers for analytics events, toasts and
 * preferences, and two of them start activities through the wrapper at the bottom. The kind and
 * the target are not checked against each other when the listener is built, so a mismatched pair
 * fails only when the view is clicked, with a ClassCastException.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.coloring.book.festival.paint.by.numbers.R;
import com.mobilefuse.sdk.mraid.MraidAdRenderer;
import com.norsalix.art.activity.BadgeQuestActivity;
import com.norsalix.art.activity.BaseStoreActivity;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.CropActivity;
import com.norsalix.art.activity.DialogStylePromotionStoreActivity;
import com.norsalix.art.activity.FeedbackActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.ModuleDetailActivity;
import com.norsalix.art.activity.ModuleEventColorNextActivity;
import com.norsalix.art.activity.MovieRewardActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.SearchActivity;
import com.norsalix.art.activity.SettingsActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ScratchcardInfo;
import com.norsalix.art.model.ScratchcardReward;
import com.norsalix.art.view.CardEventTaskView;
import com.norsalix.art.view.FuriousRacingTaskView;
import com.norsalix.art.view.RewardNotifyView;
import com.norsalix.art.view.ScratchcardScratchAreaView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Iterator;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; {@code kind} selects which screen's click handling runs on {@code target}.
 */
public final class ClickRouter implements View.OnClickListener {
	/**
	 * Picks the branch in onClick. Values 0 to 22 and 24 to 28 have their own branch; every other
	 * value, including 23 and negative numbers, goes to the default branch, which dismisses a
	 * DialogFragment.
	 */
	public final int kind;
	/**
	 * Receiver that the chosen branch casts and acts on. For most kinds it is an activity,
	 * fragment or dialog; for kind 0 it is the ad renderer, and for kind 28 it is the parent
	 * activity. Its runtime type must match what the kind's branch casts to.
	 */
	public final Object target;

	/**
	 * Stores the first argument as target without checking its type, so a wrong pairing surfaces
	 * only on click.
	 */
	public ClickRouter(Object kindOrActivity, int kind) {
		this.kind = kind;
		this.target = kindOrActivity;
	}

	@Override
	public final void onClick(View view) {
		int index = this.kind;
		switch(index) {
			case 0: {
				// Hands the clicked view to the renderer's static handler and does nothing else.
				MraidAdRenderer renderer = (MraidAdRenderer)this.target;
				MraidAdRenderer.g(renderer, view);
				return;
			}

			case 1: {
				BadgeQuestActivity activity = (BadgeQuestActivity)this.target;
				// checkNotNullParameter fails fast on a null target before any screen state is
				// touched; every branch starts with the same guard.
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.finish();
				return;
			}

			case 2: {
				ChristmasPromotionActivity activity = (ChristmasPromotionActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Closes the promotion before finishing the activity; kind 7 runs the same two
				// steps for the Halloween screen.
				activity.closePromotion();
				activity.finish();
				return;
			}

			case 3: {
				ChristmasPromotionStoreActivity activity = (ChristmasPromotionStoreActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Selects the weekly plan on the store screen; nothing else changes on this click.
				activity.selectPlan(PlanType.WEEKLY);
				return;
			}

			case 4: {
				CropActivity activity = (CropActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				View ratio43 = activity.tvRatio43;
				if(ratio43 == null) {
					// The helper always throws, so the throw null after it is never reached; the
					// same pattern guards each lateinit field read below.
					Intrinsics.throwUninitializedPropertyAccessException("tvRatio4_3");
					throw null;
				}

				// A click while 4:3 is already selected does nothing, so repeated taps don't click
				// the ratio item again.
				if(!ratio43.isSelected()) {
					View ratio11 = activity.tvRatio1_1;
					if(ratio11 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("tvRatio1_1");
						throw null;
					}

					// Deselects 1:1 before selecting 4:3, so at most one of the two ratio views
					// ends up selected.
					ratio11.setSelected(false);
					View selectedRatio = activity.tvRatio43;
					if(selectedRatio == null) {
						Intrinsics.throwUninitializedPropertyAccessException("tvRatio4_3");
						throw null;
					}

					selectedRatio.setSelected(true);
					// Passes the choice on by clicking the second entry of ratioItems when
					// getOrNull returns one; with fewer than two entries only the selection state
					// changes.
					View ratioItem = (ViewGroup)CollectionUtils.getOrNull(1, activity.ratioItems);
					if(ratioItem != null) {
						ratioItem.performClick();
					}
				}

				return;
			}

			case 5: {
				DialogStylePromotionStoreActivity activity = (DialogStylePromotionStoreActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");

				try {
					// Opens the terms page with an ACTION_VIEW intent through the start wrapper.
					// If no activity can handle it, startActivity throws
					// ActivityNotFoundException, and the catch shows a no-browser toast instead.
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse("https://doc.paintapp.example/paint_color_terms.html"));
					safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, intent);
				} catch(ActivityNotFoundException e) {
					ToastHelper.Companion.makeText(activity, R.string.toast_message_no_browser, 0).show();
				}

				return;
			}

			case 6: {
				FeedbackActivity activity = (FeedbackActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				FeedbackReasonAdapter adapter = activity.adapter;
				if(adapter == null) {
					Intrinsics.throwUninitializedPropertyAccessException("adapter");
					throw null;
				}

				// Works on a copy of the adapter's items, filtered by the adapter's predicate into
				// selectedItems. When that list is empty the click does nothing at all: no
				// analytics, no toast, no reward and no mail.
				List items = CollectionUtils.copyOf(adapter.items);
				List selectedItems = CollectionUtils.filter(new FeedbackSelectionPredicate<>(adapter), items);
				if(!selectedItems.isEmpty()) {
					Iterator iterator = selectedItems.iterator();

					while(iterator.hasNext()) {
						String buttonText = "";
						// Maps each reason's label resource to a fixed English text, so analytics
						// receives the same value whatever the device language. A label not listed
						// here is logged with an empty btn_text, and one event is logged for each
						// selected reason.
						switch(((FeedbackReason)iterator.next()).labelRes) {
							case R.string.feedback_ad_not_reward:
								buttonText = "No hints/coins after watching ads";
								break;
							case R.string.feedback_crash_anr:
								buttonText = "App crash or screen freeze";
								break;
							case R.string.feedback_have_ad_after_subscribe:
								buttonText = "Still have ads after subscribing";
								break;
							case R.string.feedback_jigsaw_pieces_missing:
								buttonText = "Puzzle pieces missing";
								break;
							case R.string.feedback_no_promotional_pics:
								buttonText = "Cannot find the promotional pictures";
								break;
							case R.string.feedback_others:
								buttonText = "Others";
								break;
							case R.string.feedback_pics_not_attractive:
								buttonText = "Pictures are not attractive";
								break;
							case R.string.feedback_pics_not_enough:
								buttonText = "Not enough pictures";
								break;
							case R.string.feedback_progress_cannot_save:
								buttonText = "Progress cannot be saved";
								break;
							case R.string.feedback_subscription_price_too_high:
								buttonText = "Subscription price is too high";
								break;
							case R.string.feedback_too_many_ads:
								buttonText = "Too many ads";
								break;
							default:
								break;
						}

						Bundle bundle = BundleUtils.bundleOf("btn_text", buttonText);
						Analytics.logEvent(bundle, "Feedback_CheckboxSubmit_onClick");
					}

					ToastHelper.Companion.makeText(activity, R.string.feedback_submit_toast, 0).show();
					boolean rewardShown;
					// Grants the hint reward at most once per install. The flag is written and
					// committed before any hints are added, so every later submit reads true and
					// skips this block.
					if(!PrefsUtils.getBoolean(activity, "pref_feedback_rewarded", false)) {
						PrefsUtils.putBoolean(activity, "pref_feedback_rewarded", true);
						PrefsUtils.commitPrefs();
						int rewardCount = HintRewardHelper.rewardCount;
						// A rewardCount of zero or less grants nothing and leaves rewardShown
						// false, which makes the mail further down go out without delay.
						if(rewardCount > 0) {
							Application application = activity.getApplication();
							Intrinsics.checkNotNullExpressionValue(application, "application");
							BadgeInfoViewModelFactory factory = new BadgeInfoViewModelFactory(application, 1);
							// Gets the HintRewardViewModel scoped to this activity through the
							// factory, then adds rewardCount hints to it.
							ViewModel model = new ViewModelProvider(activity, factory).get(HintRewardViewModel.class);
							Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026ardViewModel::class.java)");
							((HintRewardViewModel)model).addHints(rewardCount);
							View notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							// Resets visibility, alpha, translation and scale to their resting
							// values before the count is set and the animation plays, so a view
							// left mid-animation starts from a known state.
							notifyView.setVisibility(View.VISIBLE);
							notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							notifyView.setAlpha(1.0F);
							notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							notifyView.setTranslationX(0.0F);
							notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							notifyView.setTranslationY(0.0F);
							notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							notifyView.setScaleX(1.0F);
							notifyView = activity.rewardNotifyView;
							if(notifyView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							notifyView.setScaleY(1.0F);
							RewardNotifyView rewardView = activity.rewardNotifyView;
							if(rewardView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							rewardView.setNotifyCount(rewardCount);
							rewardView = activity.rewardNotifyView;
							if(rewardView == null) {
								Intrinsics.throwUninitializedPropertyAccessException("rewardNotifyView");
								throw null;
							}

							// Plays the notify animation and passes a DispatchRunnable2 built with
							// the activity and kind 10; rewardShown then delays the mail below.
							rewardView.playNotifyAnimation(new DispatchRunnable2(activity, 10));
							rewardShown = true;
						} else {
							rewardShown = false;
						}
					} else {
						rewardShown = false;
					}

					// Composes a mail only when at least one selected reason has checked set.
					// Without one, the toast, analytics and reward above still happen, but no mail
					// is sent.
					boolean anyChecked = false;
					Iterator checkIterator = selectedItems.iterator();
					while(checkIterator.hasNext()) {
						if(((FeedbackReason)checkIterator.next()).checked) {
							anyChecked = true;
							break;
						}
					}

					if(anyChecked) {
						// The body starts with six blank lines, then one "- label" line for every
						// selected reason, checked or not, in list order.
						StringBuilder builder = StringUtils.newBuilder("\n\n\n\n\n\n");
						for(FeedbackReason item : (List<FeedbackReason>)selectedItems) {
							builder.append("- ");
							builder.append(activity.getString(item.labelRes));
							builder.append("\n");
						}

						// If the package lookup fails, the version stays empty and the body still
						// gets its "App " line.
						String versionName = "";
						try {
							versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
						} catch(PackageManager.NameNotFoundException e) {
							// The version stays empty in the mail body.
						}

						String deviceUuid = (String)PrefsUtils.get("prefDeviceUuid", "", String.class, PrefsUtils.getPreferences());
						// Density times 160, truncated by the int cast. Example: density 2.625
						// gives 420.0 and so 420; 2.75 gives 440.
						int dpi = (int)(activity.getResources().getDisplayMetrics().density * (float)DisplayMetrics.DENSITY_DEFAULT);
						DisplayMetrics metrics = new DisplayMetrics();
						// Reads the default display's size into metrics, and it appears in the
						// body as, for example, "Width * height 1080 * 2340".
						activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int widthPixels = metrics.widthPixels;
						int heightPixels = metrics.heightPixels;
						// After the two localized notes, appends a block fenced by "============"
						// lines that holds brand and model, Android release with SDK level, app
						// version, the stored device uuid, dpi, and width by height.
						builder.append("\n* ");
						builder.append(activity.getString(R.string.feedback_mail_provide_order_number));
						builder.append("\n\n\n\n* ");
						builder.append(activity.getString(R.string.feedback_mail_dont_delete));
						builder.append("\n============");
						builder.append("\n");
						builder.append(Build.BRAND);
						builder.append(" ");
						builder.append(Build.MODEL).append("\n").append("Android ");
						builder.append(Build.VERSION.RELEASE);
						builder.append(" (");
						builder.append(Build.VERSION.SDK_INT);
						builder.append(")");
						builder.append("\n");
						builder.append("App ");
						builder.append(versionName).append("\nuuId ").append(deviceUuid).append("\nDpi ");
						builder.append(dpi).append("\nWidth * height ").append(widthPixels).append(" * ");
						String body = builder.append(heightPixels).append("\n============").toString();
						Intrinsics.checkNotNullExpressionValue(body, "sb.toString()");
						AppInfoUtils.prepare(activity.getApplicationContext(), "apk_name");
						PrefsUtils.commitPrefs();
						// While the reward animation plays, the send is posted 2500 ms later on a
						// Handler for the current thread's looper, through DialogActionRunnable
						// with the same subject and body, and the method returns. Otherwise
						// sendEmail runs at once.
						if(rewardShown) {
							new Handler().postDelayed(new DialogActionRunnable("Thanksgiving Color Feedback", body, 1, activity), 2500L);
							return;
						}

						activity.sendEmail("Thanksgiving Color Feedback", body);
					}
				}

				return;
			}

			case 7: {
				HalloweenPromotionActivity activity = (HalloweenPromotionActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.closePromotion();
				activity.finish();
				return;
			}

			case 8: {
				// Held as BaseStoreActivity to call openUrl, but the target must still be a
				// HalloweenPromotionStoreActivity or the cast throws.
				BaseStoreActivity activity = (HalloweenPromotionStoreActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				activity.openUrl("https://doc.paintapp.example/paint_color_privacy.html");
				return;
			}

			case 9: {
				ModuleDetailActivity activity = (ModuleDetailActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				AppCompatTextView priceView = activity.tvSubscribePrice;
				if(priceView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("tvSubscribePrice");
					throw null;
				}

				// Reads the price back from the displayed text. Text that is not a plain integer
				// makes parseInt throw NumberFormatException.
				int price = Integer.parseInt(priceView.getText().toString());
				DiamondViewModel diamondViewModel = activity.diamondViewModel;
				// A null diamondViewModel counts as an unaffordable price. Example: a price of 30
				// with canAfford false skips the purchase dialog, opens the store dialog only if
				// IAB diamonds are enabled, then shows the long insufficient toast.
				if(diamondViewModel != null && diamondViewModel.canAfford(price)) {
					PurchaseDialog dialog = PurchaseDialog.newInstance(price);
					// The listener gets the activity and the same price, so confirming acts on the
					// amount that was shown.
					dialog.listener = new DiamondPurchaseListener(activity, price);
					FragmentManager fragmentManager = activity.getSupportFragmentManager();
					Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
					dialog.show(fragmentManager, "diamond_confirm");
				} else {
					if(PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
						FragmentManager fragmentManager = activity.getSupportFragmentManager();
						PromotionStoreDialog.Factory.newInstance("theme").show(fragmentManager, "promotion_store_dialog");
					}

					// The insufficient toast shows whether or not the store dialog was opened.
					ToastHelper.Companion.makeText(activity, R.string.diamond_insufficient, 1).show();
				}

				return;
			}

			case 10: {
				ModuleEventColorNextActivity activity = (ModuleEventColorNextActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Two ad paths: the "continue" MAX source shows only if that ad is ready;
				// otherwise showAd runs only when some location key has an ad ready, and its
				// return value decides whether the event is logged.
				if(AdEvents.shouldShow(activity, "ad_continue", true)) {
					boolean adShown = false;
					if(AdConfig.isMaxSource("continue")) {
						if(AdManager.isAdReady("continue")) {
							AdManager.showAd("continue");
							adShown = true;
						}
					} else if(AdConfig.isAnyAdReady(activity, activity.adLocationKeys)) {
						adShown = AdConfig.showAd(activity, "continue", activity.adLocationKeys, null);
					}

					if(adShown) {
						AdEvents.logEvent("ad_continue");
					}
				}

				// Finishes the activity in every case, whether the gate declined, no ad was ready,
				// or an ad was shown.
				activity.finish();
				return;
			}

			case 11: {
				MovieRewardActivity activity = (MovieRewardActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				View loadingView = activity.loadingView;
				if(loadingView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("loadingView");
					throw null;
				}

				// Ignores the click entirely, analytics included, while the loading view is
				// visible, so a running save isn't started twice.
				if(loadingView.getVisibility() != View.VISIBLE) {
					String[] permissions = PermissionUtils.storagePermissions;
					// Without the storage permissions it only requests them with request code
					// 1001, and no save starts on this click.
					if(!PermissionUtils.hasPermissions(activity, permissions)) {
						ActivityCompat.requestPermissions(activity, permissions, 1001);
					} else {
						// Shows loading before the work begins, so the visibility check above
						// blocks repeat clicks until loading is hidden again.
						activity.setLoadingVisible(true);
						FileOutputHolder holder = new FileOutputHolder<>();
						WallpaperSaveTask saveTask = new WallpaperSaveTask(activity, holder, activity);
						// The save task runs on the io scheduler, and its completion or error
						// reaches ShareCompletionObserver on the main thread.
						Completable single = Completable.create(saveTask).subscribeOn(SchedulerProvider.io);
						Scheduler mainScheduler = MainThreadScheduler.get();
						new ObserveOnCompletable(single, mainScheduler).subscribe(new ShareCompletionObserver(activity, activity));
					}

					// The download event is logged on both the permission-request path and the
					// save path.
					Bundle bundle = BundleUtils.bundleOf("button", "download");
					Analytics.logEvent(bundle, "FilmEvent_Rewardpage_onClick");
				}

				return;
			}

			case 12: {
				PaintingTaskActivity activity = (PaintingTaskActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// No settings dialog opens while the loading indicator is showing.
				if(!activity.isLoadingShowing()) {
					int showGray = activity.getShowGray();
					int orientation = activity.getRequestedOrientation();
					PaintingSettingsDialog dialog = new PaintingSettingsDialog();
					Bundle arguments = new Bundle();
					// Passes the current gray setting and the requested screen orientation to the
					// dialog as arguments.
					arguments.putInt("show_gray", showGray);
					arguments.putInt("screen_orientation", orientation);
					dialog.setArguments(arguments);
					// With cancelable off, back presses and outside taps don't dismiss it; the
					// activity's settings listener gets its callbacks.
					dialog.setCancelable(false);
					dialog.listener = activity.getSettingsListener();
					FragmentManager fragmentManager = activity.getSupportFragmentManager();
					Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
					dialog.show(fragmentManager, "settings_dialog");
					Analytics.logEvent("PaintingTaskActivity_Settings_onClick");
				}

				return;
			}

			case 13: {
				ScratchcardEventActivity activity = (ScratchcardEventActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				ScratchcardScratchAreaView areaView = activity.scratchAreaView;
				if(areaView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("scratchAreaView");
					throw null;
				}

				// Clicks are ignored while the scratch area is animating.
				if(!areaView.animating) {
					ScratchcardRewardAdapter adapter = activity.adapter;
					if(adapter == null) {
						Intrinsics.throwUninitializedPropertyAccessException("adapter");
						throw null;
					}

					// Select the next unscratched reward after the current one, else the first unscratched one.
					ScratchcardReward reward = null;
					// Searches forward from the current selection for an unscratched reward.
					// Example: five rewards, selectedPosition 1, index 2 scratched and index 3
					// not: position 3 is chosen, and rows 1 and 3 are notified.
					Iterator<ScratchcardReward> iterator = adapter.rewards.iterator();
					int position = 0;
					while(iterator.hasNext()) {
						ScratchcardReward candidate = iterator.next();
						int nextPosition = position + 1;
						// position turns negative only after the int overflows past
						// Integer.MAX_VALUE, and the helper then throws.
						if(position < 0) {
							CollectionUtils.throwIndexOverflow();
							throw null;
						}

						if(position > adapter.selectedPosition && !ScratchcardInfo.INSTANCE.isScratched(candidate.getIndex())) {
							// Notifies both the old and the new position so each row rebinds with
							// its new selection state.
							adapter.notifyItemChanged(adapter.selectedPosition);
							adapter.selectedPosition = position;
							adapter.notifyItemChanged(position);
							reward = candidate;
							break;
						}

						position = nextPosition;
					}

					if(reward == null) {
						// The wrap-around search starts at 0 and doesn't skip the current
						// selection, so if the selected reward is the only unscratched one, it is
						// selected again.
						Iterator<ScratchcardReward> wrapIterator = adapter.rewards.iterator();
						int wrapPosition = 0;
						while(wrapIterator.hasNext()) {
							ScratchcardReward candidate = wrapIterator.next();
							int nextPosition = wrapPosition + 1;
							if(wrapPosition < 0) {
								CollectionUtils.throwIndexOverflow();
								throw null;
							}

							if(!ScratchcardInfo.INSTANCE.isScratched(candidate.getIndex())) {
								adapter.notifyItemChanged(adapter.selectedPosition);
								adapter.selectedPosition = wrapPosition;
								adapter.notifyItemChanged(wrapPosition);
								reward = candidate;
								break;
							}

							wrapPosition = nextPosition;
						}
					}

					// When every reward is scratched, nothing is shown and no analytics event is
					// logged.
					if(reward == null) {
						return;
					}

					ScratchcardScratchAreaView rewardAreaView = activity.scratchAreaView;
					if(rewardAreaView == null) {
						Intrinsics.throwUninitializedPropertyAccessException("scratchAreaView");
						throw null;
					}

					rewardAreaView.showReward(reward);
					Analytics.logEvent("HalloweenScratch_NextButton_onClick");
					return;
				}

				return;
			}

			case 14: {
				SettingsActivity activity = (SettingsActivity)this.target;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				ViewLocator locator = ViewLocator.INSTANCE;
				// Sets type on the shared INSTANCE before calling locate; the value stays 3 on the
				// singleton after this click.
				locator.type = 3;
				locator.locate(activity);
				Bundle bundle = BundleUtils.bundleOf("btn_text", "rate us");
				Analytics.logEvent(bundle, "Settings_onClick");
				return;
			}

			case 15: {
				CardEventFragment fragment = (CardEventFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				FragmentActivity activity = fragment.getActivity();
				if(activity != null) {
					CardEventTaskView taskView;
					// Only clicks on a CardEventTaskView go on. Another view, a null brief, a null
					// eventInfo or a pending unlock ends the click silently.
					if(view instanceof CardEventTaskView) {
						taskView = (CardEventTaskView)view;
					} else {
						taskView = null;
					}

					if(taskView != null) {
						PaintingTaskBrief taskBrief = taskView.getTaskBrief();
						if(taskBrief != null) {
							CardEventInfo eventInfo = fragment.eventInfo;
							if(eventInfo != null && !fragment.unlockPending) {
								if(taskView.getLocked()) {
									// A locked card shows a long toast and centers its message
									// when the toast has a view with a message TextView; otherwise
									// it shows uncentered.
									Toast toast = ToastHelper.Companion.makeText(activity, R.string.constellation_locked, 1);
									View toastView = toast.getView();
									TextView messageView;
									if(toastView != null) {
										messageView = (TextView)toastView.findViewById(android.R.id.message);
									} else {
										messageView = null;
									}

									if(messageView != null) {
										messageView.setGravity(17);
									}

									toast.show();
								} else {
									FragmentActivity hostActivity = fragment.getActivity();
									if(hostActivity != null) {
										CardEventInfo currentInfo = fragment.eventInfo;
										if(currentInfo != null) {
											// A Done task opens the detail dialog on the child
											// fragment manager, only while the fragment is added
											// and only for ids not in launchedTaskIds.
											if(taskBrief.getExecuteStatus() == ExecuteStatus.Done) {
												if(fragment.isAdded()) {
													String taskId = taskBrief.getId();
													if(!fragment.launchedTaskIds.contains(taskId)) {
														TaskDetailDialogFragment dialog = TaskDetailDialogFragment.Factory.newInstance(taskId, taskBrief);
														dialog.setCancelable(false);
														FragmentManager fragmentManager = fragment.getChildFragmentManager();
														Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
														dialog.show(fragmentManager, "task_detail_dialog");
													}
												}
											} else {
												// Painting opens directly when ads are off, when
												// unlockTasks already holds this id, when the id is
												// already unlocked, when the event is debugging, or
												// when the ad gate declines. Otherwise loading is
												// shown and the ad plays, and UnlockTaskAdCallback
												// gets the fragment, activity and brief.
												if(AdFlags.adsEnabled) {
													boolean unlockInProgress = false;
													for(UnlockTaskInfo unlockTask : fragment.unlockTasks) {
														if(Intrinsics.areEqual(unlockTask.taskId, taskBrief.getId())) {
															unlockInProgress = true;
															break;
														}
													}

													if(!unlockInProgress && !currentInfo.getCardEventSaveInfo().getUnlockedTaskIdList().contains(taskBrief.getId()) && !currentInfo.isDebugging()) {
														if(!AdEvents.shouldShow(hostActivity, "ad_special_card", true)) {
															fragment.openTaskPainting(taskBrief);
														} else {
															FragmentActivity adActivity = fragment.getActivity();
															if(adActivity != null) {
																fragment.showLoading();
																fragment.leftWobble.showAd(adActivity, new UnlockTaskAdCallback(fragment, adActivity, taskBrief));
															}
														}
													} else {
														fragment.openTaskPainting(taskBrief);
													}
												} else {
													fragment.openTaskPainting(taskBrief);
												}
											}
										}
									}

									// Logged for every unlocked card that gets this far, even if
									// the host activity or the fresh eventInfo read was null
									// above; it uses the eventInfo read before that block.
									Bundle bundle = new Bundle();
									bundle.putString("cardName", taskBrief.getId());
									bundle.putString("eventKey", eventInfo.getId());
									Analytics.logEvent(bundle, "CardEvent_Image_onClick");
								}
							}
						}
					}
				}

				return;
			}

			case 16: {
				PaintingTaskListFragment fragment = (PaintingTaskListFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				SmartRefreshLayout swipeLayout = fragment.getRefreshLayout();
				if(swipeLayout == null) {
					Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
					throw null;
				}

				// Starts the layout's refresh as if the user had pulled it.
				swipeLayout.autoRefresh();
				return;
			}

			case 17: {
				CheckInRewardDialog dialog = (CheckInRewardDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				// The listener, when set, is told before the dialog is dismissed; a null listener
				// just dismisses. Kinds 18, 19 and 25 follow the same order.
				CheckInRewardDialog.ClaimListener listener = dialog.listener;
				if(listener != null) {
					listener.onDismiss();
				}

				dialog.dismissAllowingStateLoss();
				Bundle bundle = new Bundle();
				// Logs the dialog's reward type with the button name "color".
				bundle.putString("type", dialog.getRewardType());
				bundle.putString("button", "color");
				Analytics.logEvent(bundle, "CheckinEvent_DailyReward_onClick");
				return;
			}

			case 18: {
				ConfirmDialog dialog = (ConfirmDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				ConfirmDialog.Listener listener = dialog.listener;
				if(listener != null) {
					listener.onConfirm();
				}

				dialog.dismissAllowingStateLoss();
				return;
			}

			case 19: {
				PurchaseDialog dialog = (PurchaseDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				PurchaseDialog.PurchaseListener listener = dialog.listener;
				if(listener != null) {
					listener.onConfirm();
				}

				dialog.dismissAllowingStateLoss();
				return;
			}

			case 20: {
				EventListFragment fragment = (EventListFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				// Shows the history dialog only while the fragment is added, because the child
				// fragment manager is used to show it.
				if(fragment.isAdded()) {
					CardEventHistoryDialog dialog = new CardEventHistoryDialog();
					dialog.setCancelable(false);
					dialog.setArguments(new Bundle());
					FragmentManager fragmentManager = fragment.getChildFragmentManager();
					Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
					dialog.show(fragmentManager, "card_event_history");
				}

				return;
			}

			case 21: {
				FbEventListFragment fragment = (FbEventListFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				SwipeRefreshLayout swipeLayout = fragment.swipeLayout;
				if(swipeLayout == null) {
					Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
					throw null;
				}

				// Turns the spinner on; the view model is only checked to be set, and the reload
				// goes through the static CardEventRegistry call.
				swipeLayout.setRefreshing(true);
				if(fragment.fbEventListViewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("fbEventListViewModel");
					throw null;
				}

				CardEventRegistry.reloadCardEvents();
				return;
			}

			case 22: {
				FuriousRacingEventFragment fragment = (FuriousRacingEventFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				FuriousRacingTaskView taskView = null;
				if(view instanceof FuriousRacingTaskView) {
					taskView = (FuriousRacingTaskView)view;
				}

				if(taskView != null) {
					PaintingTaskBrief taskBrief = taskView.getTaskBrief();
					if(taskBrief != null) {
						fragment.onTaskClicked(taskBrief);
						Bundle bundle = new Bundle();
						bundle.putString("cardName", taskBrief.getId());
						Analytics.logEvent(bundle, "RacingEvent_Image_onClick");
					}
				}

				return;
			}

			case 24: {
				MyWorksFragment fragment = (MyWorksFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				AchievementBadgeAdapter badgeAdapter = fragment.achievementAdapter;
				int lastPosition;
				// With a null adapter or no badges the position is -1 and no scroll happens.
				if(badgeAdapter != null) {
					// Example: five badges give lastPosition 4, the last badge.
					lastPosition = badgeAdapter.getItemCount() - 1;
				} else {
					lastPosition = -1;
				}

				if(lastPosition >= 0) {
					RecyclerView recyclerView = fragment.rvAchievementBadge;
					// A null recycler view skips the scroll silently.
					if(recyclerView != null) {
						recyclerView.smoothScrollToPosition(lastPosition);
					}
				}

				return;
			}

			case 25: {
				ConfirmDialog dialog = (ConfirmDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				ConfirmDialog.Listener listener = dialog.listener;
				if(listener != null) {
					listener.onConfirm();
				}

				dialog.dismissAllowingStateLoss();
				return;
			}

			case 26: {
				ModuleListFragment fragment = (ModuleListFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				SwipeRefreshLayout swipeLayout = fragment.swipeLayout;
				if(swipeLayout == null) {
					Intrinsics.throwUninitializedPropertyAccessException("swipeLayout");
					throw null;
				}

				// Shows the spinner before asking the module list view model to refresh.
				swipeLayout.setRefreshing(true);
				if(fragment.moduleListViewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("moduleListViewModel");
					throw null;
				}

				fragment.moduleListViewModel.refresh();
				return;
			}

			case 27: {
				PaintingTaskListContainerFragment fragment = (PaintingTaskListContainerFragment)this.target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				// Hides the playing-time guide and does nothing else.
				fragment.hidePlayingTimeGuide();
				return;
			}

			case 28: {
				FragmentActivity parentActivity = (FragmentActivity)this.target;
				// Here the target is the captured parent activity, not a fragment; it logs the
				// search event and then starts SearchActivity through the wrapper.
				Intrinsics.checkNotNullParameter(parentActivity, "$parentActivity");
				Analytics.logEvent("Library_SearchButton_onClick");
				safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(parentActivity, new Intent(parentActivity, SearchActivity.class));
				return;
			}

			default: {
				// Fallback for every kind without its own branch; the target must be a
				// DialogFragment, which is dismissed allowing state loss.
				DialogFragment dialog = (DialogFragment)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				dialog.dismissAllowingStateLoss();
				return;
			}
		}
	}

	/**
	 * Wraps Context.startActivity: it logs the call, returns silently on a null intent, passes the
	 * intent to BrandSafetyUtils.detectAdClick, then starts it. Exceptions from startActivity,
	 * such as ActivityNotFoundException, reach the caller, which is what the terms branch relies
	 * on.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if(intent == null) {
			return;
		}

		BrandSafetyUtils.detectAdClick(intent, "bolts");
		context.startActivity(intent);
	}
}
