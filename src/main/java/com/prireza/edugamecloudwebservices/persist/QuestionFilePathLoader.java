/*
 * Finds a file's storage filename by joining blobs, file versions, files and URLs, either by a
 * fragment of the file's URL path or by its file id. Each public method builds one of two private
 * SelectQuery subclasses and passes it, with the caller's connection, to the inherited loadObject.
 * loadObject calls the query's prepareStatement and passes result rows to processRow. Both queries
 * write to the shared static logger.
 */
package com.prireza.edugamecloudwebservices.persist;

import blackboard.persist.KeyNotFoundException;
import blackboard.persist.PersistenceException;
import blackboard.persist.impl.NewBaseDbLoader;
import blackboard.persist.impl.SelectQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class QuestionFilePathLoader extends NewBaseDbLoader<String> {
	static Logger logger = Logger.getLogger(QuestionFilePathLoader.class);
	
	/**
	 * Loads file's path on server's storage, defined by url to file body.
	 * 
	 * @param urlPath
	 * 			url body to search file
	 * @param con
	 * 			persistance connection
	 * @return file's path on storage
	 * @throws PersistenceException
	 */
	public String loadFilePathByUrlPath(String urlPath, Connection con) throws PersistenceException {
		logger.info("Enter loadFilePathByUrlPath() method");
		FilePathQueryByUrl query = new FilePathQueryByUrl(urlPath);
		try {
			// A KeyNotFoundException from loadObject is returned as null rather than thrown, so
			// callers must check for null; other PersistenceExceptions still reach the caller.
			return (String) super.loadObject(query, con);
		} catch (KeyNotFoundException ex) {
			return null;
		}
	}
	
	/**
	 * Load file's path on server's storage by file identifier
	 * 
	 * @param fileId
	 * 			file identifier
	 * @param con
	 * 			persistance connection
	 * @return file's path on storage
	 * @throws PersistenceException
	 */
	public String loadFilePathByFileId(String fileId, Connection con) throws PersistenceException {
		// Same flow as loadFilePathByUrlPath, but it matches the exact FILE_ID instead of a URL
		// fragment and logs nothing on entry.
		FilePathQueryByFileId query = new FilePathQueryByFileId(fileId);
		try {
			return (String) super.loadObject(query, con);
		} catch (KeyNotFoundException ex) {
			return null;
		}
	}
	
	/**
	 * Query keyed by a URL fragment; the fragment is held until the loader asks for the statement.
	 */
	private static class FilePathQueryByUrl extends SelectQuery {
		
		private String urlPath;
		
		public FilePathQueryByUrl(String urlPath) {
			this.urlPath = urlPath;
		}

		@Override
		protected Statement prepareStatement(Connection con)
				throws KeyNotFoundException, SQLException {
			logger.info("Prepare statement for FilePathQueryByUrl " + urlPath);
			logger.info("Connection: ");
			logger.info(con);
			
			final StringBuilder sql = new StringBuilder();
			
			sql.append("  select STORAGE_FILENAME");
			sql.append("  from dbo.XYF_BLOBS b");
			sql.append("  inner join XYF_FILE_VERSIONS fv on b.BLOB_ID = fv.BLOB_ID");
			sql.append("  inner join XYF_FILES f on f.FILE_ID = fv.FILE_ID");
			sql.append("  inner join XYF_URLS u on u.FILE_ID = f.FILE_ID");
			sql.append("  where u.FULL_PATH like ?");

			final PreparedStatement stmt = con.prepareStatement(sql.toString());
			
			// Wrapping in % makes the match a substring test: "img/a.png" becomes "%img/a.png%"
			// and matches any FULL_PATH containing it. A % or _ inside urlPath also acts as a
			// wildcard, and several files can match.
			stmt.setString(1, "%" + urlPath + "%");
			return stmt;
		}
		
		@Override
		protected void processRow(ResultSet rst) throws SQLException {
			logger.info("Resultset: "+rst);
			// Only the first column, STORAGE_FILENAME, is kept as the result string.
			addResult(rst.getString(1));
		}
		
		
	}
	
	/**
	 * Query keyed by an exact file id, bound as a string parameter.
	 */
	private static class FilePathQueryByFileId extends SelectQuery {
		
		private String fileId;
		
		public FilePathQueryByFileId(String fileId) {
			this.fileId = fileId;
		}
		
		@Override
		protected Statement prepareStatement(Connection con)
				throws KeyNotFoundException, SQLException {
			logger.info("Prepare statement for FilePathQueryByFileId: "+fileId);
			logger.info("Connection: ");
			logger.info(con);
			
			final StringBuilder sql = new StringBuilder();
			
			sql.append(" select STORAGE_FILENAME");
			sql.append("  from dbo.XYF_BLOBS b");
			sql.append("  inner join XYF_FILE_VERSIONS fv on b.BLOB_ID = fv.BLOB_ID");
			sql.append("  inner join XYF_FILES f on f.FILE_ID = fv.FILE_ID");
			sql.append("  inner join XYF_URLS u on u.FILE_ID = f.FILE_ID");
			// The inner join through XYF_URLS means a file with no URL row gives no result, even
			// though the filter is on FILE_ID.
			sql.append("  where u.FILE_ID = ?");
			
			final PreparedStatement stmt = con.prepareStatement(sql.toString());
			stmt.setString(1, fileId);
			return stmt;
		}
		
		@Override
		protected void processRow(ResultSet rst) throws SQLException {
			logger.info("Resultset: "+rst);
			addResult(rst.getString(1));
		}
	}

}
