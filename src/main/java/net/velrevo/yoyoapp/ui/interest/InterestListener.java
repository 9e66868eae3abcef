package net.velrevo.yoyoapp.ui.interest;

/** Told which interest tag of an InterestView was tapped (either method may be implemented). */
public interface InterestListener {

	default void onInterestClick(InterestView view, InterestTag item, int position) {
		onInterestSelected(view, item, position);
	}

	default void onInterestSelected(InterestView view, InterestTag item, int position) {
	}
}
