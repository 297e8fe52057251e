/*
 * Shows the start layout and acts as its own click listener: onCreate wires btnStart to this
 * activity, and onClick starts PageActivity for that button and ignores every other view.
 */
package com.elrovex.sport_cars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elrovex.sport_cars.R;

/**
 * The main screen: its button opens the walkthrough.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart) {
            startActivity(new Intent(this, PageActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findViewById can find btnStart only after setContentView has inflated the layout.
        findViewById(R.id.btnStart).setOnClickListener(this);
    }
}
