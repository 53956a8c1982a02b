// Stand-in for Blackboard Learn's IAttempt.
package blackboard.data.gradebook.impl;

public interface IAttempt {
	enum Status { IN_PROGRESS, COMPLETED, NEEDS_GRADING }
}
