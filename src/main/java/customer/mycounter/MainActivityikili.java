/*
 * Runs a counter screen that keeps a count and a target, shows the count as a percentage of the
 * target on a progress bar and as text, and plays sounds at set counts. The plus and minus buttons
 * and the volume keys all change count and then call sayitepki, which calls updatePercent; both
 * read numbers back from the text views, so those views must hold plain numbers when they run. The
 * target string lives in the SHARED_PREFS file and is parsed into target by saveData or
 * saveDatailk, while count lives in the activity's own preferences and is written on pause and on
 * back. Reset and the volume button also load and show a full-screen ad, and a banner ad loads on
 * start.
 */
package customer.mycounter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivityikili extends AppCompatActivity {
    AdRequest adRequestObj;
    InterstitialAd interstitialAd;
    private AdView mAdView;
    /**
     * These name the preferences file and key for the target text only; count is kept apart, under
     * the key "count" in getPreferences.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String TEXT = "text";
    private String text;
    private String sayia;
    private String sayib;
    private String cek;
    private boolean switchOnOff;
    private EditText targetInput;
    private TextView textviewpress;
    private Button saveButton;
    private Button btn;
    private AudioManager audio;
    static int counter = 0;
    TextView textView;
    TextView yaziliyuzde;
    int count;
    Button reset;
    Button plus;
    Button minus;
    Context context;
    int volumeDownPresses = 0;
    RelativeLayout layerImage;
    RelativeLayout layerImagecikis;
    /**
     * Set only by saveData and saveDatailk, and compared with count in sayitepki, so it must be
     * set before the first press.
     */
    int target;
    String convert = String.valueOf(count);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // requestWindowFeature has to run before setContentView, or the framework throws; the
        // action bar is hidden as well for themes that supply one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove title bar
        getSupportActionBar().hide(); //hide the title bar
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main_yenibir);

        // Sends a plain-text ACTION_SEND through a chooser, with a store link built from this
        // app's package name.
        findViewById(R.id.share).setOnClickListener(new Button.OnClickListener(){
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "AndroidSolved");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "You can download the Customer Counter app from here https://play.google.com/store/apps/details?id=" + context.getPackageName());
                MainActivityikili.this.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }

        });

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //sesi kıskadan açmak için
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Each press raises the music stream by one step and shows the system volume panel, then
        // starts a fresh full-screen ad load.
        findViewById(R.id.ses).setOnClickListener(new Button.OnClickListener(){
            public void onClick(View view){
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                showInterstitialAd();
            }
        });

        // Both translate animations share animationListener, whose onAnimationEnd hides both
        // layers, so either overlay disappears when its animation ends.
        Animation animcikis = AnimationUtils.loadAnimation(this,R.anim.movecikis);
        animcikis.setAnimationListener(animationListener);
        final ImageView imagecikis = (ImageView)findViewById(R.id.cikis);

        Animation animTranslate = AnimationUtils.loadAnimation(this,R.anim.move);
        animTranslate.setAnimationListener(animationListener);
        final ImageView image = (ImageView)findViewById(R.id.image);

        layerImage = (RelativeLayout)findViewById(R.id.layer_image);
        // Both overlay layers and their images start hidden and appear only after a press.
        layerImage.setVisibility(View.INVISIBLE);

        layerImagecikis = (RelativeLayout)findViewById(R.id.layer_imagecikis);
        layerImagecikis.setVisibility(View.INVISIBLE);

        image.setVisibility(View.INVISIBLE);
        imagecikis.setVisibility(View.INVISIBLE);

        yaziliyuzde = (TextView)findViewById(R.id.yaziliyuzde);
        // Restored from the activity preferences; 0 on first run or after reset, since reset
        // clears that key.
        count = getPreferences(Context.MODE_PRIVATE).getInt("count", 0);
        textView = (TextView)findViewById(R.id.count);
        textView.setText("" + count);
        plus = (Button)findViewById(R.id.plus);
        minus = (Button)findViewById(R.id.minus);
        reset = (Button)findViewById(R.id.reset);

        // fadeIn runs over one second; fadeOut waits one second before fading over another second.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(1000);

        // These two players are created once and reused on every press, unlike the throwaway
        // players from playOnce.
        final MediaPlayer arti = MediaPlayer.create(this,R.raw.arti);
        final MediaPlayer eksi = MediaPlayer.create(this,R.raw.eksi);

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.startAnimation(fadeOut);
                // Pre-increment changes count before it is shown, so the text matches count when
                // updatePercent parses it inside sayitepki.
                textView.setText ("" + ++count);
                textView.startAnimation(fadeIn);
                sayitepki();
                arti.start();
                layerImage.setVisibility(View.VISIBLE);
                layerImagecikis.setVisibility(View.INVISIBLE);
                image.startAnimation(animTranslate);
                textView.setTextColor(Color.GREEN);
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.startAnimation(fadeOut);
                // count has no lower bound: minus at 0 shows -1, and with target 100 the
                // percentage text reads -1%.
                textView.setText ("" + --count);
                textView.startAnimation(fadeIn);
                sayitepki();
                eksi.start();
                layerImagecikis.setVisibility(View.VISIBLE);
                layerImage.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
                imagecikis.startAnimation(animcikis);
                textView.setTextColor(Color.RED);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear removes every key in the activity preferences, which holds count; the
                // target stored in SHARED_PREFS is kept.
                getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
                count = 0;
                textView.startAnimation(fadeOut);
                textView.setText ("" + count);
                textView.startAnimation(fadeIn);
                // With count 0 the percentage is 0 for any nonzero target.
                updatePercent();
                showInterstitialAd();
            }
        });

        //Merabı hedef yuzdeye göre sınırlamak
        textviewpress =(TextView) findViewById(R.id.textviewpress);
        targetInput = (EditText) findViewById(R.id.edittext);
        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                        // Empty text is refused with a toast; any other text is
                                        // copied to textviewpress and parsed by saveData, so text
                                        // that is not a whole number makes Integer.valueOf throw
                                        // NumberFormatException.
                                        if(TextUtils.isEmpty(targetInput.getText().toString())){
                                             Toast.makeText(MainActivityikili.this, "Empty field not allowed!", Toast.LENGTH_SHORT).show();  //if empty edittext
                                    } else {
                                            textviewpress.setText(targetInput.getText().toString());
                                            saveData();

                                            textviewpress.startAnimation(fadeOut);
                                                textviewpress.startAnimation(fadeIn);

                                    }
            }
        });

        // loadData must come before updateViews, which shows the saved target, and the empty check
        // below depends on that shown text.
        loadData();
        updateViews();


        final MediaPlayer piano = MediaPlayer.create(this,R.raw.pianotus);
        // Nothing has been saved before the first run, so the text is empty and the target
        // defaults to "100", which is stored at once. Either branch sets target from the
        // displayed text.
        if( TextUtils.isEmpty(textviewpress.getText().toString()) ){
            ((TextView)findViewById(R.id.textviewpress)).setText("100");
            saveDatailk();
            updatePercent();
        } else{
            // Here the target came from storage; saveData writes the same text back and parses it
            // into target.
            updatePercent();
            saveData();
        }




    }

    /**
     * Builds a new ad object on each call and loads it. setAdListener replaces the current
     * listener, so the one set after loadAd is in effect and shows the ad as soon as loading
     * finishes; the first one only passes events to the superclass.
     */
    private void showInterstitialAd() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });

    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            layerImage.setVisibility(View.INVISIBLE);
            layerImagecikis.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Volume keys act as minus and plus: each vibrates for 30 ms, changes count and runs
     * sayitepki, and returning true keeps the system from changing the volume. Unlike the buttons,
     * no fade, press sound or translate animation runs. Other keys fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event ){
        if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ){
            counter--;
            volumeDownPresses++;
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            // This text is overwritten on the next line, so the count is what stays shown and what
            // updatePercent parses; sayitepki has to stay after that second setText.
            textView.setText("Counter : " + counter);
            textView.setText ("" + --count);
            sayitepki();



            layerImagecikis.setVisibility(View.VISIBLE);
            layerImage.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.RED);

            return true;
        }
        else if( keyCode == KeyEvent.KEYCODE_VOLUME_UP ){
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            counter++;
            textView.setText("Counter : " + counter);
            layerImage.setVisibility(View.VISIBLE);
            layerImagecikis.setVisibility(View.INVISIBLE);
            textView.setText ("" + ++count);
            sayitepki();


            textView.setTextColor(Color.GREEN);
            return true;

        }
        
        // Returning the superclass result keeps normal behaviour, such as back handling, for every
        // other key.
        return super.onKeyDown( keyCode , event  );
    }



    /**
     * Stores the default target on first start, exactly as saveData does, and sets target.
     */
    public void saveDatailk(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEXT, textviewpress.getText().toString());
        editor.apply();
        // A stored or entered text that is not a whole number makes Integer.valueOf throw here.
        target = Integer.valueOf(textviewpress.getText().toString());
    }

    //butona basınca verileri kaydet
    public void saveData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEXT, textviewpress.getText().toString());
        editor.apply();
        target = Integer.valueOf(textviewpress.getText().toString());
    }
    //uygulama açılınca kaydedilen veriyi  geri yükle
    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS,MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored, which onCreate treats as a first
        // run.
        text = sharedPreferences.getString(TEXT, "");
    }
    //poşetleri textviewlerde göster
    public void updateViews(){
        textviewpress.setText(text);
    }
    private void sayitepki(){
        // target is the number parsed from textviewpress. A sound plays only when the count lands
        // on it exactly, and the count milestones below play in addition.
        if(count == target ) {
            playOnce(R.raw.mgza_doluluk_orn);
        }
        updatePercent();
        // Only the counts listed here have sounds; 60 and 80 have none. With target 100, reaching
        // 100 plays both the target sound and this one.
        if(count == 10){playOnce(R.raw.on);}
        if(count == 20){playOnce(R.raw.yirmi);}
        if(count == 30){playOnce(R.raw.otuz);}
        if(count == 40){playOnce(R.raw.kirk);}
        if(count == 50){playOnce(R.raw.elli);}
        if(count == 70){playOnce(R.raw.yetmis);}
        if(count == 90){playOnce(R.raw.doksan);}
        if(count == 100){playOnce(R.raw.yuz);}

        if(count == 120){playOnce(R.raw.yuzyirmi);}
        if(count == 140){playOnce(R.raw.yuzkirk);}
        if(count == 160){playOnce(R.raw.yuzaltmis);}
        if(count == 180){playOnce(R.raw.yuzseksen);}
        if(count == 200){playOnce(R.raw.ikiyuz);}
    }
    private void playOnce(int sound){
        // The player releases itself when the sound ends, so repeated sounds leave no players behind.
        MediaPlayer player = MediaPlayer.create(this,sound);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
    /**
     * Reads both numbers back from the text views rather than from fields, and the int cast
     * truncates toward zero. With target 50, count 45 gives 45*100/50 = 90, which turns the bar
     * red and plays the warning; with target 100, count 91 gives 91 and the bar stays green. A
     * target of 0 divides by 0.0 without throwing: 0 of 0 gives NaN, which the cast turns into 0.
     */
    private void updatePercent(){


        //textviewpres hedef yuzde
        //textview asıl say yuzde hedefe göre
        int yuzdekal = (int) (Double.parseDouble(textView.getText().toString()) * 100 / Double.parseDouble(textviewpress.getText().toString()));
        ProgressBar prgBar = (ProgressBar) findViewById(R.id.myprogressbar);
        Resources res = getResources();

// get the current ProgressDrawable for the progress bar
        Rect bounds = prgBar.getProgressDrawable().getBounds();

        // Only exactly 90 turns the bar red; 89 and 91 both give the green drawable.
        if( yuzdekal == 90 ) {
            prgBar.setProgressDrawable( res.getDrawable(R.drawable.redprogressbar));
            playOnce(R.raw.dikkatyuzdedoksan);
        } else {
            prgBar.setProgressDrawable( res.getDrawable(R.drawable.greenprogressbar));
        }

        prgBar.getProgressDrawable().setBounds(bounds);
        // The text below shows the full value even past the bar's range, e.g. count 150 of target
        // 100 reads 150%.
        prgBar.setProgress(yuzdekal);

        String str = String.valueOf(yuzdekal);
        yaziliyuzde.setText(str +  "%");
    }
    @Override
    public void onBackPressed() {
        // onPause writes the count too. commit writes synchronously, so the value is stored
        // before finishAndRemoveTask ends the task.
        SharedPreferences.Editor ed = getPreferences(Context.MODE_PRIVATE).edit();
        ed.putInt("count", count);
        ed.commit();
        finishAndRemoveTask();
    }
    @Override
    protected void onPause() {
        // Leaving by Home or recents comes through here, so the count outlives a killed process.
        super.onPause();
        getPreferences(Context.MODE_PRIVATE).edit().putInt("count", count).commit();
    }

}
