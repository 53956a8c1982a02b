/*
 * Exposes a Blackboard SOAP web service through which an external client reads test or survey
 * content as JSON, fetches hotspot image bytes, opens a test attempt and then submits answers to
 * it. initializeExternalTestResult finds or creates the gradebook Outcome for the user's course
 * membership. It then creates an assessment attempt plus a linked gradebook Attempt marked in
 * progress, and returns the attempt id with per-question value sets. submitResults either reloads
 * that attempt by its id or builds a new one the same way. It then writes the answers by position,
 * grades, and sets the final status. The JSON and submit paths catch every exception and return
 * text starting with "Error: " instead of throwing.
 */
package com.prireza.edugamecloudwebservices;

import blackboard.apis.assessment.AsiAttemptWrapper;
import blackboard.apis.assessment.AssessmentAttemptWrapper;
import blackboard.apis.assessment.AssessmentWrapper;
import blackboard.apis.assessment.QuestionAttemptWrapper;
import blackboard.data.content.Content;
import blackboard.data.course.CourseMembership;
import blackboard.data.gradebook.Lineitem;
import blackboard.data.gradebook.impl.Attempt;
import blackboard.data.gradebook.impl.IAttempt;
import blackboard.data.gradebook.impl.Outcome;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.data.qti.asi.AsiMetadata;
import blackboard.data.qti.asi.AsiObject;
import blackboard.data.user.User;
import blackboard.persist.DataType;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;
import blackboard.persist.content.ContentDbLoader;
import blackboard.persist.course.CourseMembershipDbLoader;
import blackboard.persist.gradebook.LineitemDbLoader;
import blackboard.persist.gradebook.impl.AttemptDbLoader;
import blackboard.persist.gradebook.impl.OutcomeDbLoader;
import blackboard.persist.user.UserDbLoader;
import blackboard.platform.ws.SessionVO;
import blackboard.platform.ws.WebserviceContext;
import blackboard.platform.ws.anns.FinalMethodDoNotChange;
import blackboard.platform.ws.anns.FinalWebServiceMethodsDoNotChange;

import com.prireza.edugamecloudwebservices.JSON.JSONArray;
import com.prireza.edugamecloudwebservices.JSON.JSONObject;
import com.prireza.edugamecloudwebservices.data.TestExtended;
import com.prireza.edugamecloudwebservices.data.TestQuestions;
import com.prireza.edugamecloudwebservices.save.TestAttemptSave;

import java.util.Calendar;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.apache.log4j.Logger;

/**
 * The annotations publish the service under the name "EdugameCloud" as a document/literal wrapped
 * SOAP binding, and list getTestData and getSurveyData under version 1 as methods whose signatures
 * are to stay fixed.
 */
@WebService(
        name = "EdugameCloud",
        serviceName = "EdugameCloud",
        portName = "WS"
)
@FinalWebServiceMethodsDoNotChange(methods = {"1:getTestData", "1:getSurveyData"}, releaseDates = "1:Release 9.1 Jan. 2015")

@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.WRAPPED)
public class EdugameCloudWSImpl implements EdugameCloudWS
{
   // Key under which initializeEdugameCloudWS records the client's web-service version on the
   // session.
   private static final String THIS_WS_NAME = "EdugameCloud";
   static Logger logger = Logger.getLogger("com.prireza.edugamecloudwebservices");
  
   // Records client version 1 for this service on the caller's current session and returns that
   // session's unique id, which the client uses as its session id.
   @WebMethod(action="initializeEdugameCloudWS")
   @WebResult(name="session")
   @FinalMethodDoNotChange(parameterTypes = {}, returnType = "java.lang.Object", since = "1")
   public String initializeEdugameCloudWS()
   {
      logger.info("INFO!!! Enter initializeEdugameCloudWS @WebMethod");
      SessionVO session = WebserviceContext.getCurrentSession();
      session.setClientWebServiceVersion(THIS_WS_NAME, 1L);
      return session.getUniqueId();
   }
      
