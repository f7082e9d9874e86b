/*
 * Declares a tag constant, a public context field and a no-op token refresh method.
 */
package mx.edu.zennotix.avisosia.utils;

import android.content.Context;

public class MyFireBaseInstanceIDService {

	public final static String TAG = "Mensaje";

	public Context context;

	public void onTokenRefresh() {
	}

}
