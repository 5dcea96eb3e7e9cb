/*
 * Package-private class with no fields, methods or behavior declared.
 */
package com.google.android.gms.ads;

class c {
}
