// Stand-in for Blackboard Learn's DataType: the class an Id belongs to.
package blackboard.persist;

public class DataType {
	private final Class<?> dataClass;

	public DataType(Class<?> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public String toString() {
		return dataClass.getSimpleName();
	}
}
