/*
 * Robolectric tests for the Mexicano screen. Each frame click must show one of six faces and one
 * of three texts, together with the event image at the same index. The second test calls evento
 * directly and reads the public lleno array to check how the text shown follows those flags.
 */
package temple.dado;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MexicanoTest {

	/**
	 * Six faces share only three text/event pairs, and TEXTS[e] and EVENTS[e] are expected to show
	 * or hide together.
	 */
	private static final int[] FACES = {R.id.imagen1, R.id.imagen2, R.id.imagen3, R.id.imagen4, R.id.imagen5, R.id.imagen6};
	private static final int[] TEXTS = {R.id.tv1, R.id.tv2, R.id.tv3};
	private static final int[] EVENTS = {R.id.ivevento1, R.id.ivevento2, R.id.ivevento3};

	@Test
	public void tapShowsOneFaceAndOneEvent() {
		ActivityController<Mexicano> controller = Robolectric.buildActivity(Mexicano.class).setup();
		Mexicano mexicano = controller.get();
		for (int i = 0; i < 40; i++) {
			GameTest.roll(mexicano);
			assertEquals(1, GameTest.visible(mexicano, FACES));
			assertEquals(1, GameTest.visible(mexicano, TEXTS));
			assertEquals(1, GameTest.visible(mexicano, EVENTS));
			// Pairing check: text e and event e are either both visible or both hidden.
			for (int e = 0; e < 3; e++) {
				assertEquals(GameTest.visible(mexicano, TEXTS[e]), GameTest.visible(mexicano, EVENTS[e]));
			}
		}
		assertEquals(View.INVISIBLE, mexicano.findViewById(R.id.inicial).getVisibility());
		assertEquals(0, GameTest.soundPoolStateAfterDestroy(controller, mexicano.soundPool));
	}

	@Test
	public void eventsFollowTheFlagOfEachFace() {
		Mexicano mexicano = Robolectric.buildActivity(Mexicano.class).setup().get();
		// On a fresh screen, evento(2) shows the first text and leaves lleno[2] false. A second
		// evento(2) then shows the second text and leaves every flag true.
		mexicano.evento(2);
		assertEquals(View.VISIBLE, mexicano.findViewById(R.id.tv1).getVisibility());
		assertEquals(View.INVISIBLE, mexicano.findViewById(R.id.tv2).getVisibility());
		assertFalse(mexicano.lleno[2]);
		mexicano.evento(2);
		assertEquals(View.VISIBLE, mexicano.findViewById(R.id.tv2).getVisibility());
		assertEquals(View.INVISIBLE, mexicano.findViewById(R.id.tv3).getVisibility());
		assertArrayEquals(new boolean[] {true, true, true, true, true, true}, mexicano.lleno);
		// Once every flag is cleared, a roll must show the third text and its event and set all
		// six flags again, whichever face comes up.
		Arrays.fill(mexicano.lleno, false);
		GameTest.roll(mexicano);
		assertEquals(View.VISIBLE, mexicano.findViewById(R.id.tv3).getVisibility());
		assertEquals(View.VISIBLE, mexicano.findViewById(R.id.ivevento3).getVisibility());
		assertArrayEquals(new boolean[] {true, true, true, true, true, true}, mexicano.lleno);
	}
}
