// Stand-in for Blackboard Learn's BbObject: persist() keeps the object in memory under a new Id that the loaders find.
package blackboard.data;

import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public abstract class BbObject {
	private static final Map<Id, BbObject> STORE = new ConcurrentHashMap<Id, BbObject>();
	private static final AtomicInteger LAST_KEY = new AtomicInteger();
	private Id id;

	public Id getId() {
		return id;
	}

	public String getIdAsString() {
		return id.toExternalString();
	}

	public void persist() {
		if (id == null) {
			// One counter serves every type and starts at 1, so the first stored object is _1_1;
			// Blackboard's database numbers keys per table.
			id = Id.generateId(new DataType(getClass()), "_" + LAST_KEY.incrementAndGet() + "_1");
		}
		STORE.put(id, this);
	}

	/** The object of that type stored under the id, or null. */
	public static <T> T get(Id id, Class<T> type) {
		BbObject found = STORE.get(id);
		return type.isInstance(found) ? type.cast(found) : null;
	}

	public static <T> T load(Id id, Class<T> type) throws KeyNotFoundException {
		T found = get(id, type);
		if (found == null) {
			throw new KeyNotFoundException(type.getSimpleName() + " not found: " + id.toExternalString());
		}
		return found;
	}

	public static <T> List<T> find(Class<T> type, Predicate<T> match) {
		List<T> found = new ArrayList<T>();
		for (BbObject object : STORE.values()) {
			if (type.isInstance(object) && match.test(type.cast(object))) {
				found.add(type.cast(object));
			}
		}
		return found;
	}
}
