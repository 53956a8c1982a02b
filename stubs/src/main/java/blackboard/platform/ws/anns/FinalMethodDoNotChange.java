// Stand-in for Blackboard Learn's FinalMethodDoNotChange annotation.
package blackboard.platform.ws.anns;

public @interface FinalMethodDoNotChange {
	String[] parameterTypes();

	String returnType();

	String since();
}
