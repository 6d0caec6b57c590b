package pl.ixderia.app.repository.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import pl.ixderia.app.R

class AppRemoteConfig : RemoteConfig, UpdateTimestamp {

    private val remoteCfg by lazy{  FirebaseRemoteConfig.getInstance() }

    /**
     * Defaults are set before fetchAndActivate(), so getters have values even before anything is fetched.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .build()
        remoteCfg.apply {
            setConfigSettings(configSettings)
            setDefaults(R.xml.remote_cfg_defaults)
            fetchAndActivate()
        }
    }

    override fun getRateDialogMinThreshold(): Long {
        // Reads the remote value for this key, or the XML default when no remote value applies.
        return remoteCfg.getLong("rate_dialog_min_threshold")
    }

    // The time of the last successful fetch.
    override fun getTimestamp(): Long {
        return remoteCfg.info.fetchTimeMillis
    }

    companion object
}
