// Stand-in for Blackboard Learn's CourseMembershipDbLoader: reads the in-memory store.
package blackboard.persist.course;

import blackboard.data.BbObject;
import blackboard.data.course.CourseMembership;
import blackboard.persist.Id;
import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import java.util.List;

public interface CourseMembershipDbLoader {
	CourseMembership loadByCourseAndUserId(Id courseId, Id userId) throws PersistenceException;

	class Default {
		public static CourseMembershipDbLoader getInstance() {
			return (courseId, userId) -> {
				List<CourseMembership> found = BbObject.find(CourseMembership.class,
						membership -> membership.getCourseId().equals(courseId) && membership.getUserId().equals(userId));
				if (found.isEmpty()) {
					throw new KeyNotFoundException("User " + userId.toExternalString() + " is not enrolled in the course");
				}
				return found.get(0);
			};
		}
	}
}
