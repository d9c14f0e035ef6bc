package com.ixvonix.lib

/** Who the app is, as told to its server; set when the app starts. */
object ServerConfig {
    var packageName = ""
    var versionCode = ""
    var appId = ""
}