   // Turns the id string into a Content Id, loads the content, lets TestExtended populate itself
   // from it and returns its JSON text. Any exception, such as a malformed id or missing content,
   // becomes "Error: " plus the message, so callers must check for that prefix rather than expect
   // a fault. The input and the result are both logged.
   @WebMethod(action="getTestData")    
   @FinalMethodDoNotChange(parameterTypes = "java.lang.String", returnType = "java.lang.String", since = "1")
   public String getTestData(String contentID) {
       logger.info("INFO!!! Enter getTestData @WebMethod");
       logger.info("contendID: " + contentID);
       String result = "";
       try {
           Id persistId = Id.generateId(new DataType(Content.class), contentID);
               
           Content content = ContentDbLoader.Default.getInstance().loadById(persistId);
           
           TestExtended test = new TestExtended();

           test.populate(content);
           
           result = result + test.toJSONString();

       } catch (Exception e) {
           result = "Error: "+e.getMessage();
       }
      logger.info("getTestData(" + contentID + ") result: " + result);
      return result;
   }//end getTestData
   
   // Same load-and-serialise path as getTestData, also through TestExtended, but without logging
   // the id or the result.
   @WebMethod(action = "getSurveyData")    
   @FinalMethodDoNotChange(parameterTypes = "java.lang.String", returnType = "java.lang.String", since = "1")
   public String getSurveyData (String contentID) {
       logger.info("INFO!!! Enter getSurveyData @WebMethod");
       String result = "";
       try {
           Id persistId = Id.generateId(new DataType(Content.class), contentID);
           Content content = ContentDbLoader.Default.getInstance().loadById(persistId);
           TestExtended test = new TestExtended();
           test.populate(content);
           
           result = result + test.toJSONString();
       } catch (Exception e) {
           result = "Error: "+e.getMessage();
       }
       
       return result;
   }
   
   // Delegates to TestQuestions.getImageDataBytes with the content id, a fixed storage root and
   // the HOTSPOT question type, then boxes the bytes for the SOAP return type; unlike the JSON
   // methods, exceptions are not caught here.
   @WebMethod(action="GetImageData")    
   @FinalMethodDoNotChange(parameterTypes = "java.lang.String", returnType = "java.lang.Byte[]", since = "1")
   public Byte[] GetImageData (String contentID) {
       logger.info("INFO!!! Enter GetImageData @WebMethod");
       return bytesToObjects(TestQuestions.getImageDataBytes(
                            contentID,
                            "C:/blackboard/content/storage/",
                            AsiMetadata.BbmdQuestionType.HOTSPOT
                            ));
   }
   
