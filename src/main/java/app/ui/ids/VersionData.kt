package app.ui.ids

/** The app's version as the requests report it. */
data class VersionData(val versionCode: Int, val versionName: String)
