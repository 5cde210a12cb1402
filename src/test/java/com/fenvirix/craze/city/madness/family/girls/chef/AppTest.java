/*
 * Robolectric tests that fake the package's signer list and then read the main looper's queue
 * without running it. A foreign first certificate must leave an exit task queued. A null first
 * certificate or a missing package must leave the queue empty. The last test checks who owns the
 * C2D_MESSAGE permission and its protection level.
 */
package com.fenvirix.craze.city.madness.family.girls.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import com.caldebex.jexz.SignatureGuard;
import com.valnoro.jnozg.SignatureChecker;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Overwrites the signatures of the package info the shadow package manager hands out, so later
     * checks see exactly these entries, including nulls.
     */
    private void signWith(Signature... signs) {
        shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).signatures = signs;
    }

    // Exit posted, not run, 2 to 6 s after start.
    private static void assertExitPosted(long start) {
        long at = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The upper bound is measured from the current uptime, not from start, so time spent
        // building the activity does not fail the check.
        assertTrue("exit at " + (at - start), at >= start + 2000 && at <= SystemClock.uptimeMillis() + 6000);
    }

    @Test
    public void startPostsExitForForeignSigner() {
        assertEquals("com.fenvirix.craze.city.madness.family.girls.chef", context.getPackageName());
        signWith(new Signature("0a0b"));
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertExitPosted(start);
    }

    @Test
    public void checkerLooksAtFirstSignerOnly() {
        // The second entry is null, yet an exit is still expected, so only the foreign first
        // certificate decides.
        signWith(new Signature("0a0b"), null);
        SignatureChecker.checkSignature(context);
        assertExitPosted(SystemClock.uptimeMillis());
    }

    @Test
    public void missingCertificateSkipsCheck() {
        // A null first entry must make both checks return without queuing anything, even though a
        // foreign certificate follows.
        signWith(null, new Signature("0a0b"));
        SignatureGuard.checkSignature(context);
        SignatureChecker.checkSignature(context);
        signWith(new Signature("0a0b"));
        // With the package removed, the package-info lookup fails, and both checks are expected to
        // queue nothing.
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());
        SignatureGuard.checkSignature(context);
        SignatureChecker.checkSignature(context);
        // Duration.ZERO here means the main looper has no scheduled task at all.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void c2dPermissionIsDeclaredAtSignatureLevel() throws Exception {
        PermissionInfo info = context.getPackageManager()
                .getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(context.getPackageName(), info.packageName);
        // Signature protection means only apps signed with the same certificate as the declaring
        // package are granted this permission.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }
}
