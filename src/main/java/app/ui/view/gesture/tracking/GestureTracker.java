/*
 * Follows one touch gesture. processEvent updates a TrackingState from each MotionEvent: tracking
 * turns on at down, off at up or cancel. The latest coordinates are recorded for every event.
 */
package app.ui.view.gesture.tracking;

import android.view.MotionEvent;

/** Follows one touch gesture from down to up or cancel. */
public final class GestureTracker {

    public static final class Options {
        public boolean trackingEnabled = true;
    }

    public static final class TrackingState {
        public boolean tracking;
        public float startX;
        public float startY;
        public float lastX;
        public float lastY;
    }

    public final Options options = new Options();
    public final TrackingState trackingState = new TrackingState();
    public boolean idle = true;

    public boolean isTracking() {
        return trackingState.tracking;
    }

    /**
     * Writes into the state passed in, not into the tracker's own. isTracking reads only
     * trackingState, so it reflects events only when tracker.trackingState is passed.
     */
    public static void processEvent(GestureTracker tracker, MotionEvent event, TrackingState state) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state.tracking = true;
                state.startX = event.getX();
                state.startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state.tracking = false;
                break;
            default:
                break;
        }
        // Runs for every action, so right after ACTION_DOWN the last point equals the start point.
        state.lastX = event.getX();
        state.lastY = event.getY();
    }
}
