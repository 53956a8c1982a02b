/*
 * Drives the web service against a course seeded once in seedCourse, whose test, survey and
 * student ids every test reads from static fields. It checks the JSON of test and survey data, the
 * hotspot image bytes, starting and submitting attempts, and the error strings given for bad ids,
 * bad answers, local or loopback file urls and content with no line item. Objects persisted by one
 * test stay in the shared static store for the tests that follow.
 */
package com.prireza.edugamecloudwebservices;

import static org.junit.Assert.*;

import blackboard.apis.assessment.AssessmentWrapper;
import blackboard.data.content.Content;
import blackboard.data.content.ContentFile;
import blackboard.data.course.CourseMembership;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType;
import blackboard.data.qti.asi.AsiObject;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.platform.LearnHost;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class EdugameCloudWSImplTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own service; only
	 * the seeded ids are shared.
	 */
	private final EdugameCloudWSImpl ws = new EdugameCloudWSImpl();
	private static String testId;
	private static String surveyId;
	private static String userId;

	/**
	 * Runs once before all tests; the ids are kept in their external string form, such as _3_1,
	 * which the service methods take.
	 */
	@BeforeClass
	public static void seedCourse() throws Exception {
		LearnHost.seed();
		testId = LearnHost.test.getIdAsString();
		surveyId = LearnHost.survey.getIdAsString();
		userId = LearnHost.student.getIdAsString();
	}

	/** The right answer to each of the test's questions; matching in the shown order, the file as given. */
	private static String[] answers(String file) {
		// Seventeen entries, one per question type, in the order of BbmdQuestionType: index 2
		// answers the true/false question, index 10 the calculated one (its variable set x=3,y=4,
		// then ';7'), index 11 the file upload.
		return new String[] {"1", "0", "true", "true;false;true", "1;2;0", "2;0;1", "Paris", "4.5", "I aim first.", "Chess",
				"x=3,y=4;7", file, "120,80", "Rome;Italy", "cat;mat", "Yes", "Shakespeare"};
	}

	@Test
	public void initializeEdugameCloudWSReturnsSessionId() {
		assertFalse(ws.initializeEdugameCloudWS().isEmpty());
	}

	@Test
	public void getTestAndSurveyDataListTheirQuestions() {
		String test = ws.getTestData(testId);
		assertTrue(test, test.startsWith("{\"id\":\"" + testId + "\",\"title\":\"EdugameCloud test\",\"questions\":[{\"id\":\"_"));
		for (BbmdQuestionType type : BbmdQuestionType.values()) {
			assertTrue(type.name(), test.contains("\"type\":\"" + type.name() + "\""));
		}
		assertTrue(test.contains("\"text\":\"2 + 2 = ?\",\"answers\":[\"3\",\"4\",\"5\"]}"));
		String survey = ws.getSurveyData(surveyId);
		// The survey must hold a LIKERT_SCALE question and end with an essay whose answers array
		// is empty; the backslashes keep ?, [ and ] literal in the regex.
		assertTrue(survey, survey.matches(".*\"type\":\"LIKERT_SCALE\".*\"type\":\"ESSAY\",\"text\":\"What would you change\\?\",\"answers\":\\[\\]}\\]}"));
		// Keys start at 1, so no stored object has id _0_1 and both calls must give an error
		// string instead of JSON.
		assertTrue(ws.getTestData("_0_1").startsWith("Error: "));
		assertTrue(ws.getSurveyData("_0_1").startsWith("Error: "));
	}

	@Test
	public void getImageDataReturnsTheHotspotImage() throws Exception {
		byte[] image = Files.readAllBytes(Paths.get(LearnHost.STORAGE + "hotspot.png"));
		// Arrays.toString compares contents and shows the bytes on failure; assertEquals on the
		// arrays themselves would compare references.
		assertEquals(Arrays.toString(image), Arrays.toString(ws.GetImageData(testId)));
		assertNull(ws.GetImageData(surveyId));
	}

	@Test
	public void initializeThenSubmitGradesTheAnswers() {
		String init = ws.initializeExternalTestResult(testId, userId);
		// The reply names the new attempt and maps the calculated question's id to its variable
		// set; group 1 captures the attempt id for the submit.
		Matcher attempt = Pattern.compile("\\{\"attemptID\":\"(_\\d+_1)\",\"variableSets\":\\[\\{\"_\\d+_1\":\"x=3,y=4\"}]}").matcher(init);
		assertTrue(init, attempt.matches());
		// Persisting gives the file an id, and that id, sent as the file answer, is what the
		// result reports as loaded.
		ContentFile sheet = new ContentFile("/courses/EGC101/sheet.txt");
		sheet.persist();

		String result = ws.SubmitExternalTestResult(testId, userId, attempt.group(1), answers(sheet.getIdAsString()));
		assertTrue(result, result.contains("ContentFile loaded by Id"));
		// manualPoints sums the possible points of essay and short answer questions, here 2.0 of
		// the 17.0.
		assertTrue(result, result.contains("possiblePoints: 17.0; test's manualPoints: 2.0; test's points: 14.0;"
				+ " attemptWrapper's status: NEEDS_GRADING"));
		assertFalse(result, result.contains("Error"));
	}

	@Test
	public void submitWithoutAttemptIdCreatesTheAttemptAndFetchesNoLocalFileUrl() throws Exception {
		File sheet = File.createTempFile("sheet", ".txt");
		// A file: url from toURI must be refused, and nothing may be copied into the student's
		// folder under the content root.
		String result = ws.SubmitExternalTestResult(testId, userId, "", answers(sheet.toURI().toString()));
		assertTrue(result, result.contains("test's points: 14.0;"));
		assertTrue(result, result.contains("Only an http or https file url is allowed"));
		assertFalse(new File("C:/blackboard/content/users/student/" + sheet.getName()).exists());

		// Port 0 lets the system pick a free loopback port; the handler answers 200 with length
		// -1, meaning no body.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
		server.start();
		try {
			result = ws.SubmitExternalTestResult(testId, userId, "", answers("http://localhost:" + server.getAddress().getPort() + "/local.txt"));
		} finally {
			server.stop(0);
		}
		assertTrue(result, result.contains("A file url of an internal host is not allowed"));
		assertFalse(new File("C:/blackboard/content/users/student/local.txt").exists());
	}

	@Test
	public void submitSurveyCompletesWithoutPoints() {
		// Survey grading gives each question 0 points and never sets NEEDS_GRADING, so 0.0 and
		// COMPLETED are expected.
		String result = ws.SubmitExternalSurveyResult(surveyId, userId, "", new String[] {"0", "More levels"});
		assertTrue(result, result.contains("test's points: 0.0; attemptWrapper's status: COMPLETED"));
	}

	@Test
	public void submitReportsWrongAnswersAndMissingGradebook() {
		String[] answers = answers("");
		// A non-numeric answer to the first, multiple choice question must make the reply start
		// with the exception's name.
		answers[0] = "four";
		assertTrue(ws.SubmitExternalTestResult(testId, userId, "", answers).startsWith("IllegalArgumentException error"));
		assertTrue(ws.SubmitExternalTestResult(testId, userId, "", new String[] {"1"}).contains("Error: "));

		// A second course with its own assessment and content, for which no Lineitem is persisted;
		// the student is enrolled in it.
		Id otherCourseId = Id.generateId(new DataType(Content.class), "_course_2");
		new CourseMembership(otherCourseId, LearnHost.student.getId()).persist();
		AssessmentWrapper assessment = new AssessmentWrapper(Arrays.asList(new AsiObject(BbmdQuestionType.ESSAY, "Why?", null, 1)));
		assessment.persist();
		Content ungraded = new Content("No line item", otherCourseId, new OutcomeDefinition(assessment.getId()));
		ungraded.persist();
		assertEquals("Error: Unable to create outcome.", ws.initializeExternalTestResult(ungraded.getIdAsString(), userId));
		assertEquals("Error: Unable to create outcome.", ws.SubmitExternalTestResult(ungraded.getIdAsString(), userId, "", answers));
	}
}
