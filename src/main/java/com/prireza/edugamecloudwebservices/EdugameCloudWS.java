package com.prireza.edugamecloudwebservices;

public interface EdugameCloudWS {
    /**
     * The client passes:
     * (no parameters)
     * 
     * The server returns:
     * A String object (sessionID) with the session id from the current caller
     */
    String initializeEdugameCloudWS();
    
    String getTestData(String contentID);

    String getSurveyData(String contentID);

    Byte[] GetImageData(String contentID);
    
    String initializeExternalTestResult(String contentID, String userID);
    
    /**
     * answersList is matched to the attempt's questions by position. An empty or null attemptID
     * makes the server start a new attempt and grade it in the same call.
     */
    String SubmitExternalTestResult(String contentID, String userID, String attemptID,
                           String[] answersList);
    
    String SubmitExternalSurveyResult(String contentID, String userID, String attemptID, 
                                      String[] answersList);
  
}