   // Copies each primitive byte into a boxed array of the same length in the same order. A null
   // input gives null and an empty input gives an empty array; for example {5, -1} becomes {Byte
   // 5, Byte -1}.
   Byte[] bytesToObjects(byte[] bytesPrim) {
        if (bytesPrim == null) {return null;}
        Byte[] bytes = new Byte[bytesPrim.length];

        int i = 0;
        for (byte b : bytesPrim) bytes[i++] = b; 
        return bytes;
    }   
   
      
   // The SOAP action is "GetTestCalculatedFormulaValueSetsForUser", not the Java method name, so
   // clients call it by that action. It prepares an attempt for the user and returns its id plus
   // one value set per question, which the client needs before calling SubmitExternalTestResult.
   @WebMethod(action="GetTestCalculatedFormulaValueSetsForUser")    
   @FinalMethodDoNotChange(parameterTypes = {"java.lang.String", "java.lang.String"}, returnType = "java.lang.String", since = "1")
   public String initializeExternalTestResult(String contentID, String userID) {
       String result = "";
       JSONArray variableSets = new JSONArray();

       try {
        
          // Both the content id and the user id are converted with Id.toId using the AsiObject
          // data type.
          Id persistId = Id.toId(new DataType(AsiObject.class), contentID);
          Id userPersistId = Id.toId(new DataType(AsiObject.class), userID);
                  
          Content content = ContentDbLoader.Default.getInstance().loadById(persistId);
          Id assessmentPersistId = content.getGradebookItem().getAssessmentId();   
          // The user's membership in the content's course; its id is the key for loading that
          // user's outcomes.
          CourseMembership courseMembership = CourseMembershipDbLoader.Default.getInstance().loadByCourseAndUserId(content.getCourseId(), userPersistId);

          // get the outcome that matches this user and test (assessment)
          List<Outcome> outcomes = OutcomeDbLoader.Default.getInstance().loadByCourseUserId(courseMembership.getId());
          Outcome outcome = null;
          // The search runs only when the content has an assessment id and the user has outcomes;
          // the first outcome whose definition points at the same assessment wins.
          if (assessmentPersistId != null && outcomes.size()>0) {
              // find an outcome with our assessment id
              for (Outcome o: outcomes){
                  if (assessmentPersistId.equals(o.getOutcomeDefinition().getAssessmentId())) {
                      outcome = o;
                      break;
                  }
              }
          }

          // The same assessment is loaded as a wrapper, used both to locate its line item and to
          // create the assessment attempt.
          AssessmentWrapper assessmentWrapper = AssessmentWrapper.loadById(content.getGradebookItem().getAssessmentId());
          
          // With no existing outcome, the course's line items are scanned for one whose assessment
          // id string equals the wrapper's id string, and a new outcome tying the membership to
          // that line item's definition is persisted.
          if (outcome == null) {
              // no outcome, create a new outcome.
              List<Lineitem> lineitems = LineitemDbLoader.Default.getInstance().loadByCourseId(content.getCourseId());
              OutcomeDefinition outcomeDefinition = null;
              for (Lineitem lineitem: lineitems) {
                  if (assessmentWrapper.getIdAsString().equals(lineitem.getAssessmentId())) {
                      outcomeDefinition = lineitem.getOutcomeDefinition();
                      break;
                  }
              }

              if (outcomeDefinition != null) {
                  outcome = new Outcome();           
                  outcome.setCourseMembershipId(courseMembership.getId());            
                  outcome.setOutcomeDefinitionId(outcomeDefinition.getId());           
                  outcome.persist(); 
              }
          }

          // Reached when no outcome existed and no line item matched the assessment.
          if (outcome == null) {
              return "Error: Unable to create outcome.";
          }

          
          // The new assessment attempt is created with the outcome's current attempt count, read
          // before the gradebook attempt below is added.
          AssessmentAttemptWrapper assessmentAttemptWrapper = assessmentWrapper.createAttempt(false, outcome.getAttemptCount(), null);
          
          //////////// attempt ///////////
          Attempt attempt = outcome.createAttempt();
          attempt.setResultObjectId(assessmentAttemptWrapper.getId());
          attempt.setStatus(IAttempt.Status.IN_PROGRESS);
          attempt.persist();

          // build a response to the web service consumer
          List<AsiAttemptWrapper> questionWrappers = assessmentAttemptWrapper.getContents();
          // start and end bracket the array; each question contributes the object from
          // TestAttemptSave.getValueSet in content order, and a test with no questions yields an
          // empty array.
          variableSets.start();
          ////////////// loop question addition //////////
          if (questionWrappers.size() > 0) {
              for (int i = 0; i < questionWrappers.size(); i++) {
                
                              variableSets.addJSONObject(TestAttemptSave.getValueSet(questionWrappers.get(i)));
               
              }
          }
          variableSets.end();

          JSONObject resultObject = new JSONObject();
          resultObject.start();          
          //return the attemptID back to client
          String attemptIdString = attempt.getId().toString();
          // Keeps only the text after "key=" and before the next comma; for example an id string
          // containing "key=_57_1, ..." gives "_57_1", which is what the client passes back as
          // attemptID.
          attemptIdString = attemptIdString.substring(attemptIdString.indexOf("key=") + 4);
          attemptIdString = attemptIdString.substring(0, attemptIdString.indexOf(","));
          resultObject.addItem("attemptID", attemptIdString);

          resultObject.addArray("variableSets", variableSets);
          resultObject.end();
          // The returned JSON object holds the items attemptID and variableSets.
          result = result + resultObject.toString();

       } catch (Exception e) {
           // Outcomes and attempts persisted before a failure stay stored, while the caller
           // receives only the error text.
           result = result + "Error: "+e.getMessage();
       }
       
      return result;         
   }//end initializeExternalTestResult

   // Submits answers as a test, so grading status depends on whether any question needs manual
   // grading.
   @WebMethod(action="SubmitExternalTestResult")    
   @FinalMethodDoNotChange(parameterTypes = {"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String[]"}, returnType = "java.lang.String", since = "1")
   public String SubmitExternalTestResult (String contentID, String userID,  String attemptID, String[] answersList) {
       logger.info("INFO!!! Enter SubmitExternalTestResult @WebMethod");
       return submitResults(contentID, userID, attemptID, answersList, false);
   }
   
