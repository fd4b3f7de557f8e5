/*
 * Pool that builds each new object through the class's public no-arg constructor, found once here;
 * a failed lookup or instantiation is rethrown as a RuntimeException.
 */
package unnamed;

import java.lang.reflect.Constructor;

final class ReflectionObjectPool extends ObjectPool {
    final Constructor constructor;
    
    ReflectionObjectPool(Class cls) {
        try {
            constructor = cls.getConstructor();
            constructor.setAccessible(true);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    @Override
    protected final Object create() {
        try {
            return constructor.newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
