/* Stand-in for the support library's MultiDex, which no registry here serves. */
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {
	/** The SDK 35 runtime loads every dex itself, so there is nothing left to load. */
	public static void install(Context context) {
		// Unlike the support library, this stub logs on every runtime and never loads secondary
		// dex files.
		Log.i("MultiDex", "install: the runtime has loaded every dex");
	}
}
