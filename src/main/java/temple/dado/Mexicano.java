/*
 * Runs a dice game in which each roll shows one of six faces together with one of three events,
 * picked from per-face flags that persist across rolls. A tap on the dice frame or a shake of the
 * device calls tirada, which hides the previous event and face, plays the sound, draws a face from
 * 0 to 5 and hands it to evento. evento shares two pieces of state with tirada: the per-face flags
 * that choose the next event, and ocultar, which tells the next roll which event views to hide.
 * Setup order matches the other dice screen: bind texts, read preferences, then bind images,
 * animation and sound before the listeners use them.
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

public class Mexicano extends Activity {
	
	int font;
	/**
	 * The sound plays only while sonidoDado is false and the shake vibration only while vibracion
	 * is false; lucky7 is read here but no roll in this screen looks at it.
	 */
	boolean sonidoDado,vibracion,lucky7;
	
	private ShakeDetector mShakeDetector;
	private AdView adView;
	private AnimationDrawable frame1;
	private ImageView ivevento1, ivevento2,ivevento3;
	private ImageView imgView1, imgView2,  imgView3, imgView4, imgView5, imgView6 ;
	private ImageView frame;
	private LinearLayout layout;
	/**
	 * One flag per face 0 to 5; true means the face's next roll shows the first event, false the
	 * second, or the third once every flag is false.
	 */
	public boolean[] lleno={true,true,true,true,true,true};
	/**
	 * Which views the next roll hides: 0 the starting text, 1 to 3 the matching event's text and
	 * image.
	 */
	public int ocultar=0;
	private TextView res1,res2,res3,inicial;
	private Typeface fuente;
	/**
	 * Last face drawn, 0 to 5; it starts at 1, so the first roll hides imgView2 even though it was
	 * never shown.
	 */
	int tirada=1;
	boolean siete=false;
	int tirada7;
	
	private SensorManager mSensorManager;
	 private Sensor mAccelerometer;
	 SoundPool soundPool; 
	 int idDadoSound;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mexicano);
		layout=(LinearLayout)findViewById(R.id.linear);

		iTextos();
		getPref();
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
	    	  // Vibrates for half a second only when the preference flag is false, then rolls as a
	    	  // tap does.
	    	  if(!vibracion){	    	  	
		    	  Vibrator v = (Vibrator) Mexicano.this.getSystemService(Context.VIBRATOR_SERVICE);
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

		// Every menu item, known or not, returns true.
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
	public void lanzar(Class cl){
		Intent i= new Intent(this, cl);
		startActivity(i);
	}
	
	/**
	 * A roll: hide the last event and face, play the sound, draw a new face and let evento choose
	 * its event.
	 */
	public void tirada(){
		
		siete=false;
		// Stopping first lets frame1.start below replay the animation, because start does nothing
		// while it is still running.
		frame1.stop();
		// ocultar is 0 only before the first roll, since evento always sets it to 1, 2 or 3.
		if(ocultar==0){
			inicial.setVisibility(View.INVISIBLE);
		}else if(ocultar==1){
			res1.setVisibility(View.INVISIBLE);
			ivevento1.setVisibility(View.INVISIBLE);
		}else if(ocultar==2){
			res2.setVisibility(View.INVISIBLE);
			ivevento2.setVisibility(View.INVISIBLE);
		}else if(ocultar==3){
			res3.setVisibility(View.INVISIBLE);
			ivevento3.setVisibility(View.INVISIBLE);
		}		
		if(tirada==0){
			imgView1.setVisibility(View.INVISIBLE);
		}
		else if(tirada==1){
			imgView2.setVisibility(View.INVISIBLE);
		}else if(tirada==2){
			imgView3.setVisibility(View.INVISIBLE);
		}else if(tirada==3){
			imgView4.setVisibility(View.INVISIBLE);
		}else if(tirada==4){
			imgView5.setVisibility(View.INVISIBLE);
		}else if(tirada==5){
			imgView6.setVisibility(View.INVISIBLE);
		}

			if(!sonidoDado){
			soundPool.play(idDadoSound, 1, 1, 1, 0, 1); 
			}
						
			// Gives 0 to 5, matching the indexes of lleno; for example Math.random() = 0.99 gives
			// 5.94, cast to 5.
			tirada = (int)(Math.random()*6);
			
			frame1.start();
			// Each branch shows the face's image and passes the same index to evento, so the faces
			// differ only in their image.
			if(tirada==0){					
				imgView1.setVisibility(View.VISIBLE);
				evento(tirada);
			}
			else if(tirada==1){
				imgView2.setVisibility(View.VISIBLE);
				evento(tirada);
			}else if(tirada==2){
				imgView3.setVisibility(View.VISIBLE);
				evento(tirada);
			}else if(tirada==3){
				imgView4.setVisibility(View.VISIBLE);
				evento(tirada);
			}else if(tirada==4){
				imgView5.setVisibility(View.VISIBLE);
				evento(tirada);		
			}else if(tirada==5){
				imgView6.setVisibility(View.VISIBLE);
				evento(tirada);	
			}
					
		}

	public void iTextos(){
		
		res1 = (TextView) findViewById(R.id.tv1);
		res2 = (TextView) findViewById(R.id.tv2);
		res3 = (TextView) findViewById(R.id.tv3);
		inicial=(TextView) findViewById(R.id.inicial);

	}
	/**
	 * Reads the same preference keys as the other dice screen but styles only the three event
	 * texts and the starting text.
	 */
	public void getPref(){
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		sonidoDado=pref.getBoolean("opcion1",false);
		vibracion=pref.getBoolean("opcion2",false);
		lucky7=pref.getBoolean("opcion3",false);
		// A missing key gives "1"; a stored value that is not an integer makes parseInt throw.
		font=Integer.parseInt(pref.getString("opcion4","1"));
			switch (font) {
			case 0:
				fuente=Typeface.DEFAULT;
				break;
			case 1:
				fuente=Typeface.createFromAsset(getAssets(), "fonts/Beast-Wars-Transformers.ttf");
				
					
				break;
			case 2:
				fuente=Typeface.createFromAsset(getAssets(), "fonts/Midnight-Moon.ttf");
				// Only font 2 enlarges the texts, to 45 scaled pixels.
				inicial.setTextSize(45);
				res1.setTextSize(45);
				res2.setTextSize(45);
				res3.setTextSize(45);
				
				
				break;
			default:
				break;
			}
			inicial.setTypeface(fuente,Typeface.BOLD);
			res1.setTypeface(fuente, Typeface.BOLD);
			res2.setTypeface(fuente, Typeface.BOLD);
			res3.setTypeface(fuente, Typeface.BOLD);
			

	}


	/**
	 * Adds the ad banner, binds the event and face image views, and sets up the frame animation
	 * and dice sound.
	 */
	public void inicializacion() {		
		
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/MEXICANO_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);	
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
		
		ivevento1=(ImageView) findViewById(R.id.ivevento1);
		ivevento2=(ImageView) findViewById(R.id.ivevento2);
		ivevento3=(ImageView) findViewById(R.id.ivevento3);
		imgView1 =(ImageView) findViewById(R.id.imagen1);		
		imgView2 =(ImageView) findViewById(R.id.imagen2);		
		imgView3 =(ImageView) findViewById(R.id.imagen3);		
		imgView4 =(ImageView) findViewById(R.id.imagen4);
		imgView5 =(ImageView) findViewById(R.id.imagen5);
		imgView6 =(ImageView) findViewById(R.id.imagen6);
		
		frame=(ImageView) findViewById(R.id.frame);
		frame.setBackgroundResource(R.drawable.frame_animation1);
		// The cast needs the background just set to be an animation drawable, otherwise it throws
		// ClassCastException.
		frame1 = (AnimationDrawable) frame.getBackground();
		
		soundPool = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0 ); //maxStreams
		// The returned sample id is what tirada passes to play.
		idDadoSound = soundPool.load(Mexicano.this.getBaseContext(),R.raw.dice, 0); 
	}
	
	// A face whose flag is true shows the first event and clears it; one whose flag is false shows
	// the second and sets it again, unless every flag is false: then the third event shows and
	// every flag is set.
	public void evento(int tirada){
		// Example: face 2 rolled the first time has flag true, so the first event shows and flag 2
		// clears; rolled again while another flag is still true, it shows the second event and
		// flag 2 is set again.
		if(lleno[tirada]==true){ ivevento1.setVisibility(View.VISIBLE);
			res1.setVisibility(View.VISIBLE);
			ocultar=1;
		lleno[tirada]=false;}
		else if(lleno[0]==false && lleno[1]==false && lleno[2]==false && lleno[3]==false && lleno[4]==false && lleno[5]==false){
			ivevento3.setVisibility(View.VISIBLE);
			res3.setVisibility(View.VISIBLE);
			ocultar=3;
			// Resetting every flag starts the cycle over, so the next roll of any face shows the
			// first event.
			for(int i=0;i<lleno.length;i++){
				lleno[i]=true;
			}
		}
		else{ivevento2.setVisibility(View.VISIBLE);
			res2.setVisibility(View.VISIBLE);
			ocultar=2;
		lleno[tirada]=true;}	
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
	
	 @Override
	  public void onResume() {
	    super.onResume();
	    adView.resume();
	    // Shake rolls are only possible while resumed; onPause unregisters the detector again.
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
