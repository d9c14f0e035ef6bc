/*
 * Handles clicks for many unrelated screens through one listener: the type given at construction
 * picks a branch, and that branch casts target to the screen, dialog or fragment it expects, so a
 * type paired with the wrong target throws ClassCastException. Branches start purchases after a
 * catalog lookup, open pages or sign-in, show or dismiss dialogs, and log analytics events.
 * Several purchase branches check the host's purchasing flag first, so a click during a running
 * purchase starts nothing new. The three static wrappers log the call, skip a null intent, pass
 * the intent to BrandSafetyUtils and then start the activity.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.coloring.book.festival.paint.by.numbers.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.norsalix.art.activity.CheckInActivity;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.DialogStylePromotionStoreActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.LogInActivity;
import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.activity.ModuleDetailActivity;
import com.norsalix.art.activity.ScratchcardEventActivity;
import com.norsalix.art.activity.SettingsActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

public final class TabClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value without its own case, including 8, falls to the
     * default branch, which expects an UnlimitedHintDialog.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on; its class must fit the type.
     */
    public final Object target;

    public TabClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ChristmasPromotionActivity activity = (ChristmasPromotionActivity) target;
                // An ignored click does nothing at all, not even logging.
                if (!activity.shouldIgnoreClick()) {
                    // While a purchase runs no new one starts, but the click is still logged
                    // below.
                    if (!activity.isPurchasing) {
                        Merchandise merchandise = MerchandiseCatalog.find(activity.getSelectedPlan().sku);
                        // No purchase happens when the selected plan's sku has no catalog entry.
                        if (merchandise != null) {
                            PlanType plan = activity.getSelectedPlan();
                            String sku = plan.sku;
                            String skuType = plan.skuType;
                            activity.purchase(new ProductInfo(sku, skuType, merchandise));
                        }
                    }
                    PlanType plan = activity.getSelectedPlan();
                    String buttonText;
                    // Maps the plan's ordinal to the logged button label, e.g. ordinal 2 gives
                    // sub_week and 4 gives sub_year_without_trial; an ordinal outside 0 to 11
                    // throws NoWhenBranchMatchedException after any purchase has already started.
                    switch (plan.ordinal()) {
                        case 0:
                        case 3:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                            buttonText = "sub_year";
                            break;
                        case 1:
                        case 5:
                        case 9:
                        case 11:
                            buttonText = "sub_month";
                            break;
                        case 2:
                            buttonText = "sub_week";
                            break;
                        case 4:
                            buttonText = "sub_year_without_trial";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    Bundle bundle = BundleUtils.bundleOf("btn_text", buttonText);
                    bundle.putString("from", activity.getFromSource());
                    Analytics.logEvent(bundle, "ChristmasPage_onClick");
                }
                return;
            }
            case 1: {
                ChristmasPromotionStoreActivity activity = (ChristmasPromotionStoreActivity) target;
                try {
                    // Opens the terms page in a browser; when no app handles the view intent, the
                    // exception is caught and a no-browser toast shows instead.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://terms.example/paint_color_terms.html"));
                    safedkContextStartActivity(activity, intent);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.Companion.makeText(activity, R.string.toast_message_no_browser, 0).show();
                }
                return;
            }
            case 2: {
                DialogStylePromotionStoreActivity activity = (DialogStylePromotionStoreActivity) target;
                // The promotion is closed before the activity finishes.
                activity.closePromotion();
                activity.finish();
                return;
            }
            case 3: {
                PromotionDialog dialog = (PromotionDialog) target;
                // Clicks on a disabled view are ignored; otherwise the optional listener is told,
                // the 15_days click is logged and the dialog closes.
                if (view.isEnabled()) {
                    PromotionDialog.Listener listener = dialog.listener;
                    if (listener != null) {
                        listener.onPurchase();
                    }
                    dialog.logClick("15_days");
                    dialog.close();
                }
                return;
            }
            case 4: {
                HalloweenPromotionActivity activity = (HalloweenPromotionActivity) target;
                // Selecting the monthly discount plan buys nothing; the click is logged under the
                // Christmas page event with btn_text month.
                activity.selectPlan(PlanType.MONTHLY_DISCOUNT);
                Bundle bundle = BundleUtils.bundleOf("btn_text", "month");
                bundle.putString("from", activity.getFromSource());
                Analytics.logEvent(bundle, "ChristmasPage_onClick");
                return;
            }
            case 5: {
                HalloweenPromotionStoreActivity activity = (HalloweenPromotionStoreActivity) target;
                // Only changes the selected plan to the yearly discount; nothing is bought or
                // logged.
                activity.updatePlanSelection(PlanType.YEARLY_DISCOUNT_3999);
                return;
            }
            case 6: {
                LogInActivity activity = (LogInActivity) target;
                Intent intent = null;
                Integer requestCode = 9001;
                GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_SIGN_IN;
                // Requests an ID token for the app's web client id plus the email, so the sign-in
                // result can carry a token.
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(options)
                        .requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().build();
                GoogleSignInClient client = GoogleSignIn.getClient(activity, signInOptions);
                if (client != null) {
                    intent = client.getSignInIntent();
                }
                if (intent != null) {
                    if (requestCode != null) {
                        // The sign-in result returns to the activity with request code 9001.
                        safedkComponentActivityStartActivityForResult(activity, intent, requestCode);
                    } else {
                        safedkActivityStartActivity(activity, intent);
                    }
                }
                return;
            }
            case 7: {
                FragmentActivity activity = (ModuleDetailActivity) target;
                // The diamond store dialog opens only when that store is enabled for this
                // activity, with theme as its source.
                if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    PromotionStoreDialog.Factory.newInstance("theme").show(supportFragmentManager, "promotion_store_dialog");
                }
                return;
            }
            case 9: {
                ScratchcardEventActivity activity = (ScratchcardEventActivity) target;
                View rule = activity.vRule;
                // 8 is View.GONE, so the rule panel is hidden and takes no space.
                rule.setVisibility(8);
                return;
            }
            case 10: {
                SettingsActivity activity = (SettingsActivity) target;
                boolean canLogOut = false;
                // The log-out dialog shows only when Firebase has a current user and LoginManager
                // also reports a login.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    if (LoginManager.isLoggedIn(activity)) {
                        canLogOut = true;
                    }
                }
                if (canLogOut) {
                    LogOutDialog logOutDialog = LogOutDialog.Companion.newInstance("settings");
                    // The listener is attached before show so the dialog can report back to the
                    // settings screen.
                    logOutDialog.listener = new SettingsLogOutListener(activity);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    logOutDialog.show(supportFragmentManager, "log_out");
                }
                return;
            }
            case 11: {
                FragmentActivity activity = (TaskFinishedWithRecommendListActivity) target;
                if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // Same store dialog as branch 7 but with finish as its source; the click is
                    // logged even when the store is disabled.
                    PromotionStoreDialog.Factory.newInstance("finish").show(supportFragmentManager, "promotion_store_dialog");
                }
                Analytics.logEvent("Library_DiamondStore_onClick");
                return;
            }
            case 12: {
                HintFragment fragment = (HintFragment) target;
                Merchandise merchandise = MerchandiseCatalog.find("9.99usd_unlimitedhints");
                // Buys unlimited hints only when no purchase runs, the product is in the catalog
                // and it allows purchase.
                if (!fragment.isPurchasing && merchandise != null && merchandise.getMakePurchase()) {
                    fragment.purchase(new ProductInfo("9.99usd_unlimitedhints", "inapp", merchandise));
                }
                return;
            }
            case 13: {
                GachaGiftDialog dialog = (GachaGiftDialog) target;
                GachaGiftDialog.Listener listener = dialog.listener;
                // The listener is optional; the download click is logged either way.
                if (listener != null) {
                    listener.onDownload();
                }
                Bundle bundle = BundleUtils.bundleOf("button", "download");
                Analytics.logEvent(bundle, "GachaEvent_GetGiftDialog_onClick");
                return;
            }
            case 14: {
                DailyLegacyFragment fragment = (DailyLegacyFragment) target;
                // Scrolls the daily list to the top, then logs the click with page daily.
                fragment.scrollToTop();
                Bundle bundle = BundleUtils.bundleOf("page", "daily");
                Analytics.logEvent(bundle, "ScrollToTop_Button_onClick");
                return;
            }
            case 15: {
                RedeemDialog dialog = (RedeemDialog) target;
                dialog.redeem("redeem_pic");
                return;
            }
            case 16: {
                // Branches 16, 17, 19, 25, 26 and 27 only dismiss; the state-loss variant does not
                // throw when the host's state is already saved.
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 17: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 18: {
                TutorialDialog dialog = (TutorialDialog) target;
                ViewPager pager = dialog.pager;
                // The last page finishes the tutorial; earlier pages jump to it.
                if (pager.getCurrentItem() == 2) {
                    dialog.finishTutorial();
                } else {
                    // Jumps straight to the last page with a smooth scroll, skipping any page
                    // between.
                    dialog.pager.setCurrentItem(2, true);
                }
                return;
            }
            case 19: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 20: {
                Fragment fragment = (CheckInEntryFragment) target;
                // A detached fragment has no activity, so nothing opens, yet the click is still
                // logged.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, CheckInActivity.class);
                    // Marks the check-in screen as opened from a click.
                    intent.putExtra("extra_from", "click");
                    safedkContextStartActivity(activity, intent);
                }
                Analytics.logEvent("CheckinEvent_FAB_onClick");
                return;
            }
            case 21: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                // Logged after dismissal, with button close.
                Bundle bundle = BundleUtils.bundleOf("button", "close");
                Analytics.logEvent(bundle, "PrincessEvent_VideoDialog_onClick");
                return;
            }
            case 22: {
                PromotionStoreDialog dialog = (PromotionStoreDialog) target;
                Merchandise merchandise = MerchandiseCatalog.find("5.99usd_2000coins");
                // While a purchase runs, the click is neither acted on nor logged.
                if (!dialog.isPurchasing) {
                    if (merchandise != null && merchandise.getMakePurchase()) {
                        dialog.startPurchase(new ProductInfo("5.99usd_2000coins", "inapp", merchandise));
                    }
                    // The event name is the dialog's prefix plus _onClick, e.g. a prefix of Store
                    // gives Store_onClick; it is logged even when the product is missing.
                    String eventName = StringUtils.concat(new StringBuilder(), dialog.eventPrefix, "_onClick");
                    Bundle bundle = BundleUtils.bundleOf("btn", "5.99");
                    Analytics.logEvent(bundle, eventName);
                }
                return;
            }
            case 23: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                dialog.onConfirm();
                return;
            }
            case 24: {
                UnlockRewardLoadingDialog dialog = (UnlockRewardLoadingDialog) target;
                // The purchase click is logged before the lookup, so it is recorded even when the
                // product is missing.
                dialog.logClickEvent("purchase");
                // The remove-ads product id comes from BillingManager and is bought as an in-app
                // item.
                String sku = BillingManager.getRemoveAdsProductId();
                Merchandise merchandise = MerchandiseCatalog.find(sku);
                if (merchandise != null) {
                    dialog.purchaseProduct(new ProductInfo(sku, "inapp", merchandise));
                }
                return;
            }
            case 25: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 26: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 27: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            case 28: {
                FeedbackDialog dialog = (FeedbackDialog) target;
                Context context = dialog.getContext();
                // The toast and the listener run before dismissal, while the dialog still has its
                // context.
                ToastHelper.makeText(context, context.getResources().getText(R.string.ugc_report_feedback), 1).show();
                FeedbackDialog.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onReportSent();
                }
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                UnlimitedHintDialog dialog = (UnlimitedHintDialog) target;
                // Logged on every click, before any check.
                Analytics.logEvent("UnlimitedHint_Window_Purchase_onClick");
                Merchandise merchandise = MerchandiseCatalog.find("9.99usd_unlimitedhints");
                if (!dialog.isPurchasing && merchandise != null && merchandise.getMakePurchase()) {
                    Objects.toString(new ProductInfo("9.99usd_unlimitedhints", "inapp", merchandise));
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null && !TextUtils.isEmpty("9.99usd_unlimitedhints")
                            && !TextUtils.isEmpty("inapp")) {
                        // A subscription product already subscribed to, or an unlimited product
                        // already owned, gets a toast and a dismissal instead of a new purchase.
                        if (BillingManager.getSubsProductIds().contains("9.99usd_unlimitedhints")) {
                            BillingViewModel billingViewModel = dialog.mBillingViewModel;
                            if (billingViewModel.isSubscribed()) {
                                ToastHelper.Companion.makeText(activity, R.string.toast_message_already_subscribe, 0)
                                        .show();
                                dialog.dismissAllowingStateLoss();
                                return;
                            }
                        } else if (BillingManager.isUnlimitedProduct("9.99usd_unlimitedhints")) {
                            BillingViewModel billingViewModel = dialog.mBillingViewModel;
                            if (billingViewModel.isUnlimitedHints()) {
                                ToastHelper.Companion.makeText(activity,
                                        R.string.toast_message_already_unlimited_hints, 0).show();
                                dialog.dismissAllowingStateLoss();
                                return;
                            }
                        }
                        BillingViewModel billingViewModel = dialog.mBillingViewModel;
                        // Otherwise the purchase runs through the billing view model with the
                        // hosting activity, and the dialog stays open.
                        billingViewModel.purchase(activity, "9.99usd_unlimitedhints", "inapp");
                    }
                }
                return;
            }
        }
    }

    // The following wrappers report the intent to SafeDK before starting the activity.
    public static void safedkActivityStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged but starts nothing.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        activity.startActivity(intent);
    }

    /**
     * Works like the other wrappers, but passes the request code through so the result comes back
     * to the activity.
     */
    public static void safedkComponentActivityStartActivityForResult(ComponentActivity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes any Context, so branches holding an activity or a fragment's activity can both use it.
     */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }
}
