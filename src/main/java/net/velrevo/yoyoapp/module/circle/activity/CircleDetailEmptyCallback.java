/*
 * Holds a reference to CircleDetailActivity as a CircleFragmentMarker and declares no methods of
 * its own.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.module.circle.fragment.CircleFragmentMarker;

class CircleDetailEmptyCallback implements CircleFragmentMarker {

  final CircleDetailActivity activity;

  CircleDetailEmptyCallback(CircleDetailActivity activity) {
    this.activity = activity;
  }
}
