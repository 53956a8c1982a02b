// Stand-in for Blackboard Learn's Id: the key of a persisted object, such as _12_1.
package blackboard.persist;

public final class Id {
	private final DataType dataType;
	private final String key;

	private Id(DataType dataType, String key) {
		this.dataType = dataType;
		this.key = key;
	}

	/**
	 * Takes any key as given with no parsing or format check and never throws, unlike Learn's
	 * generateId.
	 */
	public static Id generateId(DataType dataType, String key) {
		return new Id(dataType, key);
	}

	public static Id toId(DataType dataType, String key) {
		return new Id(dataType, key);
	}

	public String toExternalString() {
		return key;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Id && key.equals(((Id) other).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return "Id{key=" + key + ", dataType=" + dataType + "}";
	}
}
