// Stand-in for Blackboard Learn's NewBaseDbLoader; the platform's database is H2 in memory, schema dbo.
package blackboard.persist.impl;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class NewBaseDbLoader<T> {
	/**
	 * DB_CLOSE_DELAY=-1 keeps this in-memory H2 database alive between connections, so rows seeded
	 * through one connection stay visible to later ones; INIT reruns its IF NOT EXISTS statements
	 * on every connect.
	 */
	private static final String PLATFORM_DB = "jdbc:h2:mem:bb;DB_CLOSE_DELAY=-1;INIT="
			+ "CREATE SCHEMA IF NOT EXISTS DBO\\;SET SCHEMA DBO"
			+ "\\;CREATE TABLE IF NOT EXISTS DBO.XYF_FILES(FILE_ID INT PRIMARY KEY)"
			+ "\\;CREATE TABLE IF NOT EXISTS DBO.XYF_BLOBS(BLOB_ID INT PRIMARY KEY, STORAGE_FILENAME VARCHAR(255))"
			+ "\\;CREATE TABLE IF NOT EXISTS DBO.XYF_FILE_VERSIONS(FILE_ID INT, BLOB_ID INT)"
			+ "\\;CREATE TABLE IF NOT EXISTS DBO.XYF_URLS(FILE_ID INT, FULL_PATH VARCHAR(1000))";

	public static Connection getPlatformConnection() throws SQLException {
		return DriverManager.getConnection(PLATFORM_DB);
	}

	protected Object loadObject(SelectQuery query, Connection con) throws PersistenceException {
		try (Connection platformCon = con == null ? getPlatformConnection() : null) {
			ResultSet rst = ((PreparedStatement) query.prepareStatement(con == null ? platformCon : con)).executeQuery();
			while (rst.next()) {
				query.processRow(rst);
			}
		} catch (SQLException e) {
			throw new PersistenceException(e.getMessage());
		}
		if (query.results.isEmpty()) {
			throw new KeyNotFoundException("No row found");
		}
		return query.results.get(0);
	}
}
