/*
 * Maps job tags for the android-job scheduler to new job instances; any other tag returns null.
 */
package pl.ixderia.app.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class AppJobCreator : JobCreator {
    override fun create(tag: String): Job? = when (tag) {
        "update_job_tag" -> UpdateJob()
        "protection_time_check_tag" -> ProtectionTimeCheckJob()
        else -> null
    }
}
