/*
 * Turns sensor readings into a running shake count reported to one registered listener. Each
 * reading's horizontal g-force is checked against a threshold, with readings within 800 ms of the
 * last counted shake dropped. The count restarts after 3 s without a counted shake, and the
 * timestamp and count carry over between events.
 */
package temple.dado;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    /**
     * Measured in multiples of standard gravity; for example x=12, y=12 gives about 1.22 g per
     * axis, sqrt(3.0) ≈ 1.73, so it counts.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 1.6F;
    private static final int SHAKE_SLOP_TIME_MS = 800;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener mListener;
    /**
     * Starts at 0, so the first strong reading passes the slop check and resets the count to 0,
     * then reports 1.
     */
    private long mShakeTimestamp;
    private int mShakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    public interface OnShakeListener {
        public void onShake(int count);
    }
    
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
        // With no listener set, readings are ignored and the count and timestamp stay unchanged.
        if (mListener != null) {
            float x = event.values[0];
            float y = event.values[1];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;

            // only the x and y axes are taken into account
            float gForce = (float) Math.sqrt(gX * gX + gY * gY );

            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (800ms)
                if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                    return;
                }

                // reset the shake count after 3 seconds of no shakes
                if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                    mShakeCount = 0;
                }

                // Only counted shakes move the timestamp, so both windows run from the last
                // counted shake.
                mShakeTimestamp = now;
                mShakeCount++;

                mListener.onShake(mShakeCount);
            }

        }
	}

}
