/*
 * Opens the home screen and finishes itself, so Back from home does not come back here.
 */
package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
