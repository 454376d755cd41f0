/*
 * Stand-in for the Play Games result codes that PTPlayer checks (the library is not served here).
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

	public static final int RESULT_SIGN_IN_FAILED = 10002;

	public static final int RESULT_APP_MISCONFIGURED = 10004;
}
