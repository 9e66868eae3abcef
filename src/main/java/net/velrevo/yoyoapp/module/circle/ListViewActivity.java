package net.velrevo.yoyoapp.module.circle;

/**
 * Plain title-bar activity with no extra behaviour.
 */
public class ListViewActivity extends TitleBarActivity {
}
