/*
 * Hosts the quiz screens in fragment_container and keeps the shared AppController player playing
 * only while this activity is resumed.
 */
package com.peltalin.fcc.element7.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltalin.fcc.element7.AppController;
import com.peltalin.fcc.element7.R;
import com.peltalin.fcc.element7.fragment.FragmentLock;

/**
 * Launcher: shows the level list in fragment_container and plays the background music while in
 * front.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already shown, which a replace here would reset to the list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentLock()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController.player.start();
    }

    @Override
    protected void onPause() {
        AppController.player.pause();
        super.onPause();
    }
}
