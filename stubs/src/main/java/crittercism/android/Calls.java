// Part of the crash reporter SDK stand-ins: this module is built before the app, so the stand-ins reach the public
// members of the app's feedback activities (com.crittercism.*) by name.
package crittercism.android;

import java.lang.reflect.Method;

public final class Calls
{
	/** Calls the public method of the given name and argument count, static ones with the activity as first argument. */
	public static Object call(Object activity, String name, Object... args)
	{
		try
		{
			for (Method method : activity.getClass().getMethods())
			{
				if (!method.getName().equals(name))
					continue;
				if (java.lang.reflect.Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == args.length + 1)
				{
					Object[] all = new Object[args.length + 1];
					all[0] = activity;
					System.arraycopy(args, 0, all, 1, args.length);
					return method.invoke(null, all);
				}
				if (!java.lang.reflect.Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == args.length)
					return method.invoke(activity, args);
			}
			throw new NoSuchMethodException(name);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
