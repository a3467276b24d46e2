/*
 * Robolectric tests of shake handling. Before each test a fake accelerometer is added so the
 * screens can register for it, and sensor events are then pushed to every registered listener to
 * act as shakes. Game and Mexicano are expected to roll and vibrate for 500 ms, Game to stop
 * listening once paused, and opcion2 to drop only the vibration. ShakeDetector is also driven
 * directly to check its threshold and the gap it needs between shakes.
 */
package temple.dado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	private Sensor accelerometer;

	/**
	 * Runs before each test, so the sensor is present before any activity is built and registers
	 * its listener.
	 */
	@Before
	public void addAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
	}

	private SensorEvent event(float x, float y, float z) {
		return SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build();
	}

	/**
	 * z is always 0, so the shake comes only from x and y; 19.6 m/s² is about 2 g.
	 */
	private void shake(Activity a, float x, float y) {
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(event(x, y, 0));
	}

	/**
	 * The shadow Vibrator reports the length of the last vibrate call.
	 */
	private long vibrated(Activity a) {
		return shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void gameRollsAndVibratesOnAShakeWhileResumed() {
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		Game game = controller.get();
		shake(game, 19.6f, 0);
		assertEquals(500, vibrated(game));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.inicial).getVisibility());
		assertTrue(GameTest.showsOneResult(game));
		// Pausing must unregister Game's listener, so shakes stop reaching it after onPause.
		controller.pause();
		assertTrue(shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}

	@Test
	public void mexicanoRollsAndVibratesOnAShake() {
		Mexicano mexicano = Robolectric.buildActivity(Mexicano.class).setup().get();
		// A negative y reading is expected to trigger a roll just as a positive one does.
		shake(mexicano, 0, -19.6f);
		assertEquals(500, vibrated(mexicano));
		assertEquals(1, GameTest.visible(mexicano, R.id.imagen1, R.id.imagen2, R.id.imagen3, R.id.imagen4, R.id.imagen5, R.id.imagen6));
		assertEquals(1, GameTest.visible(mexicano, R.id.tv1, R.id.tv2, R.id.tv3));
	}

	@Test
	public void vibrationOptionStopsOnlyTheVibration() {
		// Written before the activity is built, so Game reads the option when it is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("opcion2", true).commit();
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		shake(game, 19.6f, 0);
		assertEquals(0, vibrated(game));
		assertTrue(GameTest.showsOneResult(game));
	}

	@Test
	public void detectorCountsShakesOverThresholdOnXAndYOutsideTheSlopTime() {
		final List<Integer> counts = new ArrayList<>();
		// No activity or sensor registration is involved here: onSensorChanged is called directly
		// with built events.
		ShakeDetector detector = new ShakeDetector();
		detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake(int count) {
				counts.add(count);
			}
		});
		float g = SensorManager.GRAVITY_EARTH;
		// 1.1 g on x and on y make 1.56 g, under the threshold; z is not taken into account.
		detector.onSensorChanged(event(1.1f * g, 1.1f * g, 5 * g));
		assertTrue(counts.isEmpty());
		// 1.2 g on both x and y gives about 1.70 g (1.2 × √2), above the threshold, so the first
		// shake is reported with count 1.
		detector.onSensorChanged(event(1.2f * g, 1.2f * g, 0));
		assertEquals(List.of(1), counts);
		// A second shake within 800 ms is ignored.
		detector.onSensorChanged(event(3 * g, 0, 0));
		assertEquals(List.of(1), counts);
	}
}
