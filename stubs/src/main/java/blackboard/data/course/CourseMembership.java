// Stand-in for Blackboard Learn's CourseMembership: a user enrolled in a course.
package blackboard.data.course;

import blackboard.data.BbObject;
import blackboard.persist.Id;

public class CourseMembership extends BbObject {
	private final Id courseId;
	private final Id userId;

	public CourseMembership(Id courseId, Id userId) {
		this.courseId = courseId;
		this.userId = userId;
	}

	public Id getCourseId() {
		return courseId;
	}

	public Id getUserId() {
		return userId;
	}
}
