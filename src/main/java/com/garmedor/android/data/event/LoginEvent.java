/*
 * Reports a login result for a username with optional error text and an ErrorType, and nests the
 * credential Request and an empty LogoutRequest, both ConsultantProvider.ConsultantRequest types.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ConsultantProvider;

public class LoginEvent {
   public enum ErrorType {
      FourOhOne,
      ConnectionError,
      OutOfDate,
      NoError,
      Maintenance,
      DisplayUrl,
      InPartyToolsPilot
   }

   public LoginEvent(String pUserName, boolean pIsLoggedIn, String pError)
   {
      this.username = pUserName;
      this.isLoggedIn = pIsLoggedIn;
      this.error = pError;
   }

   /**
    * The two-argument form leaves error null.
    */
   public LoginEvent(String pUserName, boolean pIsLoggedIn)
   {
      this(pUserName, pIsLoggedIn, null);
   }

   public String username;

   /**
    * Neither constructor sets it, so it is null until assigned.
    */
   public String url;

   public boolean isLoggedIn;

   public String error;

   /**
    * Neither constructor sets it, so it reads NoError even when isLoggedIn is false unless
    * assigned.
    */
   public ErrorType errorType = ErrorType.NoError;

   public static class Request implements ConsultantProvider.ConsultantRequest
   {
      public Request(String pUsername, String pPassword)
      {
         userName = pUsername;
         password = pPassword;
      }

      public String userName;

      public String password;
   }

   public static class LogoutRequest implements ConsultantProvider.ConsultantRequest
   {
   }
}
