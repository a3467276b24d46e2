/*
 * Runs one dice screen: a tap on the dice frame or a shake of the device rolls it and shows one
 * face image with its text and picture, or, now and then, one of three special outcomes in place
 * of the face. onCreate must bind the text views (iTextos) before it reads preferences (getPref),
 * which style and fill those views, and must bind the frame, animation and sound (inicializacion)
 * before it hooks up the tap listener. Each tirada call first hides whatever the previous roll
 * showed, using the face and special values kept in fields. The shake listener is registered only
 * between onResume and onPause.
 */
package temple.dado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Game extends Activity{

	int font;
	/**
	 * Preference flags read once in getPref: the dice sound plays only while sonidoDado is false,
	 * the shake vibration only while vibracion is false, and the special outcome is drawn only
	 * while lucky7 is false.
	 */
	boolean sonidoDado,vibracion,lucky7;
	/**
	 * Stays 1 until the first roll, which hides the starting text once and moves this to 2 so it
	 * is never hidden again.
	 */
	int primeraTirada=1;
	private ShakeDetector mShakeDetector;
	private AdView adView;
	private AnimationDrawable frame1;
	private ImageView ivevento1,ivevento2,ivevento4, ivevento5,ivevento6, ivevento71,ivevento72,ivevento73;
	private ImageView imgView1,imgView2,imgView3,imgView4,imgView5,imgView6, imgView71;
	private ImageView frame;
	private LinearLayout layout;
	private TextView res1,res2,res3,res4,res5,res6,res71,res72, res73, inicial;
	private Typeface fuente;
	/**
	 * Face shown by the last regular roll, 1 to 6; it starts at 1, so the first roll hides face
	 * 1's views even though none were shown.
	 */
	int tirada=1;
	/**
	 * Set during a roll when a special outcome was drawn, which stops that roll from also drawing
	 * a regular face.
	 */
	boolean siete=false;
	/**
	 * Last special draw, 1 to 40, where only 1 to 3 are special; it starts at 0 and keeps its
	 * value while lucky7 is true.
	 */
	int tirada7;
	private SensorManager mSensorManager;
	 private Sensor mAccelerometer;
	 SoundPool soundPool; 
	 int idDadoSound;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		layout=(LinearLayout)findViewById(R.id.linear);

		// Must come before getPref, which sets fonts, sizes and texts on these views.
		iTextos();
		getPref();
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Binds frame, frame1 and the sound pool that the listener below and tirada use, so it
		// must come before setOnClickListener.
		inicializacion();
		
		frame.setOnClickListener(new View.OnClickListener() { 
		public void onClick(View v) {
			 tirada();
		
		}
		});
		// ShakeDetector initialization
	    mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	    mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    mShakeDetector = new ShakeDetector();
	    mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

	      @Override
	      public void onShake(int count) {
	    	  handleShakeEvent(count);  
	      }
	      private void handleShakeEvent(int count) {
	    	  
	    	  // Vibrates only when the preference flag is false, then rolls exactly as a tap does.
	    	  if(!vibracion){	    	  	
	    	  Vibrator v = (Vibrator) Game.this.getSystemService(Context.VIBRATOR_SERVICE);
	    	  // Vibrate for 500 milliseconds
	    	  v.vibrate(500);
	    	  }
	    	  tirada();
	    	  
	      }
	    });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		
		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 

		// Every item, known or not, returns true.
		switch (item.getItemId()) {
		
		case R.id.about:
			lanzar(About.class);
			break;
		case R.id.rules:
			lanzar(Rules.class);
			break;
		default:
			break;
		}

		return true;
	}
	/**
	 * Opens the given activity class on top of this one.
	 */
	public void lanzar(Class cl){
		Intent i= new Intent(this, cl);
		startActivity(i);
	}
	
	/**
	 * A roll: hide the last result, play the sound, maybe draw a special outcome, and draw a
	 * regular face only if no special one came up.
	 */
	public void tirada(){
		if(primeraTirada==1){
			inicial.setVisibility(View.INVISIBLE);
			primeraTirada++;
		}
		siete=false;
		// AnimationDrawable.start does nothing while the animation is still running, so stopping
		// it here lets the start calls below replay it from the beginning.
		frame1.stop();
		// Hides the views of the face left by the previous regular roll, chosen by the old value
		// of tirada.
		if(tirada==1){
			ivevento1.setVisibility(View.INVISIBLE);
			imgView1.setVisibility(View.INVISIBLE);
			res1.setVisibility(View.INVISIBLE);
		}
		else if(tirada==2){
			ivevento2.setVisibility(View.INVISIBLE);
			imgView2.setVisibility(View.INVISIBLE);
			res2.setVisibility(View.INVISIBLE);
		}else if(tirada==3){
			ivevento2.setVisibility(View.INVISIBLE);
			imgView3.setVisibility(View.INVISIBLE);
			res3.setVisibility(View.INVISIBLE);
		}else if(tirada==4){
			ivevento4.setVisibility(View.INVISIBLE);
			imgView4.setVisibility(View.INVISIBLE);
			res4.setVisibility(View.INVISIBLE);
		}else if(tirada==5){
			ivevento5.setVisibility(View.INVISIBLE);
			imgView5.setVisibility(View.INVISIBLE);
			res5.setVisibility(View.INVISIBLE);
		}else if(tirada==6){
			ivevento6.setVisibility(View.INVISIBLE);
			imgView6.setVisibility(View.INVISIBLE);
			res6.setVisibility(View.INVISIBLE);					
		}
		// True after a special roll and also on the first call, since tirada7 starts at 0; 0 is
		// neither 1 nor 2, so it falls to the else branch and hides the third special outcome's
		// views.
		if (tirada7<=3){
			imgView71.setVisibility(View.INVISIBLE);
			if(tirada7==1){
			ivevento71.setVisibility(View.INVISIBLE);
			res71.setVisibility(View.INVISIBLE);}
			else if(tirada7==2){
				ivevento72.setVisibility(View.INVISIBLE);
			res72.setVisibility(View.INVISIBLE);}
			else{
				ivevento73.setVisibility(View.INVISIBLE);
			res73.setVisibility(View.INVISIBLE);}
		}
			if(!sonidoDado){
			soundPool.play(idDadoSound, 1, 1, 1, 0, 1); 
			}
				if(!lucky7){
			// Gives 1 to 40; for example Math.random() = 0.06 gives 0.06*40+1 = 3.4, cast to 3.
			tirada7= (int) (Math.random()*40+1);
			
			// Three of the forty values, so a special outcome comes up on about 3 rolls in 40.
			if(tirada7<=3){
				imgView71.setVisibility(View.VISIBLE);
				frame1.start();
				if(tirada7==1){
				res71.setVisibility(View.VISIBLE);
				ivevento71.setVisibility(View.VISIBLE);
				}
				else if(tirada7==2){
					res72.setVisibility(View.VISIBLE);
					ivevento72.setVisibility(View.VISIBLE);
					}
				else if(tirada7==3){
					res73.setVisibility(View.VISIBLE);
					ivevento73.setVisibility(View.VISIBLE);
					}
				// With siete true the regular face is skipped and tirada keeps the previous face,
				// whose views are already hidden.
				siete=true;
				
			}					}	
		if(!siete){
			// Gives 1 to 6; for example Math.random() = 0.5 gives 0.5*6+1 = 4, showing face 4.
			tirada = (int)(Math.random()*6+1);
			
			frame1.start();
			if(tirada==1){					
				imgView1.setVisibility(View.VISIBLE);
				res1.setVisibility(View.VISIBLE);
				ivevento1.setVisibility(View.VISIBLE);
			}
			else if(tirada==2){
				imgView2.setVisibility(View.VISIBLE);
				res2.setVisibility(View.VISIBLE);
				ivevento2.setVisibility(View.VISIBLE);
			}else if(tirada==3){
				imgView3.setVisibility(View.VISIBLE);
				res3.setVisibility(View.VISIBLE);
				ivevento2.setVisibility(View.VISIBLE);
			}else if(tirada==4){
				imgView4.setVisibility(View.VISIBLE);
				res4.setVisibility(View.VISIBLE);
				ivevento4.setVisibility(View.VISIBLE);
			}else if(tirada==5){
				imgView5.setVisibility(View.VISIBLE);
				res5.setVisibility(View.VISIBLE);
				ivevento5.setVisibility(View.VISIBLE);		
			}else if(tirada==6){
				imgView6.setVisibility(View.VISIBLE);
				res6.setVisibility(View.VISIBLE);
				ivevento6.setVisibility(View.VISIBLE);	
			}
		}				
		}

	public void iTextos(){
		
		res1 = (TextView) findViewById(R.id.tv1);
		res2 = (TextView) findViewById(R.id.tv2);
		res3 = (TextView) findViewById(R.id.tv3);
		res4 = (TextView) findViewById(R.id.tv4);
		res5 = (TextView) findViewById(R.id.tv5);
		res6 = (TextView) findViewById(R.id.tv6);
		res71 = (TextView) findViewById(R.id.tv71);
		res72 = (TextView) findViewById(R.id.tv72);
		res73 = (TextView) findViewById(R.id.tv73);
		inicial=(TextView) findViewById(R.id.inicial);

	}
	/**
	 * Reads the sound, vibration and special flags, the font choice and custom texts, and applies
	 * font and text to the result views.
	 */
	public void getPref(){
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		sonidoDado=pref.getBoolean("opcion1",false);
		vibracion=pref.getBoolean("opcion2",false);
		lucky7=pref.getBoolean("opcion3",false);
		
		// A missing key gives "1"; a stored value that is not an integer makes parseInt throw.
		font=Integer.parseInt(pref.getString("opcion4","1"));
			// 0 keeps the system font, 1 and 2 load fonts from assets, and any other value leaves
			// fuente as it was.
			switch (font) {
			case 0:
				fuente=Typeface.DEFAULT;
				break;
			case 1:
				fuente=Typeface.createFromAsset(getAssets(), "fonts/Beast-Wars-Transformers.ttf");
				
					
				break;
			case 2:
				fuente=Typeface.createFromAsset(getAssets(), "fonts/Midnight-Moon.ttf");
				// Only font 2 enlarges the texts, to 45 scaled pixels, the unit setTextSize(float)
				// uses.
				inicial.setTextSize(45);
				res1.setTextSize(45);
				res2.setTextSize(45);
				res3.setTextSize(45);
				res4.setTextSize(45);
				res5.setTextSize(45);
				res6.setTextSize(45);
				res71.setTextSize(45);
				res72.setTextSize(45);
				res73.setTextSize(45);
				
				break;
			default:
				break;
			}
			inicial.setTypeface(fuente,Typeface.BOLD);
			res1.setTypeface(fuente, Typeface.BOLD);
			res2.setTypeface(fuente, Typeface.BOLD);
			res3.setTypeface(fuente, Typeface.BOLD);
			res4.setTypeface(fuente, Typeface.BOLD);
			res5.setTypeface(fuente, Typeface.BOLD);
			res6.setTypeface(fuente, Typeface.BOLD);
			res71.setTypeface(fuente, Typeface.BOLD);
			
			res72.setTypeface(fuente, Typeface.BOLD);
			
			res73.setTypeface(fuente, Typeface.BOLD);
			
			// A stored custom text wins; an empty or missing one falls back to the string
			// resource, and the same rule holds for the three special texts below.
			if(!pref.getString("res6","").equals("")){
				res6.setText(pref.getString("res6",""));				
			}
			else res6.setText(R.string.res6);
			
			if(!pref.getString("res71","").equals("")){
				res71.setText(pref.getString("res71",""));
			}
			else res71.setText(R.string.res71);
						
				if(!pref.getString("res72","").equals("")){
					res72.setText(pref.getString("res72",""));
				}
				else res72.setText(R.string.res72);

					if(!pref.getString("res73","").equals("")){
						res73.setText(pref.getString("res73",""));
					}
					else res73.setText(R.string.res73);


	}


	/**
	 * Adds the ad banner, binds the image views, and sets up the frame animation and the dice
	 * sound.
	 */
	public void inicializacion() {
		
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/GAME_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);	
		// The banner is appended to the end of the screen's linear layout.
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		
		ivevento1=(ImageView) findViewById(R.id.ivevento1);
		ivevento2=(ImageView) findViewById(R.id.ivevento2);
		ivevento4=(ImageView) findViewById(R.id.ivevento3);
		ivevento5=(ImageView) findViewById(R.id.ivevento5);
		ivevento6=(ImageView) findViewById(R.id.ivevento6);
		ivevento71=(ImageView) findViewById(R.id.ivevento71);
		ivevento72=(ImageView) findViewById(R.id.ivevento72);
		ivevento73=(ImageView) findViewById(R.id.ivevento73);
		imgView1 =(ImageView) findViewById(R.id.imagen1);		
		imgView2 =(ImageView) findViewById(R.id.imagen2);		
		imgView3 =(ImageView) findViewById(R.id.imagen3);		
		imgView4 =(ImageView) findViewById(R.id.imagen4);
		imgView5 =(ImageView) findViewById(R.id.imagen5);
		imgView6 =(ImageView) findViewById(R.id.imagen6);
		imgView71=(ImageView) findViewById(R.id.imagen71);
		frame=(ImageView) findViewById(R.id.frame);
		frame.setBackgroundResource(R.drawable.frame_animation1);
		// The cast needs the background set just above to be an animation drawable, otherwise it
		// throws ClassCastException.
		frame1 = (AnimationDrawable) frame.getBackground();	
		// Up to five dice sounds can play at once, so quick repeated rolls overlap.
		soundPool = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0 ); //maxStreams
		// The returned sample id is what tirada passes to play.
		idDadoSound = soundPool.load(Game.this.getBaseContext(),R.raw.dice, 0); 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	 /**
	  * Registers the shake detector for accelerometer events at UI rate; onPause unregisters it so
	  * no shake rolls the dice while the screen is paused.
	  */
	 @Override
	  public void onResume() {
	    super.onResume();
	    adView.resume();
	    mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);
	  }
	 @Override
	  public void onPause() {
		adView.pause();
	    mSensorManager.unregisterListener(mShakeDetector);
	    super.onPause();
	  }
	 /**
	  * Releases the banner and the sound pool; neither may be used after this.
	  */
	 public void onDestroy() {
		adView.destroy();
		soundPool.release();
		super.onDestroy();
	}
	
}
