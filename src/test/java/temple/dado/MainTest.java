/*
 * Robolectric tests for the launcher entry, the start screen's buttons, the Settings-to-Game link
 * through shared preferences, and the About and Rules content. The Settings test reuses GameTest's
 * static roll and visible helpers.
 */
package temple.dado;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launcherIsMainAndItsButtonsOpenTheScreens() {
		// setPackage limits resolution to this app, so the lookup shows that the manifest's
		// launcher activity is Main.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("temple.dado");
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(Main.class.getName(), launcher.activityInfo.name);

		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		// Treats the content frame's first child as the button container and clicks its children
		// by position. The Game, Mexicano, Settings order below must therefore match the layout's
		// child order.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] screens = {Game.class, Mexicano.class, Settings.class};
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void optionChangedInSettingsChangesTheGame() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		((CheckBoxPreference) settings.findPreference("opcion3")).setChecked(true);
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		for (int i = 0; i < 200; i++) {
			GameTest.roll(game);
			assertEquals(0, GameTest.visible(game, R.id.tv71, R.id.tv72, R.id.tv73));
		}
	}

	@Test
	public void aboutShowsItsTextAndRulesListsEveryRule() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// Expects the About layout's root view to be the TextView itself.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.abouttext), text.getText().toString());

		Rules rules = Robolectric.buildActivity(Rules.class).setup().get();
		ListView list = rules.findViewById(R.id.listreglas);
		String[] expected = rules.getResources().getStringArray(R.array.arrayrules);
		// Comparing the count as well as each item catches missing, extra and reordered rules.
		assertEquals(expected.length, list.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], list.getItemAtPosition(i).toString());
		}
	}
}
