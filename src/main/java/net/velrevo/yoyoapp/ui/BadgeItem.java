package net.velrevo.yoyoapp.ui;

/**
 * badge item settings
 */
public class BadgeItem {

    // Text of the badge view
    public String badgeText;
    // Color of the badge view
    public int badgeColor = BadgeView.BADGE_COLOR;
    // position of the badge view
    public int badgeAnchor;
    // Text Size of badge view
    public int badgeSize = BadgeView.TEXT_SIZE;
    /**
     * Fixed at construction. The other fields start from the BadgeView constants.
     */
    final BadgeView badgeView;

    /**
     * Constructor
     *
     * @param view The BadgeView displays this badge style
     */
    public BadgeItem(BadgeView view) {
        badgeView = view;
    }
}
