/*
 * Shows the instruction screen. The OK button closes it by finishing the activity, and the back
 * image closes it through the normal back handling.
 */
package com.peltalin.fcc.element7.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltalin.fcc.element7.R;

public class InstructionActivity extends AppCompatActivity {

    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        Button btn = findViewById(R.id.ok_btn);
        back = findViewById(R.id.back);
        btn.setOnClickListener(v -> finish());
        back.setOnClickListener(view -> onBackPressed());
    }
}
