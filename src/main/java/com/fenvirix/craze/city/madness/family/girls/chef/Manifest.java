/*
 * Exposes the app's C2D_MESSAGE permission name, prefixed with the package name, as a constant.
 */
package com.fenvirix.craze.city.madness.family.girls.chef;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.fenvirix.craze.city.madness.family.girls.chef.permission.C2D_MESSAGE";
    }
}
