/*
 * Runs SignatureGuard's signing check every time this activity is created, straight after the
 * framework's own onCreate work.
 */
package com.fenvirix.craze.city.madness.family.girls.chef;

import android.app.Activity;
import android.os.Bundle;

import com.caldebex.jexz.SignatureGuard;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuard.checkSignature(this);
    }
}
