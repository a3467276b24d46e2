/*
 * Robolectric tests that drive the Game screen by clicking its frame view, then check through view
 * visibility that each roll leaves one result showing. They also check the dice sound, the options
 * stored in the default SharedPreferences, and the options menu. The static helpers visible, roll,
 * showsOneResult and soundPoolStateAfterDestroy are also called from MainTest, MexicanoTest and
 * ShakeTest, so changing their signatures affects those tests too.
 */
package temple.dado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Parallel id arrays: showsOneResult checks index i of FACES, TEXTS and EVENTS together, so
	 * their order must line up.
	 */
	private static final int[] FACES = {R.id.imagen1, R.id.imagen2, R.id.imagen3, R.id.imagen4, R.id.imagen5, R.id.imagen6};
	private static final int[] TEXTS = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};
	private static final int[] EVENTS = {R.id.ivevento1, R.id.ivevento2, R.id.ivevento2, R.id.ivevento3, R.id.ivevento5, R.id.ivevento6};
	/**
	 * The three special results are kept parallel the same way; showsOneResult expects
	 * R.id.imagen71 to be shown alongside whichever special text and event are visible.
	 */
	private static final int[] SPECIAL_TEXTS = {R.id.tv71, R.id.tv72, R.id.tv73};
	private static final int[] SPECIAL_EVENTS = {R.id.ivevento71, R.id.ivevento72, R.id.ivevento73};

	/**
	 * Counts the given views that are VISIBLE, so INVISIBLE and GONE both count as hidden. Each id
	 * must exist in the activity's layout, or findViewById returns null and the call throws
	 * NullPointerException.
	 */
	static int visible(Activity a, int... ids) {
		int n = 0;
		for (int id : ids) {
			if (a.findViewById(id).getVisibility() == View.VISIBLE) n++;
		}
		return n;
	}

	/**
	 * performClick runs the frame's click listener synchronously, so the result can be checked as
	 * soon as this returns.
	 */
	static void roll(Activity a) {
		a.findViewById(R.id.frame).performClick();
	}

	/** Exactly one face with its text and event image, or one special event, is on screen. */
	static boolean showsOneResult(Game game) {
		// Total of visible result views in both groups, which proves nothing stale is left
		// showing. A face result and a special result each need exactly 3. Example: face 2 with
		// its text and event gives 3, but a leftover special text would make it 4 and fail the
		// check.
		int views = visible(game, FACES) + visible(game, TEXTS) + visible(game, R.id.ivevento1, R.id.ivevento2,
				R.id.ivevento3, R.id.ivevento5, R.id.ivevento6) + visible(game, SPECIAL_TEXTS) + visible(game, SPECIAL_EVENTS)
				+ visible(game, R.id.imagen71);
		// Specials are checked first, so the face loop only runs when no special text is visible.
		// With no visible special text and no visible face, the method returns false.
		for (int i = 0; i < 3; i++) {
			if (visible(game, SPECIAL_TEXTS[i]) == 1) return views == 3 && visible(game, SPECIAL_EVENTS[i], R.id.imagen71) == 2;
		}
		for (int i = 0; i < 6; i++) {
			if (visible(game, FACES[i]) == 1) return views == 3 && visible(game, TEXTS[i], EVENTS[i]) == 2;
		}
		return false;
	}

	/** The sound pool's player state after the screen is destroyed: 0 once it is released. */
	static int soundPoolStateAfterDestroy(ActivityController<?> controller, SoundPool soundPool) {
		controller.pause().stop().destroy();
		// mState is read by reflection. The pause, stop, destroy order walks the full teardown, so
		// Game's release of the pool has run in whichever of those callbacks it happens.
		return ReflectionHelpers.getField(soundPool, "mState");
	}

	@Test
	public void tapHidesTheHintAndShowsOneResultWithTheSound() {
		// setup() takes the activity through create, start and resume, so the layout is inflated
		// and listeners are attached before the first click.
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		Game game = controller.get();
		assertEquals(View.VISIBLE, game.findViewById(R.id.inicial).getVisibility());
		// 60 random rolls make it likely that results are both shown and replaced; every single
		// roll must leave exactly one result.
		for (int i = 0; i < 60; i++) {
			roll(game);
			assertTrue("roll " + i, showsOneResult(game));
		}
		assertEquals(View.INVISIBLE, game.findViewById(R.id.inicial).getVisibility());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.dice));
		assertEquals(0, soundPoolStateAfterDestroy(controller, game.soundPool));
	}

	@Test
	public void mutedSoundAndNoSpecialEventsOptions() {
		// commit() writes synchronously, so Game sees opcion1 and opcion3 as true when it is built
		// below. The test expects them to mute the sound and suppress special results.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("opcion1", true).putBoolean("opcion3", true).commit();
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		// With 200 rolls, a special result would very likely appear if opcion3 were not honoured.
		for (int i = 0; i < 200; i++) {
			roll(game);
			assertEquals(0, visible(game, SPECIAL_TEXTS));
			assertTrue(showsOneResult(game));
		}
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.dice));
	}

	@Test
	public void fontAndTextOptions() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("opcion4", "2").putString("res6", "Drink twice").putString("res71", "").commit();
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		TextView res6 = game.findViewById(R.id.tv6);
		// getTextSize is in pixels; dividing by scaledDensity converts to sp. For example, 90 px
		// at a scaled density of 2 gives 45.
		assertEquals(45f, res6.getTextSize() / game.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals("Drink twice", res6.getText().toString());
		assertEquals(game.getString(R.string.res71), ((TextView) game.findViewById(R.id.tv71)).getText().toString());
	}

	@Test
	public void menuOpensAboutAndRules() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		// The PopupMenu only supplies a Menu for onCreateOptionsMenu to inflate into, since there
		// is no action bar to read one from.
		Menu menu = new PopupMenu(game, game.findViewById(R.id.frame)).getMenu();
		game.onCreateOptionsMenu(menu);
		game.onOptionsItemSelected(menu.findItem(R.id.about));
		// getNextStartedActivity removes the intent it returns, so the second check sees only the
		// Rules launch.
		assertEquals(About.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		game.onOptionsItemSelected(menu.findItem(R.id.rules));
		assertEquals(Rules.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
