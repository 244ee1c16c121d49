/*
 * Keeps process-wide static state shared across screens: the application context, a store page
 * address, a looping background music player and one question read offset per quiz level. onCreate
 * sets the context first because both the address and the player read it. DBHelper moves the
 * offsets forward as it serves question rounds.
 */
package com.peltalin.fcc.element7;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

public class AppController extends Application {

    public static Application currApp;
    public static Activity currentActivity;
    private static Context mContext;
    public static String getAppUrl() {
        return mAppUrl ;
    }

    private static String mAppUrl ;
    public  static MediaPlayer player;
    public static int[] recPOs = new int[Constant.NO_OF_QUIZ_LEVEL];

    @Override
    public void onCreate() {
        super.onCreate();
       // Must run before the next lines, which read mContext directly or through getAppContext.
       setContext(getApplicationContext());
        mAppUrl = "http://play.google.com/store/apps/details?id="+mContext.getPackageName();

        player = new MediaPlayer();
        mediaPlayerInitializer();
        // Each level's offset starts at 0 in a new process, so a level's first round begins at its
        // first stored row.
        for(int i=0;i<recPOs.length;i++){
            recPOs[i]=0;
        }
    }

    public static void mediaPlayerInitializer(){

        try {
            // Releases the player it replaces, then reassigns player with an instance already
            // prepared by create. It plays the background track in a loop on the music stream.
            if (player != null) player.release();
            player = MediaPlayer.create(AppController.getAppContext(), R.raw.snd_bg);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(true);
            player.setVolume(1, 1);
        }catch (IllegalStateException ex){

        }
    }

    private static void setContext(Context mContext) {
        AppController.mContext = mContext;
    }

    public static Context getAppContext() {
        return mContext;
    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }
    static{
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
