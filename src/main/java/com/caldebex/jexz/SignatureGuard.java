/*
 * Compares the app's signing certificate with a fixed hash and, on a mismatch, schedules the
 * process to exit on the main thread; checkSignature returns at once, so the exit comes a few
 * seconds after the call.
 */
package com.caldebex.jexz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    public static void checkSignature(Context context) {

        Signature[] signs = null;
        try {
            signs = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;

        } catch (Exception e) {
        }
        // Any lookup failure leaves signs null, and the check then ends without scheduling an
        // exit.
        if (signs == null) {
            return;
        }
        if (signs[0] == null) {
            return;
        }
        String signatureString = signs[0].toCharsString();
        if (signatureString != null) {
            // Exit the app after a random delay when the signing certificate does not match the expected hash
            if (signatureString.hashCode() != Integer.valueOf("1064545897").intValue()) {
                final Handler handler = new Handler(Looper.getMainLooper());
                Random random = new Random();
                // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; for example, a draw of
                // 3 posts the exit after 5000 ms.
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
}
