/*
 * Marker interface with no methods, so any class can implement it.
 */
package raldadex.android.pixiart;

public interface ICallbackObject {
}
