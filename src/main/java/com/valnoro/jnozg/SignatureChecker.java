/*
 * Hashes the first signing certificate's character string and compares it with a fixed integer; a
 * mismatch posts System.exit(0) to the main looper after a random delay, and the caller carries on
 * in the meantime.
 */
package com.valnoro.jnozg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    public static void checkSignature(Context context) {
        Signature[] signs = null;
        try {
            signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {
        }
        // Returns early when no signatures were read, including when getPackageInfo threw.
        if (signs == null || signs[0] == null) {
            return;
        }
        String signatureString = signs[0].toCharsString();
        // Exit the app after a random delay when the signing certificate does not match the expected hash
        if (signatureString != null && signatureString.hashCode() != Integer.valueOf("1064545897").intValue()) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Random random = new Random();
            // The delay is 2 to 6 whole seconds, multiplied by 1000 below because postDelayed
            // takes milliseconds.
            final int delaySeconds = random.nextInt(5) + 2;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delaySeconds * 1000);
        }
    }
}
