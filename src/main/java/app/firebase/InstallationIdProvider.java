package app.firebase;

import c5.j_2;

import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationIdProvider {
  j_2<String> getId();

  j_2<InstallationTokenResult> getInstallationToken(boolean forceRefresh);
}
