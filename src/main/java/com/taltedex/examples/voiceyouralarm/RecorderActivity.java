/*
 * Shows the activity_recorder layout and nothing more; any screens it holds come from that layout.
 */
package com.taltedex.examples.voiceyouralarm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RecorderActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);


    }

}
