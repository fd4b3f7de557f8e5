// Stand-in for crittercism.android.by of the crash reporter SDK: the address of the crash-report service, from
// the system property crash.url (runs and tests point it at the local server stubs.CrashReportServer).
package crittercism.android;

public final class by
{
	public static String a()
	{
		return System.getProperty("crash.url", "https://crash-reports.example");
	}
}
