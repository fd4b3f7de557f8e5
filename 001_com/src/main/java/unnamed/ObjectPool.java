package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
A set of cached objects to facilitate efficient reuse. Objects obtained through the static
methods must have a public no-arg constructor.
*/
public abstract class ObjectPool implements Queue {
    /**
     * One reflective pool per object class, created on first request and shared from then on.
     */
    private static KeyMap pools = new KeyMap();
    private static KeyMap customPools = new KeyMap();
    
    /**
    Gets an object of the given class from a cached pool, or creates a new one if no cached objects
    are available.
    */
    public static Object getObject(Class cls) {
        return getInstance(cls).getObject();
    }
    
    /**
    Adds an object to its class's cache. If no pool exists for this class yet, one will be
    created.
    
    @param object
        The object to cache or recycle.
    */
    public static void recycleObject(Class cls, Object object) {
        getInstance(cls).recycleObject(object);
    }
    
    /**
     * A class without a public no-arg constructor makes ReflectionObjectPool throw a
     * RuntimeException here.
     */
    public static ObjectPool getInstance(Class cls) {
        ObjectPool pool = (ObjectPool) pools.get(cls);
        if (pool == null) {
            pool = new ReflectionObjectPool(cls);
            pools.put(cls, pool);
        }
        return pool;
    }
    
    /**
    Creates or returns a singleton object pool custom tailored to the given class. The pool must
    define a public no-arg constructor.
    */
    public static ObjectPool getCustomInstance(Class cls) {
        // Keyed by the pool class itself, not by the class of the pooled objects.
        ObjectPool pool = (ObjectPool) customPools.get(cls);
        if (pool != null) {
            return (ObjectPool) cls.cast(pool);
        }
        else {
            try {
                // Any instantiation failure, including a missing public no-arg constructor, is
                // rethrown unchecked.
                pool = (ObjectPool) cls.newInstance();
                customPools.put(cls, pool);
                return (ObjectPool) cls.cast(pool);
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    
    private KeyList objects;
    
    public ObjectPool() {
        objects = new KeyList();
    }
    
    /**
     * create() runs here, before any subclass constructor body, so it must not rely on subclass
     * fields.
     */
    public ObjectPool(int initialCapacity) {
        objects = new KeyList();
        for (int c = 0; c < initialCapacity; c++) {
            recycleObject(create());
        }
    }
    
    /**
    Gets an object from the pool, or creates a new one if none is available.
    
    <p>The default implementation calls {@link #create()} if no free objects are available.
    */
    public Object getObject() {
        // The empty check and the removal share one lock, so two callers cannot take the same
        // object.
        synchronized (objects) {
            if (!objects.isEmpty()) {
                return objects.removeFirst();
            }
        }
        // When the pool is empty, a new object is made outside the lock.
        return create();
    }
    
    /**
    Adds an object to the pool for later reuse.
    
    <p>In the default implementation, objects are always added to the pool, no matter how many are
    already available.
    */
    public void recycleObject(Object object) {
        objects.add(object);
    }
    
    /**
    Adds the contents of a collection to the pool and clears it.
    
    <p>The default implementation adds each object in the collection to the pool, and then calls
    {@code clear()} on the collection. As this modifies the given collection, its behavior may
    conflict with other concurrent accesses of the collection, resulting in synchronization errors.
    
    <p>This method is <u>not</u> thread-safe.
    */
    public void recycleObjects(Collection list) {
        if (list instanceof ArrayBase) {
            ArrayBase buffer = (ArrayBase) list;
            ListCursor head = buffer.head();
            ListCursor tail = buffer.tail();
            // Only values at cursors strictly between head and tail are added.
            while ((head = head.next()) != tail) {
                objects.add(buffer.valueAt(head));
            }
        }
        else if (list instanceof ArrayList) {
            ArrayList buffer = (ArrayList) list;
            // An indexed loop walks the ArrayList without creating an iterator.
            for (int c = 0, limit = buffer.size(); c < limit; c++) {
                objects.add(buffer.get(c));
            }
        }
        else {
            objects.addAll(list);
        }
        // The source is always emptied after copying, so the pool holds the only references.
        list.clear();
    }
    
    /**
    Creates a new object. This method is called by {@code getObject()} when the pool cannot supply
    a free object.
    */
    protected abstract Object create();
    
    @Override public int size() {
        return objects.size();
    }
    
    @Override public boolean isEmpty() {
        return objects.isEmpty();
    }
    
    @Override public boolean contains(Object object) {
        return objects.contains(object);
    }
    
    @Override public Iterator iterator() {
        return objects.iterator();
    }
    
    @Override public Object[] toArray() {
        return objects.toArray();
    }
    
    @Override public Object[] toArray(Object[] a) {
        return objects.toArray(a);
    }
    
    @Override public boolean remove(Object object) {
        return objects.remove(object);
    }
    
    @Override public boolean containsAll(Collection collection) {
        return objects.containsAll(collection);
    }
    
    @Override public boolean addAll(Collection collection) {
        return objects.addAll(collection);
    }
    
    @Override public boolean removeAll(Collection collection) {
        return objects.removeAll(collection);
    }
    
    @Override public boolean retainAll(Collection collection) {
        return objects.retainAll(collection);
    }
    
    @Override public void clear() {
        objects.clear();
    }
    
    @Override public boolean add(Object object) {
        return objects.add(object);
    }
    
    /**
     * Queue insertion recycles the object and always reports success.
     */
    @Override public boolean offer(Object e) {
        recycleObject(e);
        return true;
    }
    
    /**
     * Never fails on an empty pool; a new object is created instead.
     */
    @Override public Object remove() {
        return getObject();
    }
    
    /**
     * Never returns null; an empty pool creates a new object.
     */
    @Override public Object poll() {
        return getObject();
    }
    
    /**
     * Unlike remove and poll, element and peek never create objects; they only look at the first
     * cached one.
     */
    @Override public Object element() {
        if (objects.isEmpty()) throw new NoSuchElementException();
        return objects.getFirst();
    }
    
    @Override public Object peek() {
        return (objects.isEmpty() ? null : objects.getFirst());
    }
}
