/*
 * Tracks the angle of the line from the first to the second pointer and hands each change,
 * together with the two pointers' middle point, to the listener. PhotoView feeds it every touch
 * event and adds up the changes.
 */
package cn.aldevan.party.wtsoft.magnifier.view;

import android.view.MotionEvent;

/**
 * Two-finger rotation: reports the angle change between the two pointers, in degrees, around
 * their middle point.
 */
class RotateGestureDetector {

    private final OnRotateListener listener;
    private float lastAngle;
    private boolean rotating;

    RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    boolean isRotating() {
        return rotating;
    }

    void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Starts only when a pointer down leaves exactly two fingers; the angle always
                    // comes from the pointers at index 0 and 1.
                    lastAngle = angle(event);
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    float delta = angle - lastAngle;
                    // Keep the change in -180..180 when the angle wraps around.
                    if (delta > 180) {
                        // E.g. going from 170 to -170 degrees gives a raw change of -340, which is
                        // taken as +20.
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    lastAngle = angle;
                    float focusX = (event.getX(0) + event.getX(1)) / 2f;
                    float focusY = (event.getY(0) + event.getY(1)) / 2f;
                    listener.onRotate(delta, focusX, focusY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the turn, even if two remain down; it starts again only
                // on a pointer down that leaves exactly two.
                rotating = false;
                break;
            default:
                break;
        }
    }

    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
