// Stand-in for the MeChat customer-service SDK's resource lookup by name.
package com.belralio.mechatlibrary.utils;

import android.content.Context;

public class MResource {
	private MResource() {
	}

	/** Gives 0 when the app has no resource of that type and name. */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
