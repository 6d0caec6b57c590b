package pl.ixderia.app.repository.preference

/**
 * The name MyApplication and the settings screen use for the injected preferences.
 */
typealias PreferenceRepository = AppPreferences
