/*
 * Writes a learner's answer, given as one string, into a Blackboard question attempt and reports
 * what happened as text. setAnswer reads the question type from the attempt, casts it to the
 * matching wrapper and parses the string in that type's format. For most types it then grades the
 * attempt, marks it completed and persists it. For file-upload questions it finds an existing
 * content file by id, or downloads the file from an http(s) URL into the user's content-system
 * folder, and then attaches it. getValueSet reports the variable set of calculated questions as a
 * small JSON object.
 */
package com.prireza.edugamecloudwebservices.save;

import blackboard.apis.assessment.AsiAttemptWrapper;
import blackboard.apis.assessment.CalculatedQuestionAttemptWrapper;
import blackboard.apis.assessment.EitherOrQuestionAttemptWrapper;
import blackboard.apis.assessment.EssayQuestionAttemptWrapper;
import blackboard.apis.assessment.FileUploadQuestionAttemptWrapper;
import blackboard.apis.assessment.FillInTheBlankPlusQuestionAttemptWrapper;
import blackboard.apis.assessment.FillInTheBlankQuestionAttemptWrapper;
import blackboard.apis.assessment.HotspotQuestionAttemptWrapper;
import blackboard.apis.assessment.JumbledSentenceQuestionAttemptWrapper;
import blackboard.apis.assessment.MatchingQuestionAttemptWrapper;
import blackboard.apis.assessment.MultipleAnswerQuestionAttemptWrapper;
import blackboard.apis.assessment.MultipleChoiceQuestionAttemptWrapper;
import blackboard.apis.assessment.NumericQuestionAttemptWrapper;
import blackboard.apis.assessment.OrderingQuestionAttemptWrapper;
import blackboard.apis.assessment.QuestionAttemptWrapper;
import blackboard.apis.assessment.QuizBowlQuestionAttemptWrapper;
import blackboard.apis.assessment.TrueFalseQuestionAttemptWrapper;
import blackboard.base.FormattedText;
import blackboard.base.FormattedText.Type;
import blackboard.cms.filesystem.CSContext;
import blackboard.data.BbFile;
import blackboard.data.content.ContentFile;
import blackboard.data.gradebook.impl.AttemptFile;
import blackboard.data.gradebook.impl.IAttempt.Status;
import blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType;
import blackboard.data.qti.asi.AsiObject;
import blackboard.data.qti.results.ItemResult;
import blackboard.data.qti.results.Response;
import blackboard.data.user.User;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.content.ContentFileDbLoader;