   // Submits answers as a survey: the attempt always ends COMPLETED and no score or grade is set.
   @WebMethod(action="SubmitExternalSurveyResult")    
   @FinalMethodDoNotChange(parameterTypes = {"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String[]"}, returnType = "java.lang.String", since = "1")
   public String SubmitExternalSurveyResult(String contentID, String userID, String attemptID, String[] answersList) {
       logger.info("INFO!!! Enter SubmitExternalSurveyResult @WebMethod");
       return submitResults(contentID, userID, attemptID, answersList, true);
   }

   // Shared submit path for tests and surveys, distinguished only by isSurvey. It returns
   // diagnostic text built from each setAnswer result and the graded attempt's figures, or that
   // text with an appended error.
   private String submitResults(String contentID, String userID, String attemptID, String[] answersList, boolean isSurvey) {
       String result = "";
       try {

          Id persistId = Id.toId(new DataType(AsiObject.class), contentID);
          Id userPersistId = Id.toId(new DataType(AsiObject.class), userID);
       
          Content content = ContentDbLoader.Default.getInstance().loadById(persistId);
          User user = UserDbLoader.Default.getInstance().loadById(userPersistId);

          AssessmentAttemptWrapper assessmentAttemptWrapper;
          Attempt attempt;
          
          // A null or empty attemptID means the client skipped initializeExternalTestResult, so
          // the outcome and attempt are found or created here exactly as there, with creation,
          // attempted and modified dates set to now.
          if (attemptID == null || attemptID.equals("")) {
              
              
              Id assessmentPersistId = content.getGradebookItem().getAssessmentId(); 
              CourseMembership courseMembership = CourseMembershipDbLoader.Default.getInstance().loadByCourseAndUserId(content.getCourseId(), userPersistId);
              // get the outcome that matches this user and test (assessment)
              List<Outcome> outcomes = OutcomeDbLoader.Default.getInstance().loadByCourseUserId(courseMembership.getId());
              Outcome outcome = null;
              if (assessmentPersistId != null && outcomes.size()>0) {
                  // find an outcome with our assessment id
                  for (Outcome o: outcomes){
                      if (assessmentPersistId.equals(o.getOutcomeDefinition().getAssessmentId())) {
                          outcome = o;
                          break;
                      }
                  }
              }

              AssessmentWrapper assessmentWrapper = AssessmentWrapper.loadById(content.getGradebookItem().getAssessmentId());

              if (outcome == null) {
                  // no outcome, create a new outcome.
                  List<Lineitem> lineitems = LineitemDbLoader.Default.getInstance().loadByCourseId(content.getCourseId());
                  OutcomeDefinition outcomeDefinition = null;
                  for (Lineitem lineitem: lineitems) {
                      if (assessmentWrapper.getIdAsString().equals(lineitem.getAssessmentId())) {
                          outcomeDefinition = lineitem.getOutcomeDefinition();
                          break;
                      }
                  }

                  if (outcomeDefinition != null) {
                      outcome = new Outcome();           
                      outcome.setCourseMembershipId(courseMembership.getId());            
                      outcome.setOutcomeDefinitionId(outcomeDefinition.getId());           
                      outcome.persist(); 
                  }
              }

              if (outcome == null) {
                  return "Error: Unable to create outcome.";
              }
              
             assessmentAttemptWrapper = assessmentWrapper.createAttempt(false, outcome.getAttemptCount(), null);          
             //////////// attempt ///////////
             attempt = outcome.createAttempt();
             attempt.setResultObjectId(assessmentAttemptWrapper.getId());
             // Each date comes from its own Calendar.getInstance call, so the three values can
             // differ by a few milliseconds.
             attempt.setDateCreated(Calendar.getInstance());
             attempt.setAttemptedDate(Calendar.getInstance());
             attempt.setDateModified(Calendar.getInstance());
             attempt.persist();
                     
          }
          else {                              
              // An existing attempt is loaded from the id the client got back, marked COMPLETED
              // and persisted at once, and its assessment attempt is reached through the stored
              // result object id; the status is set again below after grading.
              Id attemptPersistID = Id.toId( new DataType(Attempt.class), attemptID);
              attempt = AttemptDbLoader.Default.getInstance().loadById(attemptPersistID);
              attempt.setStatus(IAttempt.Status.COMPLETED);
              attempt.persist();
              assessmentAttemptWrapper = AssessmentAttemptWrapper.loadById(attempt.getResultObjectId());
          }
          // Answers are matched to questions by position: answersList[i] is written to question i,
          // so the array needs at least as many entries as there are questions. A shorter array
          // throws ArrayIndexOutOfBoundsException, which the catch turns into error text, and
          // surplus entries are ignored.
          List<AsiAttemptWrapper> questionWrappers = assessmentAttemptWrapper.getContents();
          
        if (questionWrappers.size() > 0) {
            for (int i = 0; i < questionWrappers.size(); i++) {
                result += TestAttemptSave.setAnswer(answersList[i], questionWrappers.get(i), user, isSurvey);
            }
        }
        
        // set grade
        assessmentAttemptWrapper.gradeAttempt(isSurvey);
        // persists the wrapper and the attempts.
        assessmentAttemptWrapper.persist();

        
        // Checked after grading; any essay or short-answer question means the attempt cannot be
        // scored automatically.
        Boolean needGradingStatus = hasNeedGradingStatusQuestions(assessmentAttemptWrapper);                
                
        // Surveys complete without a score. Tests with essay or short-answer questions become
        // NEEDS_GRADING without a score. Other tests complete with the graded points as score and
        // the points' string form as grade.
        if (isSurvey){
            attempt.setStatus(IAttempt.Status.COMPLETED);
        } else {
            if(needGradingStatus) {
                attempt.setStatus(IAttempt.Status.NEEDS_GRADING);
            }
            else{
                attempt.setStatus(IAttempt.Status.COMPLETED);
                
                attempt.setScore(assessmentAttemptWrapper.getPoints());
                attempt.setGrade(assessmentAttemptWrapper.getPoints().toString());
                              
            }
        }
        
        attempt.persist();
        // The diagnostics follow the concatenated setAnswer outputs: assessment attempt id,
        // possible, manual and earned points, wrapper status, attempt date, the needs-grading flag
        // and a fixed library marker.
        result += assessmentAttemptWrapper.getIdAsString();
        result += " test's possiblePoints: "+assessmentAttemptWrapper.getPossiblePoints()+";";
        result += " test's manualPoints: "+assessmentAttemptWrapper.getManualPoints()+";";
        result += " test's points: "+assessmentAttemptWrapper.getPoints()+";";
        result += " attemptWrapper's status: "+assessmentAttemptWrapper.getStatus();
        result += " attempt date: "+attempt.getAttemptedDate();
        result += " attempt has a 'NeedGrading' Status Questions: "+needGradingStatus;
        result += " lib version: 56";

        } catch (Exception e) {
            // Appended rather than assigned, so any setAnswer text produced before the failure
            // stays in front of the error message.
            result += "Error: "+e.getMessage();
        }

      return result;         
   }
   
    // Casts each content item of the attempt to QuestionAttemptWrapper and returns true at the
    // first ESSAY or SHORT_ANSWER question, or false when none is found, including for an attempt
    // with no questions. A PersistenceException from loading the contents is printed to standard
    // error.
    private Boolean hasNeedGradingStatusQuestions(AssessmentAttemptWrapper assessmentAttemptWrapper) {
        List<AsiAttemptWrapper> questionWrappers = null;
        try {
            questionWrappers = assessmentAttemptWrapper.getContents();
        } catch (PersistenceException ex) {
            ex.printStackTrace();
        }
        if (questionWrappers.size() > 0) {
            for (int i = 0; i < questionWrappers.size(); i++) {
                QuestionAttemptWrapper question = (QuestionAttemptWrapper) questionWrappers.get(i);
                AsiMetadata.BbmdQuestionType qType = question.getQuestion().getQuestionType();
                if (AsiMetadata.BbmdQuestionType.ESSAY == qType || AsiMetadata.BbmdQuestionType.SHORT_ANSWER == qType) {
                    return true;
                }

            }
        }
        return false;
  
    }
}
