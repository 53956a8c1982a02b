// Stand-in for the Blackboard Learn host: seeds one course and publishes the EdugameCloud web service over SOAP.
package blackboard.platform;

import static blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType.*;

import blackboard.apis.assessment.AssessmentWrapper;
import blackboard.data.content.Content;
import blackboard.data.course.CourseMembership;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.qti.asi.AsiObject;
import blackboard.data.user.User;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.impl.NewBaseDbLoader;

import com.prireza.edugamecloudwebservices.EdugameCloudWSImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.xml.ws.Endpoint;

import org.apache.log4j.BasicConfigurator;

public class LearnHost {
	/** The storage folder that EdugameCloudWSImpl.GetImageData names. */
	public static final String STORAGE = "C:/blackboard/content/storage/";
	public static User student;
	public static Content test;
	public static Content survey;

	/**
	 * Stands in for a whole Learn server: it seeds the in-memory store and serves only this one
	 * web service, on localhost at the port given as the first argument or else 8080.
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		seed();
		String url = "http://localhost:" + (args.length > 0 ? args[0] : "8080") + "/webapps/ws/services/EdugameCloud.WS";
		Endpoint.publish(url, new EdugameCloudWSImpl());
		System.out.println("EdugameCloud published at " + url);
		System.out.println("test content id: " + test.getIdAsString() + ", survey content id: " + survey.getIdAsString()
				+ ", user id: " + student.getIdAsString());
		Thread.currentThread().join();
	}

	/** One course: the user student, a test with a question of each type, a survey and the hotspot image. */
	public static synchronized void seed() throws Exception {
		// A second call returns early once student is set, so the course is seeded only once.
		if (student != null) {
			return;
		}
		Id courseId = Id.generateId(new DataType(Content.class), "_course_1");
		student = new User("student");
		student.persist();
		new CourseMembership(courseId, student.getId()).persist();

		AsiObject matching = new AsiObject(MATCHING, "Match the capitals: France, Italy, Spain", "0;1;2", 1, "Paris", "Rome", "Madrid");
		matching.setOrder(new int[] {2, 0, 1});
		AsiObject calculated = new AsiObject(CALCULATED, "What is x + y?", "7", 1);
		calculated.setIdent("x=3,y=4");
		test = seedContent(courseId, "EdugameCloud test",
				new AsiObject(MULTIPLE_CHOICE, "2 + 2 = ?", "1", 1, "3", "4", "5"),
				new AsiObject(LIKERT_SCALE, "Games help me learn.", "0", 1, "Agree", "Neutral", "Disagree"),
				new AsiObject(TRUE_FALSE, "The sun is a star.", "true", 1, "true", "false"),
				new AsiObject(MULTIPLE_ANSWER, "Which are prime?", "true;false;true", 1, "2", "4", "5"),
				new AsiObject(ORDERING, "Order from small to large.", "1;2;0", 1, "10", "1", "5"),
				matching,
				new AsiObject(FILL_IN_THE_BLANK, "The capital of France is ___.", "Paris", 1),
				new AsiObject(NUMERIC, "Half of 9?", "4.5", 1),
				new AsiObject(ESSAY, "Describe your strategy.", null, 1),
				new AsiObject(SHORT_ANSWER, "Name a game you like.", null, 1),
				calculated,
				new AsiObject(FILE_UPLOAD, "Upload your score sheet.", null, 1),
				new AsiObject(HOTSPOT, "Click the goal. <img src=\"/bbcswebdav/xid-1_1\">", "120,80", 1),
				new AsiObject(FIB_PLUS, "[a] is the capital of [b].", "Rome;Italy", 1),
				new AsiObject(JUMBLED_SENTENCE, "The [x] sat on the [y].", "cat;mat", 1, "mat", "cat", "dog"),
				new AsiObject(BINARY_CHOICE, "Is water wet?", "Yes", 1, "Yes", "No"),
				new AsiObject(QUIZ_BOWL, "Who wrote Hamlet?", "Shakespeare", 1));
		survey = seedContent(courseId, "EdugameCloud survey",
				new AsiObject(LIKERT_SCALE, "The game was fun.", null, 1, "Agree", "Neutral", "Disagree"),
				new AsiObject(ESSAY, "What would you change?", null, 1));

		new File(STORAGE).mkdirs();
		// The hotspot image is a blank 64 by 48 PNG, and the SQL rows below tie file id 1 to it
		// through a blob and a course URL.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(STORAGE + "hotspot.png"));
		try (Connection con = NewBaseDbLoader.getPlatformConnection()) {
			con.createStatement().execute("INSERT INTO XYF_FILES VALUES (1); INSERT INTO XYF_BLOBS VALUES (1, 'hotspot.png');"
					+ " INSERT INTO XYF_FILE_VERSIONS VALUES (1, 1); INSERT INTO XYF_URLS VALUES (1, '/courses/EGC101/hotspot.png')");
		}
	}

	/** A content item with its test or survey, gradebook line item and outcome definition. */
	private static Content seedContent(Id courseId, String title, AsiObject... questions) {
		AssessmentWrapper assessment = new AssessmentWrapper(Arrays.asList(questions));
		assessment.persist();
		OutcomeDefinition outcomeDefinition = new OutcomeDefinition(assessment.getId());
		outcomeDefinition.persist();
		new Lineitem(courseId, assessment.getIdAsString(), outcomeDefinition).persist();
		Content content = new Content(title, courseId, outcomeDefinition);
		content.persist();
		return content;
	}
}
