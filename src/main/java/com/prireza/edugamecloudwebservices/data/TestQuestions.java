package com.prireza.edugamecloudwebservices.data;

import blackboard.apis.assessment.AssessmentWrapper;
import blackboard.data.content.Content;
import blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType;
import blackboard.data.qti.asi.AsiObject;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.content.ContentDbLoader;

import com.prireza.edugamecloudwebservices.persist.QuestionFilePathLoader;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class TestQuestions {

	static Logger logger = Logger.getLogger(TestQuestions.class);

	private static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]*src=\"([^\"]*)\"");
	private static final Pattern FILE_ID = Pattern.compile("xid-(\\d+)_1");

	/**
	 * Reads the image in the text of the test's first question of the given type.
	 *
	 * @param contentID
	 * 			id of the test's content
	 * @param storagePath
	 * 			folder of the content system's storage
	 * @param questionType
	 * 			type of the question to look for
	 * @return the image's bytes, or null when there is no such question or file
	 */
	public static byte[] getImageDataBytes(String contentID, String storagePath, BbmdQuestionType questionType) {
		logger.info("Enter getImageDataBytes");
		try {
			Id persistId = Id.generateId(new DataType(Content.class), contentID);
			Content content = ContentDbLoader.Default.getInstance().loadById(persistId);
			for (AsiObject question : AssessmentWrapper.loadById(content.getGradebookItem().getAssessmentId()).getQuestions()) {
				if (question.getQuestionType() != questionType) {
					continue;
				}
				Matcher image = IMAGE_SOURCE.matcher(question.getText());
				if (!image.find()) {
					return null;
				}
				// a link such as xid-12_1 names the file by its id, any other by its url
				Matcher fileId = FILE_ID.matcher(image.group(1));
				QuestionFilePathLoader loader = new QuestionFilePathLoader();
				String storageFileName = fileId.find() ? loader.loadFilePathByFileId(fileId.group(1), null)
						: loader.loadFilePathByUrlPath(image.group(1), null);
				logger.info("storage file name: " + storageFileName);
				return storageFileName == null ? null : Files.readAllBytes(Paths.get(storagePath + storageFileName));
			}
		} catch (Exception e) {
			logger.error("Error: " + e.getMessage());
		}
		return null;
	}
}