import com.prireza.edugamecloudwebservices.JSON.SimpleJSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TestAttemptSave {
	
	static Logger logger = Logger.getLogger(TestAttemptSave.class);

	/**
	 * Set answer for the question in test
	 * @param answer
	 * 			answer from in form representing answer giver. <br/>
	 * 			Examples:
	 * 			<ul>
	 * 				<li>for Text question answer is a text line.</li>
	 * 				<li>for Multiple answer question answer is a ';'-separated list of true/false literals representing user choises for each answer</li>
	 * 			</ul>
	 * @param attempt
	 * 			attempt by test question
	 * @param user
	 * 			user giving the answer
	 * @param isSurvey
	 * 			Set to true if a survey test or false if not. If a survey, test attempts are not graded.
	 * @return messages collected while saving the answer, including any error
	 */
	public static String setAnswer(String answer, AsiAttemptWrapper attempt, User user,  boolean isSurvey){
		logger.info("Enter setAnswer");
		logger.info("params: answer:"+answer);
		// Messages are appended to this string; an exception ends processing and adds an error
		// line, so the caller learns of failures only through the returned text.
		String result = "";
		try{
			// The attempt must be a QuestionAttemptWrapper; otherwise the ClassCastException lands
			// in the general catch below.
			QuestionAttemptWrapper wrapper = (QuestionAttemptWrapper) attempt;
			BbmdQuestionType qType = wrapper.getQuestion().getQuestionType();
			if (BbmdQuestionType.MULTIPLE_CHOICE == qType || BbmdQuestionType.LIKERT_SCALE == qType){
				MultipleChoiceQuestionAttemptWrapper questionAttemptWrapper = (MultipleChoiceQuestionAttemptWrapper) wrapper;
				// A non-numeric answer throws NumberFormatException, a subclass of
				// IllegalArgumentException, so it is reported through the first catch.
				questionAttemptWrapper.setGivenAnswer(Integer.parseInt(answer));
				// Grading works on the answer just set and runs before persist writes the attempt;
				// every grading branch keeps this order of set, grade, status, persist.
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.TRUE_FALSE == qType){
				TrueFalseQuestionAttemptWrapper questionAttemptWrapper = (TrueFalseQuestionAttemptWrapper) wrapper;
				// Only the exact lowercase string "true" counts as true; "True" or "1" become
				// false.
				questionAttemptWrapper.setGivenAnswer("true".equals(answer));
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.MULTIPLE_ANSWER == qType){
				MultipleAnswerQuestionAttemptWrapper questionAttemptWrapper = (MultipleAnswerQuestionAttemptWrapper) wrapper;
				// String.split drops trailing empty items, so "true;false;" gives two booleans,
				// not three; "true;false;true" gives [true, false, true].
				String[] multipleAnswers = answer.split(";");
				boolean[] booleans = new boolean[multipleAnswers.length];
				for (int j=0; j< multipleAnswers.length; j++) {
					booleans[j] = "true".equals(multipleAnswers[j]);
				}
				questionAttemptWrapper.setGivenAnswer(booleans);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.ORDERING == qType) {
				OrderingQuestionAttemptWrapper questionAttemptWrapper = (OrderingQuestionAttemptWrapper) wrapper;
				String[] multipleAnswers = answer.split(";");
				Integer[] integers = new Integer[multipleAnswers.length];
				for (int j=0; j< multipleAnswers.length; j++) {
					// Each item must be an integer; "2;0;1" becomes [2, 0, 1] and is passed on as
					// given.
					integers[j] = Integer.parseInt(multipleAnswers[j]);
				}
				questionAttemptWrapper.setGivenAnswer(integers);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.MATCHING == qType) {
				logger.info("Matching question");
				logger.info("answer array: " + answer);
				MatchingQuestionAttemptWrapper questionAttemptWrapper = (MatchingQuestionAttemptWrapper) wrapper;
				String[] multipleAnswers = answer.split(";");
				
				Integer[] integers = new Integer[multipleAnswers.length];
				// getOrder gives an order of choice values; each answered value is replaced by its
				// position in that order.
				int[] order = questionAttemptWrapper.getOrder();
				List<Integer> orderList = new ArrayList<Integer>();
				for (int k=0; k< order.length; k++) {
					orderList.add(order[k]);
				}
				
				for (int i=0; i< multipleAnswers.length; i++) {
					// With order [2, 0, 1] and answer "0;1;2", indexOf gives 1, 2 and 0, so the
					// given answer is [1, 2, 0]; a value absent from order becomes -1.
					integers[i] = orderList.indexOf(Integer.valueOf(multipleAnswers[i]));
				}
				questionAttemptWrapper.setGivenAnswer(integers);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.FILL_IN_THE_BLANK == qType){
				FillInTheBlankQuestionAttemptWrapper questionAttemptWrapper = (FillInTheBlankQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(answer);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.NUMERIC == qType){
				NumericQuestionAttemptWrapper questionAttemptWrapper = (NumericQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(answer);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.ESSAY == qType || BbmdQuestionType.SHORT_ANSWER == qType){
				// Essay and short-answer text is stored as HTML and not graded here; the status is
				// NEEDS_GRADING rather than COMPLETED.
				EssayQuestionAttemptWrapper questionAttemptWrapper = (EssayQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(new FormattedText(answer, Type.HTML));
				questionAttemptWrapper.setStatus(Status.NEEDS_GRADING);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.CALCULATED == qType){
				CalculatedQuestionAttemptWrapper questionAttemptWrapper = (CalculatedQuestionAttemptWrapper) wrapper;
				String[] answers = answer.split(";");
				// Only the second ';'-separated item is used: "v1;42" sets "42". An answer with no
				// ';' throws ArrayIndexOutOfBoundsException, which the general catch reports.
				questionAttemptWrapper.setGivenAnswer(answers[1]);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.FILE_UPLOAD == qType){
				FileUploadQuestionAttemptWrapper questionAttemptWrapper = (FileUploadQuestionAttemptWrapper) wrapper;
				
				// The answer is first tried as the id of an existing content file; when that load
				// returns null, the answer is treated as a URL.
				Id id = Id.toId(new DataType(AsiObject.class), answer);
				ContentFile file = ContentFileDbLoader.Default.getInstance().loadById(id);
				String linkName = null;
				if (null != file){
					result = result + "\nContentFile loaded by Id: 'ContentFileDbLoader.Default.getInstance().loadById(id);'";
					linkName = file.getLinkName();
				} else {
					result = result + "\nTrying to get file content from url: " + answer;
					
					// Download the file from the url into the user's folder of the content system
					CSContext ctxCS = null;
					
				    try {
					    ctxCS = CSContext.getContext();
				    	URL url = new URL(answer);
				    	// Only a file of an outside web server is fetched: no local file, no host of the server's own network
				    	if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())){
				    		throw new IllegalArgumentException("Only an http or https file url is allowed: " + answer);
				    	}
				    	// Every address the host resolves to is checked. A single wildcard,
				    	// loopback, link-local, site-local, multicast or IPv6 unique-local address
				    	// (fc00::/7, first byte 0xfc or 0xfd) rejects the whole URL.
				    	for (InetAddress address : InetAddress.getAllByName(url.getHost())){
				    		if (address.isAnyLocalAddress() || address.isLoopbackAddress() || address.isLinkLocalAddress() || address.isSiteLocalAddress()
				    				|| address.isMulticastAddress() || (address.getAddress().length == 16 && (address.getAddress()[0] & 0xfe) == 0xfc)){
				    			throw new IllegalArgumentException("A file url of an internal host is not allowed: " + answer);
				    		}
				    	}
				    	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				    	// Redirects are not followed, so the request reaches only the host checked
				    	// above; a 3xx reply is then rejected by the status test like any other
				    	// non-200 code.
				    	connection.setInstanceFollowRedirects(false);
				    	if (connection.getResponseCode() != HttpURLConnection.HTTP_OK){
				    		throw new IOException("File url answered " + connection.getResponseCode() + ": " + answer);
				    	}
				    	String fileName = answer.substring(answer.lastIndexOf("/")+1);
				    	result = result + "\nFile name parsed from answser: " + fileName;
						// The file goes into the user's own folder, /users/<userName>, as resolved
						// by the content system.
						String path = ctxCS.findEntry("/users/"+user.getUserName()).getFullPath();
						result = result + "Path from CSContext: " + path;
				        ctxCS.createFile(path, fileName, connection.getInputStream());
				        
				        result = result + "File successfully created on path: " + path + "/" + fileName;

						linkName = path + "/" + fileName;
						result = result + "\nlinkName: " + linkName;
				    } catch (Exception e) {
				    	// Errors here, including the URL rejections, are caught locally. They add
				    	// an "Error:" line, leave linkName null and still let the attempt be
				    	// persisted below.
				    	if (ctxCS != null) ctxCS.rollback();
		                result = result + "Error: "+e.getMessage() + " " + e.getClass() + "\n";
		            }
				}
				
				// With no linkName the attempt is still marked COMPLETED and persisted, only
				// without a given answer.
				if (null != linkName){
					AttemptFile attemptFile = new AttemptFile(new BbFile(linkName));
					questionAttemptWrapper.setGivenAnswer(attemptFile);
					result = result + "\nFile is successfully set as a given answer";
				} else {
					result = result + "\nFile is not found. No answer is set to the question";
				}
				// File-upload attempts are not graded here.
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();
			} else if (BbmdQuestionType.HOTSPOT == qType){
				HotspotQuestionAttemptWrapper questionAttemptWrapper = (HotspotQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(answer);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.FIB_PLUS == qType){
				FillInTheBlankPlusQuestionAttemptWrapper questionAttemptWrapper = (FillInTheBlankPlusQuestionAttemptWrapper) wrapper;
				
				// The attempt's stored result supplies the responses; each is paired by index with
				// an item of the ';'-separated answer.
				ItemResult itemResult = (ItemResult) questionAttemptWrapper.getAsiResultWrapper().getData();
				Response[] responses = itemResult.getResponses();
				String[] answerSplits = answer.split(";");
				// Items beyond the response count are ignored. Too few items throw
				// ArrayIndexOutOfBoundsException: with two responses, "a;" splits to just ["a"].
				for (int j=0; j<responses.length; j++){
					questionAttemptWrapper.setGivenAnswer(responses[j].getPliridReference(), answerSplits[j]);
				}
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.JUMBLED_SENTENCE == qType){
				JumbledSentenceQuestionAttemptWrapper questionAttemptWrapper = (JumbledSentenceQuestionAttemptWrapper) wrapper;
				ItemResult itemResult = (ItemResult) questionAttemptWrapper.getAsiResultWrapper().getData();
				Response[] responses = itemResult.getResponses();
				String[] answerSplit = answer.split(";");
				// Same index pairing as FIB_PLUS, keyed by each response's plirid reference.
				for (int j=0; j<responses.length; j++){
					questionAttemptWrapper.setGivenAnswer(responses[j].getPliridReference(), answerSplit[j]);
				}
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.BINARY_CHOICE == qType){
				EitherOrQuestionAttemptWrapper questionAttemptWrapper = (EitherOrQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(answer);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			} else if (BbmdQuestionType.QUIZ_BOWL == qType){
				QuizBowlQuestionAttemptWrapper questionAttemptWrapper = (QuizBowlQuestionAttemptWrapper) wrapper;
				questionAttemptWrapper.setGivenAnswer(answer);
				questionAttemptWrapper.gradeAttempt(isSurvey);
				questionAttemptWrapper.setStatus(Status.COMPLETED);
				questionAttemptWrapper.persist();	
			}
		} catch (IllegalArgumentException ex){
			result = result + "IllegalArgumentException error: " + ex.getMessage();
		} catch (Exception ex) {
			result = result + "Error: "+ex.getMessage() + " " + ex.getClass();
		}
		// Only the file-upload branch and the catches add text, so an empty string means the
		// answer was saved without error or the question type matched no branch.
		return result;
	}
	
	public static SimpleJSONObject getValueSet(AsiAttemptWrapper attemptWrapper){
		// As in setAnswer, a non-question attempt throws ClassCastException, but here it is not
		// caught.
		QuestionAttemptWrapper wrapper = (QuestionAttemptWrapper) attemptWrapper;
		BbmdQuestionType qType = wrapper.getQuestion().getQuestionType();
		if (BbmdQuestionType.CALCULATED == qType){
			CalculatedQuestionAttemptWrapper questionAttemptWrapper = (CalculatedQuestionAttemptWrapper) wrapper;
			// The JSON pairs the attempt id with the ident of the attempt's variable set.
			return new SimpleJSONObject(questionAttemptWrapper.getIdAsString(), questionAttemptWrapper.getVariableSet().getIdent());
		} else {
			// Every other question type gives null, so callers must check before use.
			return null;
		}
	}
}
