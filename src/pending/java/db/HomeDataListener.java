/*
 * Obtains a GoogleSignInClient for a Context from GoogleSignInModule.INSTANCE and throws
 * NullPointerException instead of returning a null client.
 */
package db;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HomeDataListener implements Factory {
  public static GoogleSignInClient provideGoogleSignInClient(Context context) {
    return Preconditions.checkNotNullFromProvides(GoogleSignInModule.INSTANCE.provideGoogleSignInClient(context));
  }
}
