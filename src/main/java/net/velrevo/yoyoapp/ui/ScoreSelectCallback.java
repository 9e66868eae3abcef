/*
 * Callback told the newly selected score value each time it changes.
 */
package net.velrevo.yoyoapp.ui;

public interface ScoreSelectCallback {
    void onValueChanged(int value);
}
