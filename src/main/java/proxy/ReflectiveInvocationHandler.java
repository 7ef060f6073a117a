/*
 * Lets a dynamic proxy stand in for the object given to the constructor by sending each call on to
 * it through reflection, so the proxy's interface and the target may come from different class
 * loaders.
 */
package proxy;

import e.a_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {

    public final Object target;

    public ReflectiveInvocationHandler(a_2 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> cl = target.getClass();
        ClassLoader loader = cl.getClassLoader();
        try {
            // resolve the declaring class through the target's class loader and call the same method there
            Class<?> target = Class.forName(method.getDeclaringClass().getName(), true, loader);
            Class<?>[] params = method.getParameterTypes();
            // getDeclaredMethod finds only methods declared directly in that class, not inherited
            // ones; a miss is wrapped below.
            Method reflectiveMethod = target.getDeclaredMethod(method.getName(), params);
            return reflectiveMethod.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown unwrapped, so a caller of the proxy sees it
            // exactly as a direct call would throw it.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
