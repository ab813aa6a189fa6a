/*
 * Holds app-wide ad ids and the policy link as constants, plus two mutable counters shared
 * process-wide through the companion object.
 */
package com.gd.wallpaperoffline

class ConfigApp {
    companion object {
        const val PRIVACY_POLICY = "https://policy.example/privacy"
        const val ADMOB_PUB = ""
        const val STARTAPP_ID = "YOUR_STARTAPP_ID"
        const val NATIVE_SIZE = 5
        const val ADMOB_NATIVE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        var INTERVAL = 5
        var COUNTER = 0
    }
}
