/*
 * Static setter that assigns the update repository into an UpdateJob's package-private field,
 * which onRunJob then uses.
 */
package pl.ixderia.app.job;

import pl.ixderia.app.util.UpdateRepository;

public final class UpdateJobMembersInjector {

  public static void setUpdateChecker(UpdateJob instance, UpdateRepository updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
