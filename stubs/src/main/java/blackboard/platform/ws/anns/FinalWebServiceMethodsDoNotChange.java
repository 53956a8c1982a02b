// Stand-in for Blackboard Learn's FinalWebServiceMethodsDoNotChange annotation.
package blackboard.platform.ws.anns;

public @interface FinalWebServiceMethodsDoNotChange {
	String[] methods();

	String[] releaseDates();
}
