/*
 * Declares no methods, so implementing it adds only a type tag and no behaviour.
 */
package net.velrevo.yoyoapp.module.circle.fragment;

public interface CircleFragmentMarker {

}
