package temple.dado;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the options that Game and Mexicano read from the default SharedPreferences.
 */
public class Settings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.activity_settings);
	}
}
