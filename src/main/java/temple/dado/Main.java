package temple.dado;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: its buttons (android:onClick in the layout) open the two games and the settings.
 */
public class Main extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void game(View v){
		lanzar(Game.class);
	}

	public void mexicano(View v){
		lanzar(Mexicano.class);
	}

	public void settings(View v){
		lanzar(Settings.class);
	}

	public void lanzar(Class cl){
		Intent i= new Intent(this, cl);
		startActivity(i);
	}
}
