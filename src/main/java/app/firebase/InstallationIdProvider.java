/*
 * Fetches the Firebase installation ID and auth token as asynchronous Play services Tasks.
 */
package app.firebase;

import com.google.android.gms.tasks.Task;

import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationIdProvider {
  Task<String> getId();

  Task<InstallationTokenResult> getInstallationToken(boolean forceRefresh);
}
