public final class RequestUrlBuilder{
    private String messageKey;
    private String response;
    private String[] params;
    /**
     * The URL template comes from messages.properties under messageKey. Its markers @, $, # and ^
     * are each three characters long and are filled in order with params. The finished URL is then
     * requested with GET.
     */
    public RequestUrlBuilder(String messageKey,String[] params,Object source,String response){
       
             this.messageKey = messageKey;
             this.params = params;
             this.response  = response;
             String url = null;
            // A null key, or a parameter count other than 1, 2 or 4, leaves url null, and the
            // request is still started.
            if(messageKey!=null){
                 if(this.params.length == 4){
                    String param0 = this.params[0];
                    // Each parameter is percent-encoded, a space as %20.
                    param0 = UrlEncoder.encode(param0);
                    String param1 = this.params[1];
                    param1 = UrlEncoder.encode(param1);
                    String param2 = this.params[2];
                    param2 = UrlEncoder.encode(param2);
                    String param3 = this.params[3];
                    param3 = UrlEncoder.encode(param3);
                     // The properties file is read again for every request.
                     ResourceProperties p = new ResourceProperties("/messages.properties");
                    String returnString = p.getProperty(this.messageKey);
                 
                    // Every marker must be present; a missing one makes indexOf return -1, and
                    // substring then throws StringIndexOutOfBoundsException.
                    int startIndex = returnString.indexOf("@");
                    String firstString = returnString.substring(0,startIndex);
                    returnString = returnString.substring(startIndex+3);
         
                    startIndex  = returnString.indexOf("$");
                    String secondString = returnString.substring(0,startIndex);
                    returnString = returnString.substring(startIndex+3);
                
                    startIndex = returnString.indexOf("#");
                    String thirdString = returnString.substring(0,startIndex);
                    returnString = returnString.substring(startIndex+3);
                    
                    startIndex = returnString.indexOf("^");
                    String fourthString = returnString.substring(0,startIndex);
                    String finalString = returnString.substring(startIndex+3);
                    
                    url = firstString+param0+secondString+param1+thirdString+param2+fourthString+param3+finalString;
                }
                 else if(this.params.length == 2){
                    String param0 = this.params[0];
                    param0 = UrlEncoder.encode(param0);
                    String param1 = this.params[1];
                    param1 = UrlEncoder.encode(param1);
                    ResourceProperties p = new ResourceProperties("/messages.properties");
                    String returnString = p.getProperty(this.messageKey);
                    int startIndex = returnString.indexOf("@");
                    String firstString = returnString.substring(0,startIndex);
                    returnString = returnString.substring(startIndex+3);
                    
                    startIndex  = returnString.indexOf("$");
                    String secondString = returnString.substring(0,startIndex);
                    
                    String finalString = returnString.substring(startIndex+3);
                    
                    url = firstString+param0+secondString+param1+finalString;
                }
                 else if(this.params.length == 1){
                    String param0 = this.params[0];
                    param0 = UrlEncoder.encode(param0);
                    ResourceProperties p = new ResourceProperties("/messages.properties");
                    String returnString = p.getProperty(this.messageKey);
                 
                    int startIndex = returnString.indexOf("@");
                    String firstString = returnString.substring(0,startIndex);
                    firstString = firstString + param0;
                    String finalString = returnString.substring(startIndex+3);
                    
                    url = firstString+finalString;
                }
            }
             // The response name is passed through to the request manager unchanged.
             HttpRequestManager.getInstance().startRequest(url,"get",this.response);
    }
}
