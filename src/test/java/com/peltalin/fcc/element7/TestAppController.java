package com.peltalin.fcc.element7;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric starts this in place of AppController: it tells the shadow MediaPlayer that every
 * source is a one-second track, so that the real onCreate gets a prepared player.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
