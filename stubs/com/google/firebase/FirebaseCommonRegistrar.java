// Stand-in for firebase-common's registrar (not served): makes a value usable as a version text.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(
' ', '_').replace('/', '_');
    }
}
