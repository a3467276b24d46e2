package temple.dado;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about text (the layout holds it).
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
