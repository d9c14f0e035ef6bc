/*
 * Shows the finish screen's badge quest guide panel for the first quest whose task ids include the
 * given task id, and only while the panel is not yet visible. It fills the icon, title and
 * progress, counting the current task as finished. It then installs a click listener, launches a
 * background image loader on the activity's lifecycle scope with the IO dispatcher, and logs two
 * analytics events.
 */
package com.ixvonix.lib;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.coloring.book.festival.paint.by.numbers.R;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;

import java.util.List;
import kotlinx.coroutines.Dispatchers;

public final class BadgeQuestGuideObserver<T> implements Observer<T> {

	public final TaskFinishedWithRecommendListActivity activity;
	public final String taskId;

	public BadgeQuestGuideObserver(TaskFinishedWithRecommendListActivity activity, String taskId) {
		this.activity = activity;
		this.taskId = taskId;
	}

	@Override
	public final void onChanged(T badgeQuests) {
		BadgeQuestData quest = null;
		// The raw cast assumes the observed value is a List of BadgeQuestData; any other element
		// type throws ClassCastException, and only the first matching quest is used.
		for (Object item : (List) badgeQuests) {
			BadgeQuestData candidate = (BadgeQuestData) item;
			if (candidate.getTaskIds().contains(taskId)) {
				quest = candidate;
				break;
			}
		}
		if (quest == null) {
			return;
		}
		// A visible panel has already been filled, so later emissions return here instead of
		// rebinding it and logging the events again.
		if (activity.badgeQuestGuide.getVisibility() == View.VISIBLE) {
			return;
		}

        AppCompatImageView iconView = (AppCompatImageView) activity.badgeQuestGuide.findViewById(R.id.iv_badge);
		TextView titleView = (AppCompatTextView) activity.badgeQuestGuide.findViewById(R.id.tv_title);
		ProgressBar progress = (ProgressBar) activity.badgeQuestGuide.findViewById(R.id.progress_bar);
		TextView progressC = (AppCompatTextView) activity.badgeQuestGuide.findViewById(R.id.tv_progress_complete);
		TextView progressM = (AppCompatTextView) activity.badgeQuestGuide.findViewById(R.id.tv_progress_max);

		// When ActivityUtils.isAlive reports false, only the image load is skipped; the title and
		// progress are still set.
		if (ActivityUtils.isAlive(activity)) {
			Glide.with(activity).load(quest.imageUrl).into(iconView);
		}
		titleView.setText(quest.title);
		int totalTasks = quest.getTaskIds().size();
		// The current task counts as finished even if the quest data does not list it yet: 5 tasks
		// with 2 others finished gives 3, and if the task is already listed it stays 2.
		int finishedSize = quest.getFinishedTaskIds().size() + (!quest.getFinishedTaskIds().contains(taskId) ? 1 : 0);
		// The clamp keeps progress within the bar's max, for example 5 of 5 finished plus 1
		// becomes 5.
		if (finishedSize > totalTasks) {
			finishedSize = totalTasks;
		}
		progress.setMax(totalTasks);
		progress.setProgress(finishedSize);

		progressC.setText(String.valueOf(finishedSize));
		progressM.setText(activity.getString(R.string.over_n, Integer.valueOf(totalTasks)));

		activity.badgeQuestGuide.setOnClickListener(new GuideClickListener(quest, activity));
		activity.badgeQuestGuide.setVisibility(View.VISIBLE);
		// Launching on the lifecycle scope ties the loader to the activity, so destroying the
		// activity cancels it.
		CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(),
				new BadgeGuideImageLoader(quest, taskId, activity, null), 2);
        Analytics.logEvent(
                BundleUtils.bundleOf("from", "finish_guide"),
                "BadgeTask_Entry_show");
        Bundle bundle = new Bundle();
        bundle.putString("badgeKey", quest.id);
        bundle.putString("cardName", taskId);
        Analytics.logEvent(bundle, "BadgeTask_TaskFinish_onCreate");
	}
}
