// Stand-in for Blackboard Learn's SessionVO: the caller's web-service session.
package blackboard.platform.ws;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SessionVO {
	private final String uniqueId = UUID.randomUUID().toString();
	private final Map<String, Long> clientWebServiceVersions = new HashMap<String, Long>();

	public void setClientWebServiceVersion(String webServiceName, long version) {
		clientWebServiceVersions.put(webServiceName, version);
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
