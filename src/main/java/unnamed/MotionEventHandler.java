package unnamed;

import android.view.MotionEvent;

import app.ui.view.gesture.tracking.GestureTracker;
import k.m.b.l_2;
import k.m.c.i_2;
import k.m.c.j_2;

public final class MotionEventHandler extends j_2 implements l_2 {
    public final int switchId;
    public final Object target;

    public MotionEventHandler(int switchId, Object target) {
        super(1);
        this.switchId = switchId;
        this.target = target;
    }

    @Override // k.m.b.l_2
    public final Object k(Object obj) {
        switch (this.switchId) {
            case 0:
                MotionEvent motionEvent = (MotionEvent) obj;
                i_2.g(motionEvent, "it");
                if (((GestureTracker) this.target).options.trackingEnabled) {
                    GestureTracker.processEvent((GestureTracker) this.target, motionEvent, ((GestureTracker) this.target).trackingState);
                }
                return Boolean.FALSE;
            case 1:
                MotionEvent motionEvent2 = (MotionEvent) obj;
                i_2.g(motionEvent2, "it");
                GestureTracker gestureTracker = (GestureTracker) this.target;
                gestureTracker.idle = !gestureTracker.isTracking();
                return Boolean.FALSE;
            default:
                throw null;
        }
    }
}
