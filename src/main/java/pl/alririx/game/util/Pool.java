package pl.alririx.game.util;

import java.util.ArrayList;

/**
 * Reuses objects: newObject hands out a freed one when there is one, otherwise a new one from the
 * factory. At most maxSize freed objects are kept.
 */
public class Pool<T> {

	public interface PoolObjectFactory<T> {
		T createObject();
	}

	private final ArrayList<T> freeObjects;
	private final PoolObjectFactory<T> factory;
	private final int maxSize;

	public Pool(PoolObjectFactory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		freeObjects = new ArrayList<T>(maxSize);
	}

	public T newObject() {
		if (freeObjects.size() == 0) {
			return factory.createObject();
		}
		return freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		if (freeObjects.size() < maxSize) {
			freeObjects.add(object);
		}
	}
}
