/*
 * Dispatches on switchId to one of two reactions to a MotionEvent, each applied to a
 * GestureTracker held as target. Case 0 passes the event and the tracker's current tracking state
 * to GestureTracker.processEvent, but only while tracking is enabled in its options. Case 1 sets
 * idle to the opposite of isTracking(). Both return false.
 */
package unnamed;

import android.view.MotionEvent;

import app.ui.view.gesture.tracking.GestureTracker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MotionEventHandler extends Lambda implements Function1 {
    /**
     * Chooses the branch in invoke: 0 processes the event, 1 refreshes the idle flag, and any
     * other value throws a NullPointerException.
     */
    public final int switchId;
    public final Object target;

    public MotionEventHandler(int switchId, Object target) {
        super(1);
        this.switchId = switchId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                MotionEvent motionEvent = (MotionEvent) obj;
                Intrinsics.checkNotNullParameter(motionEvent, "it");
                // When tracking is disabled the event is ignored and trackingState is left
                // untouched.
                if (((GestureTracker) this.target).options.trackingEnabled) {
                    GestureTracker.processEvent((GestureTracker) this.target, motionEvent, ((GestureTracker) this.target).trackingState);
                }
                return Boolean.FALSE;
            case 1:
                MotionEvent motionEvent2 = (MotionEvent) obj;
                Intrinsics.checkNotNullParameter(motionEvent2, "it");
                GestureTracker gestureTracker = (GestureTracker) this.target;
                gestureTracker.idle = !gestureTracker.isTracking();
                return Boolean.FALSE;
            default:
                throw null;
        }
    }
}
