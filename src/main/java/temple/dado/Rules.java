package temple.dado;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lists the rules of both games (the layout's listreglas holds arrayrules).
 */
public class Rules extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rules);
	}
}
