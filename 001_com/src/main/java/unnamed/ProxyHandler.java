/*
 * Builds java.lang.reflect.Proxy instances of a single interface whose calls all reach invoke.
 * invoke answers equals by identity and every other method with DefaultValues: a zero or false for
 * primitive returns, null otherwise. Subclasses can override invoke to handle chosen methods.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyHandler implements InvocationHandler
{
	/** Create an instance of a do-nothing implementation of the given iface. */
	public static Object createProxy(Class iface, ProxyHandler handler)
	{
		Class[] interfaces = new Class[] {iface};
		// The proxy class is defined in ProxyHandler's own class loader, so iface must be visible
		// from it.
		return iface.cast(Proxy.newProxyInstance(ProxyHandler.class.getClassLoader(), interfaces, handler));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException
	{
		String methodName = method.getName();
		Class[] parameterTypes = method.getParameterTypes();
		
		if (methodName.equals("equals") && parameterTypes.length == 1 && parameterTypes[0].equals(Object.class))
		{
			// a proxy equals only itself
			return proxy == args[0] ? Boolean.valueOf(true) : Boolean.valueOf(false);
		}
		
		// hashCode therefore returns 0 and toString returns null.
		return DefaultValues.defaultValueFor(method.getReturnType());
	}
}
