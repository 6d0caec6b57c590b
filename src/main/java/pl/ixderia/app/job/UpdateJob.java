/*
 * Periodic background job that refreshes carrier data. schedule builds a tagged periodic request
 * with the given interval and a 5-minute flex, requiring an unmetered or any connected network,
 * enforcing those requirements and replacing an existing request with the same tag; isScheduled
 * checks whether such a request exists. Each run injects the update repository and starts a
 * carrier update when isUpdateAvailable returns false.
 */
package pl.ixderia.app.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.JobManager;

import java.util.concurrent.TimeUnit;

import pl.ixderia.app.MyApplication;
import pl.ixderia.app.util.UpdateRepository;

public class UpdateJob extends Job {

  UpdateRepository updateChecker;

  public static boolean isScheduled() {
    return !JobManager.instance().getAllJobRequestsForTag("update_job_tag").isEmpty();
  }

  @Override
  protected Result onRunJob(Params params) {
    MyApplication.obtainAppComponent().inject(this);
    if (!updateChecker.isUpdateAvailable())
      updateChecker.updateCarriers().subscribe();
    return Result.SUCCESS;
  }

  public static void schedule(long intervalMillis, boolean onlyWifi) {
    JobRequest.Builder builder = new JobRequest.Builder("update_job_tag");
    // intervalMillis is passed as given, while the second value is 5 minutes converted to
    // milliseconds, 300,000.
    builder.setPeriodic(intervalMillis, TimeUnit.MINUTES.toMillis(5));
    builder.setRequiredNetworkType(onlyWifi ? JobRequest.NetworkType.UNMETERED : JobRequest.NetworkType.CONNECTED);
    builder.setRequirementsEnforced(true);
    builder.setUpdateCurrent(true);
    builder.build().schedule();
  }
}
