/*
 * Runnable that reloads the first page of the fragment's notice list.
 */
package net.velrevo.yoyoapp.module.me;

class FragmentRefreshTask implements Runnable {
    final MeMainFragment fragment;

    FragmentRefreshTask(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadFirstPage();
    }
}
